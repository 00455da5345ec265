package com.quamemex.fq.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with an icon on its left.
 */
public class DrawableTextView extends AppCompatTextView {
    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawable(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
