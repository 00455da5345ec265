/*
 * Shows a fixed "course categories" label. The factory packs a category id and an isLearn flag
 * into the arguments, which this view never reads.
 */
package com.quamemex.fq.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The two-level course category list in its smallest form.
 */
public class Classify2LevelListFragment extends Fragment {

    /**
     * Callers may use only the Bundle built here, as HomeFragment does when starting it through
     * CommonActivity, so the keys "categoryId" and "isLearn" must stay as they are.
     */
    public static Classify2LevelListFragment crateInstance(String categoryId, boolean isLearn) {
        Classify2LevelListFragment fragment = new Classify2LevelListFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putBoolean("isLearn", isLearn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        textView.setText("课程分类");
        return textView;
    }
}
