/*
 * Mutable holder of a resume point: the course's id, name, type and cover, the goods, chapter and
 * courseware it points at, and a type id.
 */
package com.quamemex.fq.bean;

/**
 * Where the user stopped in a video, with the course it belongs to.
 */
public class VideoProgressBean {
    private String courseId;
    private String courseName;
    /**
     * courseType is a primitive int that defaults to 0, while typeId is a separate String that
     * defaults to null; neither is derived from the other here.
     */
    private int courseType;
    private String coverThumbUrl;
    private String coursewareName;
    private String goodsId;
    /**
     * chapterId and chapterName, like coursewareId and courseName, are stored independently, so
     * nothing keeps an id and its name in step; a caller that changes one should set the other
     * too.
     */
    private String chapterId;
    private String chapterName;
    private String coursewareId;
    private String typeId;

    public String getCourseId() { return courseId; }

    public void setCourseId(String courseId) { this.courseId = courseId; }

    public String getCourseName() { return courseName; }

    public void setCourseName(String courseName) { this.courseName = courseName; }

    public int getCourseType() { return courseType; }

    public void setCourseType(int courseType) { this.courseType = courseType; }

    public String getCoverThumbUrl() { return coverThumbUrl; }

    public void setCoverThumbUrl(String coverThumbUrl) { this.coverThumbUrl = coverThumbUrl; }

    public String getCoursewareName() { return coursewareName; }

    public void setCoursewareName(String coursewareName) { this.coursewareName = coursewareName; }

    public String getGoodsId() { return goodsId; }

    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getChapterId() { return chapterId; }

    public void setChapterId(String chapterId) { this.chapterId = chapterId; }

    public String getChapterName() { return chapterName; }

    public void setChapterName(String chapterName) { this.chapterName = chapterName; }

    public String getCoursewareId() { return coursewareId; }

    public void setCoursewareId(String coursewareId) { this.coursewareId = coursewareId; }

    public String getTypeId() { return typeId; }

    public void setTypeId(String typeId) { this.typeId = typeId; }
}
