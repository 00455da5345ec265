/*
 * Shows a fixed "question library" label in a TextView made in code, and loads no data.
 */
package com.quamemex.fq.ui.question.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The question-library page in its smallest form.
 */
public class QuestionLibraryFragment extends Fragment {
    /**
     * Null until onCreateView runs. It is protected so subclasses can reach it.
     */
    protected TextView textView;

    public static QuestionLibraryFragment newInstance() {
        return new QuestionLibraryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getContext());
        textView.setText("题库");
        return textView;
    }
}
