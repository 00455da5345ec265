/*
 * Shows learning records as plain text, one course name per line. A list handed in before the view
 * exists, through the factory or setRecords, is drawn when onCreateView calls setRecords. Later
 * calls redraw at once.
 */
package com.quamemex.fq.ui.learn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quamemex.fq.bean.LearnListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of learning records (0 all, 3 live, 1 video, 2 audio), one course name a line.
 */
public class LearnRecordFragment extends Fragment {
    private List<LearnListBean> records = new ArrayList<>();
    private TextView textView;

    public static LearnRecordFragment newInstance(int courseType, List<LearnListBean> records) {
        LearnRecordFragment fragment = new LearnRecordFragment();
        Bundle args = new Bundle();
        args.putInt("courseType", courseType);
        fragment.setArguments(args);
        // Only the type goes into the arguments. The list lives in a field, so a fragment the
        // system rebuilds from its arguments starts with the empty list until setRecords is
        // called.
        fragment.records = records;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getContext());
        setRecords(records);
        return textView;
    }

    public void setRecords(List<LearnListBean> records) {
        this.records = records;
        // Before the view exists, only the list is stored and onCreateView draws it later.
        if (textView == null) return;
        StringBuilder text = new StringBuilder();
        for (LearnListBean record : records) text.append(record.getCourseName()).append('\n');
        // An empty list shows the "no learning records yet" text. trim drops the last line break,
        // so names A and B give "A\nB".
        textView.setText(records.isEmpty() ? "暂无学习记录" : text.toString().trim());
    }

    public List<LearnListBean> getRecords() {
        return records;
    }
}
