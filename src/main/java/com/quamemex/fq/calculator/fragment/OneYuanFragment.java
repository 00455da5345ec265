/*
 * Screen for a one-variable statistics calculation. A RecyclerView lists parameter rows, each
 * holding an x value and a sample count; the list starts with five rows and grows by one on each
 * add click. Tapping a row's value or sample field highlights it, records which row and field is
 * being edited, and opens a small calculator popup that can switch to a larger one. The popup
 * reports results through onSetValue, which writes them into that row. The equals button passes
 * the rows to StatistisUtils and shows three result figures at the current decimal scale. EventBus
 * events change the scale within 0 to 8, reset the values, or close the popups.
 */
package com.quamemex.fq.calculator.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.warrioren.and.R;
import com.quamemex.fq.calculator.EventMessage.ClosePopCalcEvent;
import com.quamemex.fq.calculator.EventMessage.PointPlusEvent;
import com.quamemex.fq.calculator.EventMessage.PointReduceEvent;
import com.quamemex.fq.calculator.EventMessage.ReplayEvent;
import com.quamemex.fq.calculator.adapter.StatisticsAdapter;
import com.quamemex.fq.calculator.base.CalculatorBaseFragment;
import com.quamemex.fq.calculator.bean.StatisticsParmasBean;
import com.quamemex.fq.calculator.bean.StatisticsResultBean;
import com.quamemex.fq.calculator.calculateutils.StatistisUtils;
import com.quamemex.fq.calculator.utils.DecimalFormatUtils;
import com.quamemex.fq.calculator.utils.ScreenUtils;
import com.quamemex.fq.calculator.widgets.BigCalcPop;
import com.quamemex.fq.calculator.widgets.SmallCalcPop;
import com.quamemex.fq.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneYuanFragment extends CalculatorBaseFragment implements SmallCalcPop.onShowBigClick, BigCalcPop.onShowSmallClick, SmallCalcPop.onValueChange {

    @BindView(R.id.rv_parmars)
    RecyclerView rvParmars;
    @BindView(R.id.ll_tip_top)
    LinearLayout llTipTop;
    @BindView(R.id.rl_tip_bottom)
    RelativeLayout rlTipBottom;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_principal)
    TextView tvPrincipal;
    @BindView(R.id.tv_interst)
    TextView tvInterst;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_equal)
    ImageView btnEqual;
    @BindView(R.id.fragment_one_yuan)
    LinearLayout fragmentOneYuan;

    private StatisticsAdapter statisticsAdapter;
    /**
     * Backing list shared with the adapter: changes to these beans appear only after
     * notifyDataSetChanged. mIndex points into this list.
     */
    private List<StatisticsParmasBean> statisticsParmasBeanList = new ArrayList<>();
    /**
     * 统计值
     */
    private StatisticsResultBean resultBean = new StatisticsResultBean();

    /**
     * Position of the row tapped last. onSetValue writes to this row, so a tap must set it before
     * any value arrives.
     */
    private int mIndex;

    /**
     * True while the row's sample count (et_sample) is edited, false for its x value.
     */
    private boolean isSetSample;

    /**
     * Starting text handed to the popups: the row's x value, or its sample count cast to int.
     */
    private String mCurrentString;

    /**
     * 是否是当前值框
     */
    private boolean mIsCurrentInput = false;

    /**
     * Created on first use and reused afterwards, with this fragment as its listener; the same
     * applies to bigCalcPop.
     */
    private SmallCalcPop smallCalcPop;
    private BigCalcPop bigCalcPop;
    private TextView mTvCurrentInput;
    /**
     * 小数点位数
     */
    private int scale = 2;

    /**
     * Spacer appended to the bottom of the root layout while a popup is open and hidden again by
     * closePop. Its height follows the popup size chosen below.
     */
    private View empView;

    public static OneYuanFragment newInstance() {
        return new OneYuanFragment();
    }

    @Override
    protected void findView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_yuan, container, false);
    }


    @Override
    protected void initView() {
        // Passes row numbers 1 to 5, consistent with the add button, which passes size + 1, so
        // rows keep consecutive numbers.
        for (int i = 1; i < 6; i++) {
            statisticsParmasBeanList.add(new StatisticsParmasBean(i));
        }

        statisticsAdapter = new StatisticsAdapter(R.layout.item_statistics, statisticsParmasBeanList, "0", scale);
        rvParmars.setLayoutManager(new LinearLayoutManager(mActivity));
        rvParmars.setAdapter(statisticsAdapter);

        //注册消息
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListener() {
        //计算器的点击事件
        rvParmars.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlighting is cleared on every row first, so only the tapped row stays marked:
                // 1 marks its value field, 2 its sample field.
                clearBg();
                mIndex = position;
                StatisticsParmasBean statisticsParmasBean = statisticsParmasBeanList.get(position);
                statisticsParmasBean.setInputSelect(1);
                statisticsAdapter.notifyDataSetChanged();
                // Defaults to the x value. The et_sample case replaces it with the sample count
                // truncated to int, so a count of 3.7 starts the popup at "3".
                mCurrentString = String.valueOf(statisticsParmasBean.getxValue());
                switch (view.getId()) {
                    case R.id.et_value:
                        isSetSample = false;
                        showSmallCalcPop();
                        break;
                    case R.id.et_sample:
                        mCurrentString = String.valueOf((int) statisticsParmasBean.getSampleNum());
                        statisticsParmasBean.setInputSelect(2);
                        isSetSample = true;
                        showSmallCalcPop();
                        break;
                }

            }
        });

        // Single-element arrays let the two anonymous listeners share and update these values,
        // because captured locals must be effectively final.
        final int[] topHeight = {0};
        final int[] bottomHeight = {0};
        final boolean[] mIsFinish = {false};
        //获取布局高度
        llTipTop.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                // Removed on the first callback so the resize happens once. The
                                // bottom tip's height is set to the top tip's height plus the
                                // list's height, and that height is recorded for the check below.
                                llTipTop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                ViewGroup.LayoutParams layoutParams = rlTipBottom.getLayoutParams();
                                layoutParams.height = llTipTop.getMeasuredHeight() + rvParmars.getMeasuredHeight();
                                topHeight[0] = layoutParams.height;
                                rlTipBottom.setLayoutParams(layoutParams);
                                mIsFinish[0] = true;
                            }
                        });

        rlTipBottom.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                rlTipBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // Because this listener is also removed first, the check runs on a
                                // single layout pass and only acts if the top listener has already
                                // run. If the bottom tip measured taller than the height assigned
                                // to it, the list shrinks by the difference. For example, 900
                                // assigned and 1000 measured gives a list 100 px shorter.
                                if (mIsFinish[0]) {
                                    bottomHeight[0] = rlTipBottom.getMeasuredHeight();
                                    if (topHeight[0] < bottomHeight[0]) {
                                        ViewGroup.LayoutParams layoutParams = rvParmars.getLayoutParams();
                                        layoutParams.height = rvParmars.getMeasuredHeight() - (bottomHeight[0] - topHeight[0]);
                                        rvParmars.setLayoutParams(layoutParams);
                                    }
                                }
                            }
                        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Popups are dismissed with the view so they do not stay open over a layout that is gone.
        closePop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_add, R.id.btn_equal, R.id.fragment_one_yuan})
    public void onClick(View view) {
        // Every click first clears row highlighting, including the click on the root layout that
        // closes the popups.
        clearBg();
        switch (view.getId()) {
            case R.id.btn_add:
                // Continues numbering from the current count; with six rows, the new row is number
                // 7.
                int index = statisticsParmasBeanList.size() + 1;
                statisticsParmasBeanList.add(new StatisticsParmasBean(index));
                statisticsAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_equal:
                // The result is kept in resultBean so that the scale and reset handlers can redraw
                // the figures without recomputing.
                resultBean = StatistisUtils.getAverageValue(statisticsParmasBeanList, false);
                tvAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxAverage(), scale));
                tvPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxYangbenValue(), scale));
                tvInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxZongtiValue(), scale));
                break;
            case R.id.fragment_one_yuan:
                closePop();
                break;
        }
    }

    private void closePop() {
        if (smallCalcPop != null && smallCalcPop.isShowing()) {
            smallCalcPop.dismiss();
        }

        if (bigCalcPop != null && bigCalcPop.isShowing()) {
            bigCalcPop.dismiss();
        }
        if (empView != null)
            empView.setVisibility(View.GONE);
    }

    /**
     * Four cases. On first use, it builds and shows the small popup. If the large popup is open,
     * it only gets the new text, and the method returns before touching the spacer. A hidden small
     * popup is refilled and shown again. A visible one only gets the new text.
     */
    public void showSmallCalcPop() {
        if (smallCalcPop == null) {
            smallCalcPop = new SmallCalcPop(mActivity, mCurrentString, mIsCurrentInput, scale);
            smallCalcPop.setOnShowBigClick(this);
            smallCalcPop.setmOnValueChange(this);
            // 设置在底部显示
            smallCalcPop.showAtLocation(fragmentOneYuan,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (bigCalcPop != null && bigCalcPop.isShowing()) {
            bigCalcPop.setTextView(mCurrentString, mIsCurrentInput, scale);
            return;
        } else if (!smallCalcPop.isShowing()) {
            smallCalcPop.setTextView(mCurrentString, mIsCurrentInput, scale);
            // 设置在底部显示
            smallCalcPop.showAtLocation(fragmentOneYuan,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            smallCalcPop.setTextView(mCurrentString, mIsCurrentInput, scale);
        }
        // Spacer height is 45% of the screen height minus 50dp converted to pixels; on a 2000 px
        // screen that is 900 px minus that conversion.
        if (empView != null) {
            empView.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (0.45 * ScreenUtils.getScreenHeight(mActivity)) - DisplayUtil.dip2px(50f)));
            empView.setVisibility(View.VISIBLE);
        } else {
            // Created once and appended to the root layout; later calls only resize and show it.
            empView = new View(mActivity);
            empView.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (0.45 * ScreenUtils.getScreenHeight(mActivity)) - DisplayUtil.dip2px(50f)));
            fragmentOneYuan.addView(empView);
        }

    }

    @Override
    public void onBigClick() {
        // Called from the small popup. The big popup is built once and refreshed with the current
        // text on later calls; it is shown in either case. The spacer grows to 55% of the screen
        // height minus 50dp.
        if (bigCalcPop == null) {
            bigCalcPop = new BigCalcPop(mActivity, mCurrentString, mIsCurrentInput, scale);
            bigCalcPop.setOnShowBigClick(this);
            bigCalcPop.setmOnValueChange(this);
        } else {
            bigCalcPop.setTextView(mCurrentString, mIsCurrentInput, scale);
        }
        bigCalcPop.showAtLocation(fragmentOneYuan,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        if (empView != null) {
            empView.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (0.55 * ScreenUtils.getScreenHeight(mActivity)) - DisplayUtil.dip2px(50f)));
            empView.setVisibility(View.VISIBLE);
        } else {
            empView = new View(mActivity);
            empView.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (0.55 * ScreenUtils.getScreenHeight(mActivity)) - DisplayUtil.dip2px(50f)));
            fragmentOneYuan.addView(empView);
        }
    }

    @Override
    public void onSmallClick() {
        // Takes the same path as a row tap, using the current text and scale.
        showSmallCalcPop();
    }

    @Override
    public void onSetValue(String string) {
        // The text becomes the starting text for later popup openings and is parsed with
        // Double.parseDouble, which throws NumberFormatException on non-numeric text. isSetSample
        // decides which field of row mIndex receives it.
        mCurrentString = string;

        if (isSetSample) {
            statisticsParmasBeanList.get(mIndex).setSampleNum(Double.parseDouble(mCurrentString));
        } else {
            statisticsParmasBeanList.get(mIndex).setxValue(Double.parseDouble(mCurrentString));
        }
        statisticsAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlusEvent(PointPlusEvent event) {
        // The scale is capped at 8 here and floored at 0 in onReduceEvent. The rows and the three
        // figures are redrawn from the stored resultBean without recomputing.
        if (scale < 8) {
            scale += 1;
        }

        statisticsAdapter.setScale(scale);
        statisticsAdapter.notifyDataSetChanged();
        tvAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxAverage(), scale));
        tvPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxYangbenValue(), scale));
        tvInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxZongtiValue(), scale));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReduceEvent(PointReduceEvent event) {
        // Mirror of onPlusEvent, lowering the number of decimal digits but never below 0.
        if (scale > 0) {
            scale -= 1;
        }

        statisticsAdapter.setScale(scale);
        statisticsAdapter.notifyDataSetChanged();
        tvAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxAverage(), scale));
        tvPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxYangbenValue(), scale));
        tvInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxZongtiValue(), scale));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplay(ReplayEvent event) {
        // Clears the three figures and every row's x value; sample counts and the number of rows
        // stay as they are.
        resultBean.setxAverage(0);
        resultBean.setxYangbenValue(0);
        resultBean.setxZongtiValue(0);
        for (int i = 0; i < statisticsParmasBeanList.size(); i++) {
            statisticsParmasBeanList.get(i).setxValue(0);
        }

        statisticsAdapter.notifyDataSetChanged();
        tvAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxAverage(), scale));
        tvPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxYangbenValue(), scale));
        tvInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxZongtiValue(), scale));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePop(ClosePopCalcEvent closePopCalcEvent) {
        // Same dismissal as closePop, triggered through EventBus instead of a click on the layout.
        if (smallCalcPop != null && smallCalcPop.isShowing()) {
            smallCalcPop.dismiss();
        }

        if (bigCalcPop != null && bigCalcPop.isShowing()) {
            bigCalcPop.dismiss();
        }
        if (empView != null) {
            empView.setVisibility(View.GONE);
        }
    }

    /**
     * 清除背景
     */
    private void clearBg() {
        // Setting 0 on every row removes all highlighting. It runs before each tap and click, so
        // at most one row is marked at a time.
        for (StatisticsParmasBean statisticsParmasBean : statisticsParmasBeanList) {
            statisticsParmasBean.setInputSelect(0);
        }
        statisticsAdapter.notifyDataSetChanged();
    }


}
