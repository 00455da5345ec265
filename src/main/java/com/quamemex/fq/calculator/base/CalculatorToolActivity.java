/*
 * Base for the calculator screens: subclasses pass a title, and optionally a layout, through the
 * constructor. onCreate sets that layout, and initView writes the title into tvTitle. The back
 * icon finishes the activity.
 */
package com.quamemex.fq.calculator.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.warrioren.and.R;

/**
 * A calculator screen under the title bar: the bar shows the title, its back icon closes the screen.
 */
public abstract class CalculatorToolActivity extends CalculatorBaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private final String title;
    private final int layoutResID;

    /**
     * With no layout id, the plain title-bar layout is used.
     */
    protected CalculatorToolActivity(String title) {
        this(title, R.layout.calculator_title_bar);
    }

    protected CalculatorToolActivity(String title, int layoutResID) {
        this.title = title;
        this.layoutResID = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initView() {
        // tvTitle must already be bound when this runs, or setText throws a NullPointerException.
        tvTitle.setText(title);
    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.ivBack)
    public void onBack() {
        finish();
    }
}
