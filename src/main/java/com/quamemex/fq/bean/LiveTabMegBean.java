package com.quamemex.fq.bean;

/**
 * A tab badge of the live room: tab position, count, shown or hidden.
 */
public class LiveTabMegBean {
    private int position;
    private int count;
    private boolean show;

    public int getPosition() { return position; }

    public void setPosition(int position) { this.position = position; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public boolean isShow() { return show; }

    public void setShow(boolean show) { this.show = show; }
}
