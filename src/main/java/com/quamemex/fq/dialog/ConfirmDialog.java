/*
 * Builds the dialog's views in code: a vertical column with the title and text above a horizontal
 * row of two buttons, all filled through setters that return the dialog so calls can be chained.
 * Either button first dismisses the dialog, then calls the matching listener method if a listener
 * is set.
 */
package com.quamemex.fq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.warrioren.and.R;

/**
 * A title, a text and two buttons.
 */
public class ConfirmDialog extends Dialog {
    private final TextView title, content, btLeft, btRight;
    private OnConfirmDialogClickListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));
        root.addView(title = new TextView(context));
        root.addView(content = new TextView(context));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(btLeft = new TextView(context));
        buttons.addView(btRight = new TextView(context));
        root.addView(buttons);
        setContentView(root);
        // Dismissing first means the dialog is already closed when onLeftClick runs; with no
        // listener set, a tap only closes it.
        btLeft.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onLeftClick();
        });
        btRight.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onRightClick();
        });
    }

    public ConfirmDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public ConfirmDialog setContent(String text) {
        content.setText(text);
        return this;
    }

    public ConfirmDialog setBtLeft(String text) {
        btLeft.setText(text);
        return this;
    }

    public ConfirmDialog setBtRight(String text) {
        btRight.setText(text);
        return this;
    }

    /**
     * The listener can be set or replaced at any time before a tap, because the click handlers
     * read the field when clicked, not when the dialog was built.
     */
    public ConfirmDialog setOnConfirmDialogClickListener(OnConfirmDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnConfirmDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
