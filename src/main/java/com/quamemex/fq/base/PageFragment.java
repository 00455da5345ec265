package com.quamemex.fq.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The screens that only their openers name (order detail, logistics, edit invoice, after-sale) in
 * their smallest form: the title and what the screen was opened with (arguments "title", "text").
 */
public class PageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        String text = requireArguments().getString("text");
        textView.setText(requireArguments().getString("title") + (text == null ? "" : "\n" + text));
        return textView;
    }
}
