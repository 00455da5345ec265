/*
 * Keeps one shared list of callbacks for the mini audio bar's visibility. The getter returns the
 * stored list itself, so a caller notifies listeners by iterating it, and anything it adds or
 * removes changes the registrations.
 */
package com.quamemex.fq.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Everyone showing a mini audio bar, told when it shows or hides.
 */
public class SmallAudioListener {
    private static final SmallAudioListener INSTANCE = new SmallAudioListener();
    private final List<OnSmallAudioVisListener> listeners = new ArrayList<>();

    public static SmallAudioListener getInstance() {
        return INSTANCE;
    }

    public void setOnSmallAudioVisListener(OnSmallAudioVisListener listener) {
        // Appends without checking, so registering the same listener twice puts it in the list
        // twice.
        listeners.add(listener);
    }

    public List<OnSmallAudioVisListener> getOnSmallAudioVisListeners() {
        return listeners;
    }

    public interface OnSmallAudioVisListener {
        void isShow(boolean isShow);
    }
}
