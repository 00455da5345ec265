package com.quamemex.fq.evenBus;

/**
 * Live-room event; liveCode 9 shows the mini live bar, 10 hides it.
 */
public class EvenLiveData {
    public int liveCode;

    public EvenLiveData(int liveCode) {
        this.liveCode = liveCode;
    }
}
