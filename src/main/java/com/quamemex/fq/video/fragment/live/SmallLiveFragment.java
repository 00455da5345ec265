package com.quamemex.fq.video.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quamemex.fq.video.utils.LivePlayerUtils;

/**
 * The mini live bar in its smallest form.
 */
public class SmallLiveFragment extends Fragment {
    protected FrameLayout layout;

    public static SmallLiveFragment newInstance() {
        return new SmallLiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new FrameLayout(getContext());
        TextView textView = new TextView(getContext());
        textView.setText("直播");
        layout.addView(textView);
        return layout;
    }

    /** Shows the kept live player, still playing, in the bar. */
    public void initVideo() {
        if (layout == null || LivePlayerUtils.getInstance().getVideoPlayer() == null) return;
        LivePlayerUtils.getInstance().initVideo(getActivity());
        layout.addView(LivePlayerUtils.getInstance().getVideoPlayer());
    }
}
