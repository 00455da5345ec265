package com.quamemex.fq.evenBus;

/**
 * The agreement sign dialog's answer, posted on the default EventBus as a String.
 */
public final class SignEvent {
    public static final String SUCCESS = "success";
    public static final String REFUSED = "refused";

    private SignEvent() {
    }
}
