/*
 * Keeps one app-wide list of play-position listeners that players add and later remove; the
 * interface has separate video and audio callbacks, each taking a position and a duration.
 */
package com.quamemex.fq.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Play-position listeners of the audio and video players.
 */
public class AudioVideoPlayListener {
    private static final AudioVideoPlayListener INSTANCE = new AudioVideoPlayListener();
    private final List<OnCurrentPlayPositionListener> listeners = new ArrayList<>();

    public static AudioVideoPlayListener getInstance() {
        return INSTANCE;
    }

    /**
     * Duplicates are kept, and remove takes out only the first matching entry.
     */
    public void addOnCurrentPlayPositionListener(OnCurrentPlayPositionListener listener) {
        listeners.add(listener);
    }

    public void removeOnCurrentPlayPositionListener(OnCurrentPlayPositionListener listener) {
        listeners.remove(listener);
    }

    public interface OnCurrentPlayPositionListener {
        void videoCurrentPos(long pos, long duration);

        void audioCurrentPos(long pos, long duration);
    }
}
