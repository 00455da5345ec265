/*
 * Pairs each download state with its stored integer code; the codes jump from 3 to 9, so they
 * differ from the ordinals.
 */
package com.quamemex.fq.video.enums;

/**
 * The stored download states (NewAliVodDownloadResource.downStatus).
 */
public enum EAliVodDownloadState {
    DOWNLOADING(1), STOP(2), SUCCESS(3), WAIT(9);

    private final int state;

    EAliVodDownloadState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
