/*
 * Mutable holder of a courseware id, goods id, title, type and cover image address.
 */
package com.quamemex.fq.bean;

/**
 * A courseware video chosen for download.
 */
public class VideoDownBean {
    private String coursewareId;
    private String goodsId;
    private String title;
    /**
     * type is a primitive int, so an unset value is 0; the other fields stay null until set.
     */
    private int type;
    /**
     * converImg holds an image address as a string; nothing here loads it.
     */
    private String converImg;

    public String getCoursewareId() { return coursewareId; }

    public void setCoursewareId(String coursewareId) { this.coursewareId = coursewareId; }

    public String getGoodsId() { return goodsId; }

    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getConverImg() { return converImg; }

    public void setConverImg(String converImg) { this.converImg = converImg; }
}
