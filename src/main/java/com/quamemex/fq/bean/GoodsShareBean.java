/*
 * Mutable holder of share text, link and image address, plus a cached bitmap.
 */
package com.quamemex.fq.bean;

/**
 * What sharing a course shows: title, text, link and image (thumb: the loaded image).
 */
public class GoodsShareBean {
    private String title;
    private String content;
    private String url;
    private String image;
    /**
     * transient keeps the bitmap out of serialization that honours the modifier, such as Java
     * serialization, so a rebuilt copy has thumb null and the bitmap must be loaded again from
     * image.
     */
    private transient android.graphics.Bitmap thumb;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public android.graphics.Bitmap getThumb() { return thumb; }

    public void setThumb(android.graphics.Bitmap thumb) { this.thumb = thumb; }
}
