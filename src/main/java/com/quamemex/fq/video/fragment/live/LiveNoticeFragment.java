/*
 * Notice tab that shows only the most recent notice.
 */
package com.quamemex.fq.video.fragment.live;

import com.quamemex.fq.bean.LiveChatBean;

/**
 * The notice tab: the latest notice.
 */
public class LiveNoticeFragment extends LiveTextFragment {
    public static LiveNoticeFragment newInstance() {
        return new LiveNoticeFragment();
    }

    public void setNoticeMessage(LiveChatBean bean) {
        // Emptying the inherited text buffer first makes the new notice replace the previous one.
        text.setLength(0);
        addLine(bean.getContent());
    }
}
