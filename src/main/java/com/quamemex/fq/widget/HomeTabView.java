package com.quamemex.fq.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamemex.fq.listener.OnItemClickListener;
import com.warrioren.and.R;

/**
 * The home screen's bottom tabs; a tap selects the tab and tells the listener its position.
 */
public class HomeTabView extends LinearLayout {
    private static final String[] TABS = {"首页", "学习", "题库", "我的"};
    private OnItemClickListener listener;

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TABS[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> {
                selectPosition(position);
                if (listener != null) listener.ItemClick(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectPosition(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void selectPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            ((TextView) getChildAt(i)).setTextColor(i == position ? getResources().getColor(R.color.text_theme) : Color.GRAY);
        }
    }
}
