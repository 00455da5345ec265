/*
 * Mutable holder of a course's id, name, cover, type, goods id, and live courseware name and
 * image.
 */
package com.quamemex.fq.bean;

/**
 * A course as the course pages and the live room show it.
 */
public class CourseInfoBean {
    private String courseId;
    private String courseName;
    private String coverUrl;
    /**
     * type is a primitive int, so an unset value reads as 0 rather than null, and callers cannot
     * tell a missing value from zero.
     */
    private int type;
    private String goodsId;
    /**
     * liveCoursewareName and liveImageUrl are separate from courseName and coverUrl; nothing here
     * falls back from one to the other, so a null live field stays null.
     */
    private String liveCoursewareName;
    private String liveImageUrl;

    public String getCourseId() { return courseId; }

    public void setCourseId(String courseId) { this.courseId = courseId; }

    public String getCourseName() { return courseName; }

    public void setCourseName(String courseName) { this.courseName = courseName; }

    public String getCoverUrl() { return coverUrl; }

    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getGoodsId() { return goodsId; }

    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getLiveCoursewareName() { return liveCoursewareName; }

    public void setLiveCoursewareName(String liveCoursewareName) { this.liveCoursewareName = liveCoursewareName; }

    public String getLiveImageUrl() { return liveImageUrl; }

    public void setLiveImageUrl(String liveImageUrl) { this.liveImageUrl = liveImageUrl; }
}
