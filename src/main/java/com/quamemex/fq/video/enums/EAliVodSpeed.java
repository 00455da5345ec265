/*
 * Play-speed multipliers in ascending order, looked up by list position.
 */
package com.quamemex.fq.video.enums;

/**
 * Play speeds; index 2 is normal speed.
 */
public enum EAliVodSpeed {
    SPEED_075(0.75f), SPEED_090(0.9f), SPEED_100(1.0f), SPEED_125(1.25f), SPEED_150(1.5f), SPEED_200(2.0f);

    private final float speed;

    EAliVodSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public static EAliVodSpeed getIndex(int index) {
        // The index follows declaration order and must be 0 to 5; any other value throws
        // ArrayIndexOutOfBoundsException.
        return values()[index];
    }
}
