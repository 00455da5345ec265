/*
 * Shows a fixed "groups" label in a TextView built in code, with no layout file and no data.
 */
package com.quamemex.fq.ui.learn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The grouped learning records in their smallest form.
 */
public class ExpandFragment extends Fragment {
    /**
     * Null until onCreateView creates it. It is protected so subclasses can reach it.
     */
    protected TextView textView;

    public static ExpandFragment newInstance() {
        return new ExpandFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getContext());
        textView.setText("分组");
        return textView;
    }
}
