package com.quamemex.fq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.quamemex.fq.listener.OnMyGestureDetectorListener;

/**
 * The home pager; it reports vertical scrolls of its pages, true when scrolling up.
 */
public class CustomViewPager extends ViewPager {
    private OnMyGestureDetectorListener listener;
    private float downY;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMyGestureDetectorListener(OnMyGestureDetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && listener != null && ev.getY() != downY) {
            listener.onScroll(ev.getY() < downY);
        }
        return super.dispatchTouchEvent(ev);
    }
}
