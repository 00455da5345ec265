/*
 * Shows a fixed "home" label and opens the category list through CommonActivity. Only the
 * arguments built by Classify2LevelListFragment's factory are passed along.
 */
package com.quamemex.fq.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quamemex.fq.base.CommonActivity;

/**
 * The home (discover) page in its smallest form.
 */
public class HomeFragment extends Fragment {
    protected TextView textView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getContext());
        textView.setText("首页");
        return textView;
    }

    /** Opens the course categories. */
    public void intent2Classify() {
        // The factory's fragment is thrown away. Only its Bundle, with an empty category id and
        // isLearn false, travels with the start call.
        CommonActivity.start(getContext(), Classify2LevelListFragment.class, Classify2LevelListFragment.crateInstance("", false).getArguments());
    }

    public void reLoadView() {
        // Before onCreateView runs the view is null, so a call then does nothing.
        if (textView != null) textView.setText("首页");
    }
}
