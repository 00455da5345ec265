/*
 * Mutable holder of one record's course id, name and type.
 */
package com.quamemex.fq.bean;

/**
 * A learning record; courseType 1 video, 2 audio, 3 live.
 */
public class LearnListBean {
    private String courseId;
    private String courseName;
    /**
     * A primitive int, so an unset type is 0, which matches none of the listed kinds.
     */
    private int courseType;

    public String getCourseId() { return courseId; }

    public void setCourseId(String courseId) { this.courseId = courseId; }

    public String getCourseName() { return courseName; }

    public void setCourseName(String courseName) { this.courseName = courseName; }

    public int getCourseType() { return courseType; }

    public void setCourseType(int courseType) { this.courseType = courseType; }
}
