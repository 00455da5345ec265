package com.quamemex.fq.bean;

/**
 * One definition of a live stream: label and address.
 */
public class LiveDefinitionBean {
    private String name;
    private String url;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
