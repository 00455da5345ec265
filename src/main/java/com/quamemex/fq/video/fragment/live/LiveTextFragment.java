package com.quamemex.fq.video.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A room tab that shows lines of text (the notice and question tabs).
 */
abstract class LiveTextFragment extends Fragment {
    protected final StringBuilder text = new StringBuilder();
    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getContext());
        view.setPadding(24, 24, 24, 24);
        view.setText(text);
        return view;
    }

    protected void addLine(String line) {
        text.append(line).append('\n');
        if (view != null) view.setText(text);
    }

    public String getText() {
        return text.toString();
    }
}
