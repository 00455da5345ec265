/*
 * Helpers for the Robolectric calculator tests. Each activity controller passed to track is kept
 * and then paused, stopped and destroyed after the test. click, tap and keys each end with idle,
 * which moves the main looper's clock ahead by 100 ms so that posted and briefly delayed work has
 * run before the next assertion. tap turns a list cell into a touch on its RecyclerView, and keys
 * finds buttons by their label in the most recently shown popup window.
 */
package com.quamemex.fq.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Clicks, row-cell taps and keypad keys for the calculator tests. */
abstract class CalcTestSupport {
    /**
     * Controllers in the order they were tracked; destroyActivities tears them down in that same
     * order.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    <T extends ActivityController<?>> T track(T controller) {
        controllers.add(controller);
        // Runs work posted during setup before the test reads any view.
        idle();
        return controller;
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static View cell(View root, int row, int id) {
        RecyclerView rv = root.findViewById(com.warrioren.and.R.id.rv_parmars);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so row must
        // be on screen or this throws a NullPointerException.
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** A finger tap on a row cell, as the list's child-click listener sees it. */
    static void tap(View cell) {
        // Assumes the cell is a direct child of the row's item view, and that view is a direct
        // child of the RecyclerView.
        RecyclerView rv = (RecyclerView) cell.getParent().getParent();
        int[] r = new int[2], c = new int[2];
        rv.getLocationOnScreen(r);
        cell.getLocationOnScreen(c);
        // The cell's centre in the RecyclerView's coordinates. For example, a list at (0,100) and
        // an 80×40 cell at (40,160) give x = 40 + 40 = 80 and y = 60 + 20 = 80.
        float x = c[0] - r[0] + cell.getWidth() / 2f, y = c[1] - r[1] + cell.getHeight() / 2f;
        // A down at 0 ms and an up at 50 ms on the same point, so the list sees a short tap rather
        // than a move or a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Presses keys on the popup shown last. */
    static void keys(String... keys) {
        for (String key : keys) {
            // The label must match a button's text exactly. If nothing matches, find returns null
            // and performClick throws.
            Button button = find(popup().getContentView(), key);
            button.performClick();
            idle();
        }
    }

    private static Button find(View view, String key) {
        // Depth-first search in child order, so the first matching button wins.
        if (view instanceof Button && key.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), key);
                if (b != null) return b;
            }
        }
        return null;
    }
}
