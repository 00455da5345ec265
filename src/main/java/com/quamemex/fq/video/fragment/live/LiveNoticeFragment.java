package com.quamemex.fq.video.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quamemex.fq.bean.LiveChatBean;

/**
 * The notice tab: the latest notice.
 */
public class LiveNoticeFragment extends Fragment {
    private final StringBuilder text = new StringBuilder();
    private TextView view;

    public static LiveNoticeFragment newInstance() {
        return new LiveNoticeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getContext());
        view.setPadding(24, 24, 24, 24);
        view.setText(text);
        return view;
    }

    public void setNoticeMessage(LiveChatBean bean) {
        text.setLength(0);
        text.append(bean.getContent()).append('\n');
        if (view != null) view.setText(text);
    }

    public String getText() {
        return text.toString();
    }
}
