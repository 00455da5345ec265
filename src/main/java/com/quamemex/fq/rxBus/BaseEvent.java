package com.quamemex.fq.rxBus;

/**
 * RxBus event; code 3 reloads the learning records.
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
