package com.quamemex.fq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a list's content.
 */
public class ContainerLayout extends FrameLayout {
    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        setVisibility(VISIBLE);
    }
}
