package com.quamemex.fq.bean;

import java.io.Serializable;

/**
 * A push notice: title and text of the re-login prompt.
 */
public class GeTuiBean implements Serializable {
    private String title;
    private String desc;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }
}
