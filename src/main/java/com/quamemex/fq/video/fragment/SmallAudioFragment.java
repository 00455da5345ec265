/*
 * setPro may be called before or after the view exists: it always stores the value, and
 * onCreateView replays the stored value into a new TextView.
 */
package com.quamemex.fq.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The mini audio bar in its smallest form: shows the play progress in percent.
 */
public class SmallAudioFragment extends Fragment {
    private TextView textView;
    /**
     * The last value received, kept so that a view created or recreated later starts with it.
     */
    private long percent;

    public static SmallAudioFragment newInstance(int type) {
        SmallAudioFragment fragment = new SmallAudioFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getContext());
        setPro(percent);
        return textView;
    }

    public void setPro(long percent) {
        this.percent = percent;
        // 42 shows as "42%"; before onCreateView the text view is null, so only the field changes.
        if (textView != null) textView.setText(percent + "%");
    }
}
