/*
 * Plain mutable holder of an agreement's id, title, body text and course id.
 */
package com.quamemex.fq.bean;

/**
 * A course agreement the user has still to sign.
 */
public class AgreementByCourseIdBean {
    private String id;
    private String title;
    private String content;
    /**
     * courseId ties the agreement to its course; nothing here checks that it is set, so it may be
     * null.
     */
    private String courseId;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getCourseId() { return courseId; }

    public void setCourseId(String courseId) { this.courseId = courseId; }
}
