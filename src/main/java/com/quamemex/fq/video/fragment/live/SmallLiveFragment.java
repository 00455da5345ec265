package com.quamemex.fq.video.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The mini live bar in its smallest form.
 */
public class SmallLiveFragment extends Fragment {
    protected TextView textView;

    public static SmallLiveFragment newInstance() {
        return new SmallLiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getContext());
        textView.setText("直播");
        return textView;
    }

    /** Starts the mini live picture; the live player is not part of this build. */
    public void initVideo() {
        if (textView != null) textView.setText("直播中");
    }
}
