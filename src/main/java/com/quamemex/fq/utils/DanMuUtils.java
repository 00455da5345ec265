package com.quamemex.fq.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Puts chat messages and gifts on the danmaku view; transparency dims it.
 */
public class DanMuUtils {
    private final Context context;
    private final DanmakuView danmakuView;

    public DanMuUtils(Context context, DanmakuView danmakuView) {
        this.context = context;
        this.danmakuView = danmakuView;
    }

    /** A text comment in the colour of the resource colorRes. */
    public void addDanmaku(String content, int colorRes) {
        danmakuView.addDanmaku(content, ContextCompat.getColor(context, colorRes), null);
    }

    /** A gift: the text, the number and the gift's icon. */
    public void addGift(String content, int number, int iconRes) {
        danmakuView.addDanmaku(content + " x" + number, 0xFFFFC107, ContextCompat.getDrawable(context, iconRes));
    }

    public void setTransparency(boolean on) {
        danmakuView.setAlpha(on ? 0.5f : 1f);
    }
}
