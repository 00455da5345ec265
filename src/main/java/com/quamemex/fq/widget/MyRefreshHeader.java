package com.quamemex.fq.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's pull-to-refresh header.
 */
public class MyRefreshHeader extends AppCompatTextView implements RefreshHeader {
    public MyRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
