/*
 * Mutable holder of the state, ids, chapter name, title and type id that the live room starts
 * from.
 */
package com.quamemex.fq.bean;

/**
 * What the live room is opened with: state 1 live (else replay), course, chapter and courseware.
 */
public class WatListInfo {
    /**
     * A primitive int, so an unset state is 0 and, not being 1, counts as a replay; only the exact
     * value 1 means live.
     */
    private int state;
    private String courseId;
    private String coursewareId;
    private String chapterId;
    private String chapterName;
    private String title;
    /**
     * typeId and the ids are strings with no format checks here, and they are null until set.
     */
    private String typeId;

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }

    public String getCourseId() { return courseId; }

    public void setCourseId(String courseId) { this.courseId = courseId; }

    public String getCoursewareId() { return coursewareId; }

    public void setCoursewareId(String coursewareId) { this.coursewareId = coursewareId; }

    public String getChapterId() { return chapterId; }

    public void setChapterId(String chapterId) { this.chapterId = chapterId; }

    public String getChapterName() { return chapterName; }

    public void setChapterName(String chapterName) { this.chapterName = chapterName; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getTypeId() { return typeId; }

    public void setTypeId(String typeId) { this.typeId = typeId; }
}
