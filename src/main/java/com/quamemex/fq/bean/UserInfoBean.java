package com.quamemex.fq.bean;

public class UserInfoBean {
    private String name;
    private Boolean realNameAuthc;
    private int upDateIndex;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public Boolean getRealNameAuthc() { return realNameAuthc; }

    public void setRealNameAuthc(Boolean realNameAuthc) { this.realNameAuthc = realNameAuthc; }

    public int getUpDateIndex() { return upDateIndex; }

    public void setUpDateIndex(int upDateIndex) { this.upDateIndex = upDateIndex; }
}
