package com.quamemex.fq.video.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quamemex.fq.bean.WatListInfo;
import com.quamemex.fq.video.utils.LivePlayerUtils;

/**
 * The replay's chapter tab: the chapter and courseware playing.
 */
public class RePlayChapterFragment extends Fragment {
    public static RePlayChapterFragment newInstance() {
        return new RePlayChapterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setPadding(24, 24, 24, 24);
        WatListInfo info = LivePlayerUtils.getInstance().getWateList();
        view.setText(info == null ? "" : info.getChapterName() + "\n" + info.getTitle());
        return view;
    }
}
