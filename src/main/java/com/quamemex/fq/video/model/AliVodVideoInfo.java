package com.quamemex.fq.video.model;

import com.aliyun.player.source.UrlSource;

/**
 * What the player plays: title, cover and source.
 */
public class AliVodVideoInfo {
    private String title;
    private String coverUrl;
    private UrlSource urlSource;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getCoverUrl() { return coverUrl; }

    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public UrlSource getUrlSource() { return urlSource; }

    public void setUrlSource(UrlSource urlSource) { this.urlSource = urlSource; }
}
