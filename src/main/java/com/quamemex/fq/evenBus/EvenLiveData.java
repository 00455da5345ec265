package com.quamemex.fq.evenBus;

import com.quamemex.fq.bean.LiveChatBean;
import com.quamemex.fq.bean.LiveTabMegBean;

/**
 * Live-room event (codes in EvenBusUtils); liveCode 9 shows the mini live bar, 10 hides it.
 */
public class EvenLiveData {
    public int liveCode;
    public LiveChatBean liveChatBean;
    public LiveTabMegBean liveTabMegBean;

    public EvenLiveData(int liveCode) {
        this.liveCode = liveCode;
    }
}
