package com.quamemex.fq.rxBus;

/**
 * RxBus event with a code (1: close the calculator menu; 3: reload the learning records).
 */
public class BaseEvent {
    private final int code;

    public BaseEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
