/*
 * Shared singleton that slides a view vertically through the given translationY values, in pixels,
 * over 300 ms.
 */
package com.quamemex.fq.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {
    private static final AnimatorUtils INSTANCE = new AnimatorUtils();

    public static AnimatorUtils getInstance() {
        return INSTANCE;
    }

    public void translationY(View view, float[] values) {
        ObjectAnimator.ofFloat(view, "translationY", values).setDuration(300).start();
    }
}
