package com.quamemex.fq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar with a back control on the left.
 */
public class TitleView extends LinearLayout {
    private final TextView left;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = new TextView(context);
        left.setText("返回");
        addView(left);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }
}
