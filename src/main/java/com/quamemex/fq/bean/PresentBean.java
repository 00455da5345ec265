package com.quamemex.fq.bean;

/**
 * A gift in a chat message: its tag (1-based gift icon) and number.
 */
public class PresentBean {
    private int presentTag;
    private int pNum;

    public int getPresentTag() { return presentTag; }

    public void setPresentTag(int presentTag) { this.presentTag = presentTag; }

    public int getpNum() { return pNum; }

    public void setpNum(int pNum) { this.pNum = pNum; }
}
