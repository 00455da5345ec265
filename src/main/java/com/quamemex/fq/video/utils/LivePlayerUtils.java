package com.quamemex.fq.video.utils;

/**
 * Owns the live player; nothing plays until a live room starts one.
 */
public class LivePlayerUtils {
    private static final LivePlayerUtils INSTANCE = new LivePlayerUtils();
    private boolean playing;

    public static LivePlayerUtils getInstance() {
        return INSTANCE;
    }

    public boolean audioIsPlaying() {
        return playing;
    }

    public void onDestory() {
        playing = false;
    }
}
