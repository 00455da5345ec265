package com.quamemex.fq.video.model;

/**
 * The player's mode: live (a live stream) or liveVideo (a live class's replay).
 */
public class AliVodPlayerConfig {
    private boolean live;
    private boolean liveVideo;

    public boolean isLive() { return live; }

    public void setLive(boolean live) { this.live = live; }

    public boolean isLiveVideo() { return liveVideo; }

    public void setLiveVideo(boolean liveVideo) { this.liveVideo = liveVideo; }
}
