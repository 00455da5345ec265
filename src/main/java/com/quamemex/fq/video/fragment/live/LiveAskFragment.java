package com.quamemex.fq.video.fragment.live;

import com.quamemex.fq.bean.LiveChatBean;

/**
 * The question tab: the questions asked in this room.
 */
public class LiveAskFragment extends LiveTextFragment {
    public static LiveAskFragment newInstance() {
        return new LiveAskFragment();
    }

    public void setAskMessage(LiveChatBean bean) {
        addLine(bean.getContent());
    }
}
