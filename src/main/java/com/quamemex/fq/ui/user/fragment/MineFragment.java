/*
 * Shows the signed-in user's name, or the "mine" label when there is none. The name is read from
 * AppUtils each time initData runs.
 */
package com.quamemex.fq.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The mine page in its smallest form: shows the user's name.
 */
public class MineFragment extends Fragment {
    protected TextView textView;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getContext());
        textView.setText("我的");
        return textView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the label exists. Callers may call initData again later to
        // refresh it.
        initData();
    }

    public void initData() {
        String name = com.quamemex.fq.app.AppUtils.getUserInfoBean().getName();
        // A null name falls back to the "mine" text. A call made before the view exists still
        // reads the user info but changes nothing on screen.
        if (textView != null) textView.setText(name == null ? "我的" : name);
    }
}
