/*
 * Mutable holder of a room's channel, title and nested set of stream addresses.
 */
package com.quamemex.fq.bean;

/**
 * A live room: its chat channel, title and stream addresses.
 */
public class LiveRoomInfo {
    private String channelId;
    private String liveTitle;
    /**
     * pullUrl stays null until set, so code picking a stream must check it before reading any
     * definition.
     */
    private PullUrlBean pullUrl;

    public String getChannelId() { return channelId; }

    public void setChannelId(String channelId) { this.channelId = channelId; }

    public String getLiveTitle() { return liveTitle; }

    public void setLiveTitle(String liveTitle) { this.liveTitle = liveTitle; }

    public PullUrlBean getPullUrl() { return pullUrl; }

    public void setPullUrl(PullUrlBean pullUrl) { this.pullUrl = pullUrl; }

    /** The stream addresses per definition: lld 流畅, lsd 标清, lhd 高清, lud 超清. */
    public static class PullUrlBean {
        /**
         * Each definition is held separately and any of them may be null; nothing here falls back
         * from a missing one to another. The nested class is static, so it can be built without a
         * room.
         */
        private String lld;
        private String lsd;
        private String lhd;
        private String lud;

        public String getLld() { return lld; }

        public void setLld(String lld) { this.lld = lld; }

        public String getLsd() { return lsd; }

        public void setLsd(String lsd) { this.lsd = lsd; }

        public String getLhd() { return lhd; }

        public void setLhd(String lhd) { this.lhd = lhd; }

        public String getLud() { return lud; }

        public void setLud(String lud) { this.lud = lud; }
    }
}
