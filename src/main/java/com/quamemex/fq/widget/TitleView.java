package com.quamemex.fq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar: a back control on the left, the title, and a right control when one is set.
 */
public class TitleView extends LinearLayout {
    private final TextView left;
    private final TextView name;
    private final TextView right;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = new TextView(context);
        left.setText("返回");
        addView(left);
        name = new TextView(context);
        name.setGravity(android.view.Gravity.CENTER);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = new TextView(context);
        right.setText("更多");
        right.setVisibility(GONE);
        addView(right);
    }

    public void setTitleName(String title) {
        name.setText(title);
    }

    /** The right control (更多) shows only once it has a listener. */
    public void setRightClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
        right.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }
}
