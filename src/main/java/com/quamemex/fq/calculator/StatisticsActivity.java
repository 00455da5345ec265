/*
 * Hosts the statistics calculator under the shared title bar, with a content frame holding two
 * fragments. initView adds both pages once and hides the second. Clicks on the two tabs then swap
 * which page is visible, looked up by tag. The decimal and reset keys only post data-free EventBus
 * events for the pages to handle. The selected state of the two tab TextViews follows the visible
 * page.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamemex.fq.calculator.EventMessage.ClosePopCalcEvent;
import com.quamemex.fq.calculator.EventMessage.PointPlusEvent;
import com.quamemex.fq.calculator.EventMessage.PointReduceEvent;
import com.quamemex.fq.calculator.EventMessage.ReplayEvent;
import com.quamemex.fq.calculator.base.CalculatorToolActivity;
import com.quamemex.fq.calculator.fragment.OneYuanFragment;
import com.quamemex.fq.calculator.fragment.TwoYuanFragment;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Statistics calculator: one-variable and two-variable pages (both kept alive, one shown), and the
 * decimals -/+ and reset keys, sent to the pages as events.
 */
public class StatisticsActivity extends CalculatorToolActivity {

    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StatisticsActivity.class));
    }

    public StatisticsActivity() {
        // Passes its own layout, which must provide tvTitle for the base as well as fl_content,
        // the two tabs and the three key views.
        super("统计计算器", R.layout.activity_statistics);
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentManager fm = getSupportFragmentManager();
        // On recreation the fragment manager restores both fragments by tag, so adding them again
        // would duplicate the pages; the "one" tag is the check.
        if (fm.findFragmentByTag("one") == null) {
            Fragment two = TwoYuanFragment.newInstance();
            // Both pages are added in one transaction with the two-variable page hidden, so each
            // keeps its state while the other is shown.
            fm.beginTransaction().add(R.id.fl_content, OneYuanFragment.newInstance(), "one")
                    .add(R.id.fl_content, two, "two").hide(two).commit();
        }
        // Marks the first tab, matching the page this transaction leaves visible.
        tvOne.setSelected(true);
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_point_plus, R.id.tv_point_reduce, R.id.tv_replay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
            case R.id.tv_two:
                boolean one = view.getId() == R.id.tv_one;
                // Tells anything subscribed to ClosePopCalcEvent, such as an open keypad popup, to
                // close before the page switch.
                EventBus.getDefault().post(new ClosePopCalcEvent());
                FragmentManager fm = getSupportFragmentManager();
                // Shows the chosen page and hides the other, both found by the tags set in
                // initView; clicking the tab already shown leaves the same page visible.
                fm.beginTransaction().show(fm.findFragmentByTag(one ? "one" : "two"))
                        .hide(fm.findFragmentByTag(one ? "two" : "one")).commit();
                tvOne.setSelected(one);
                tvTwo.setSelected(!one);
                break;
            case R.id.tv_point_plus:
                // These events carry no data, so each receiving page acts on its own state.
                EventBus.getDefault().post(new PointPlusEvent());
                break;
            case R.id.tv_point_reduce:
                EventBus.getDefault().post(new PointReduceEvent());
                break;
            case R.id.tv_replay:
                EventBus.getDefault().post(new ReplayEvent());
                break;
        }
    }
}
