package com.quamemex.fq.widget;

public class SlideDetailsLayout {
    public enum Status {
        CLOSE, OPEN
    }
}
