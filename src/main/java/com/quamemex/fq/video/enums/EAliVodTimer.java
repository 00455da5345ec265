/*
 * Sleep-timer lengths in minutes, looked up by list position.
 */
package com.quamemex.fq.video.enums;

/**
 * Sleep timer choices in minutes; index 5 is off (0).
 */
public enum EAliVodTimer {
    MIN_10(10), MIN_20(20), MIN_30(30), MIN_60(60), MIN_90(90), OFF(0);

    private final int minutes;

    EAliVodTimer(int minutes) {
        this.minutes = minutes;
    }

    public int getMinutes() {
        return minutes;
    }

    public static EAliVodTimer getIndex(int index) {
        // The index follows declaration order, so OFF is 5; any value outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        return values()[index];
    }
}
