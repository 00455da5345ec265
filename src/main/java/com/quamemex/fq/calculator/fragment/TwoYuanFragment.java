/*
 * Runs a two-variable statistics screen. A list of numbered rows, each holding an x value and a
 * YjValue, is edited through a calculator popup, and the equal button hands the whole list to
 * StatistisUtils.getAverageValue, whose result fills the output fields. Where a popup entry lands
 * is set by shared state before the popup opens: isInputBottom picks a row or the bottom x and y
 * fields, isSetX picks which value, and mIndex picks the row; onSetValue reads all three when the
 * popup reports a value. The bottom fields solve for x or y from the last a and b. EventBus events
 * change the decimal places, reset all values or close the popups, and a spacer view added under
 * the content leaves room to scroll it above the popup.
 */
package com.quamemex.fq.calculator.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

/**
 * Acts as listener for both popups: SmallCalcPop reports entered values and asks for the big pop,
 * and BigCalcPop asks for the small one back.
 */
public class TwoYuanFragment extends CalculatorBaseFragment implements SmallCalcPop.onShowBigClick, SmallCalcPop.onValueChange, BigCalcPop.onShowSmallClick {

    @BindView(R.id.rl_tip_bottom)
    RelativeLayout rlTipBottom;
    @BindView(R.id.tv_xPrincipal)
    TextView tvXPrincipal;
    @BindView(R.id.tv_xInterst)
    TextView tvXInterst;
    @BindView(R.id.tv_yPrincipal)
    TextView tvYPrincipal;
    @BindView(R.id.tv_yInterst)
    TextView tvYInterst;
    @BindView(R.id.tv_equation)
    TextView tvEquation;
    @BindView(R.id.iv_equalX)
    ImageView ivEqualX;
    @BindView(R.id.tv_x)
    TextView tvX;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.tv_y)
    TextView tvY;
    @BindView(R.id.iv_equalY)
    ImageView ivEqualY;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.rv_parmars)
    RecyclerView rvParmars;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_equal)
    ImageView btnEqual;
    @BindView(R.id.tv_xAmount)
    TextView tvXAmount;
    @BindView(R.id.tv_yAmount)
    TextView tvYAmount;
    @BindView(R.id.tv_abourt)
    TextView tvAbourt;
    @BindView(R.id.fragment_two_yuan)
    LinearLayout fragmentTwoYuan;
    @BindView(R.id.ll_tip_top)
    LinearLayout llTipTop;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Rows passed to StatisticsAdapter and later edited in place; each edit is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<StatisticsParmasBean> statisticsParmasBeanList = new ArrayList<>();
    private StatisticsAdapter statisticsAdapter;
    /**
     * Holds the last computed result. The scale and reset handlers reformat from it, and iv_equalX
     * and iv_equalY read its a and b, so solving before pressing equal uses whatever a fresh bean
     * holds.
     */
    private StatisticsResultBean resultBean = new StatisticsResultBean();
    private TextView mTvCurrentInput;
    /**
     * Starting text for the popup, built from a double with + "", so 0 becomes "0.0"; onSetValue
     * overwrites it with the popup's text.
     */
    private String mCurrentString;
    /**
     * Passed to every popup call; nothing in this class changes it from false.
     */
    private boolean mIsCurrentInput = false;
    /**
     * Row index of the cell being edited; set on row click and read by onSetValue only when
     * isInputBottom is false.
     */
    private int mIndex;
    private BigCalcPop bigCalcPop;
    private SmallCalcPop smallCalcPop;
    /**
     * Decimal places for every formatted number, kept between 0 and 4 by the plus and reduce
     * handlers.
     */
    private int scale = 2;
    /**
     * Values of the bottom x and y fields, stored unrounded so a scale change reformats them
     * without losing digits.
     */
    private double xRValue = 0;
    private double yRvalue = 0;
    /**
     * Spacer added to the bottom of fragmentTwoYuan on the first popup show and hidden when popups
     * close, so content can scroll clear of the popup.
     */
    private View empView;
    /**
     * True when the popup edits the bottom x or y field, false when it edits a row.
     */
    boolean isInputBottom = false;
    /**
     * Case 1 expects an Integer in msg.obj and scrolls by screen height minus that value minus 45%
     * of the screen plus 50 px: with a 2000 px screen and 1500 in obj, 2000 - 1500 - 900 + 50 =
     * -350, an upward scroll. Case 2 jumps to the bottom.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int screenHeight = ScreenUtils.getScreenHeight(mActivity);
                    scrollview.smoothScrollBy(0, screenHeight - (int) msg.obj - (int) (0.45 * screenHeight) + 50);
                    break;
                case 2:
                    scrollview.fullScroll(View.FOCUS_DOWN);
                    break;
            }
        }
    };

    public static TwoYuanFragment newInstance() {
        return new TwoYuanFragment();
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
        return inflater.inflate(R.layout.fragment_two, container, false);
    }

    @Override
    protected void initView() {
        // Starts with five rows numbered 1 to 5.
        for (int i = 1; i < 6; i++) {
            statisticsParmasBeanList.add(new StatisticsParmasBean(i));
        }
        statisticsAdapter = new StatisticsAdapter(R.layout.adapter_statistics, statisticsParmasBeanList, "1", scale);
        rvParmars.setLayoutManager(new LinearLayoutManager(mActivity));
        rvParmars.setAdapter(statisticsAdapter);
        // Guarded because EventBus throws when the same subscriber registers twice, which could
        // happen if initView runs again while this fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListener() {
        rvParmars.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tap clears all highlights through clearBg before marking the chosen cell,
                // so at most one cell is selected.
                mIndex = position;
                clearBg();
                switch (view.getId()) {
                    // tv_equalx edits the row's YjValue and tags the cell with 2, while iv_edit_x
                    // edits xValue and tags it with 1. A tap on any other child id keeps the
                    // previous mCurrentString and flags but still opens the popup.
                    case R.id.tv_equalx:
                        mCurrentString = statisticsParmasBeanList.get(position).getYjValue() + "";
                        statisticsParmasBeanList.get(position).setInputSelect(2);
                        isSetX = false;
                        isInputBottom = false;
                        break;
                    case R.id.iv_edit_x:
                        mCurrentString = statisticsParmasBeanList.get(position).getxValue() + "";
                        statisticsParmasBeanList.get(position).setInputSelect(1);
                        isSetX = true;
                        isInputBottom = false;
                        break;
                }
                statisticsAdapter.notifyDataSetChanged();
                showSmallCalcPop();
            }
        });
        llTipTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This listener and the one on rlTipBottom are never removed, so they run on every
                // layout pass. The flag limits the resize to the first pass that lays the page out
                // (a hidden page measures 0). The bottom height is read here too, as this listener
                // may run first. Example: page 1850, bottom 200, top 300 gives a height of 1350.
                llHeight[0] = llTipTop.getMeasuredHeight();
                rlTipBottomHeight[0] = rlTipBottom.getMeasuredHeight();
                // size the scroll area once to the space left between the top and bottom tips
                if (!isSetRvParmarsHeight[0] && fragmentTwoYuan.getMeasuredHeight() > 0) {
                    int height = fragmentTwoYuan.getMeasuredHeight() - rlTipBottomHeight[0] - llHeight[0];
                    scrollview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    isSetRvParmarsHeight[0] = true;
                }
            }
        });

        // Keeps rlTipBottomHeight current on every layout pass for the one-time resize done in the
        // listener above.
        rlTipBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlTipBottomHeight[0] = rlTipBottom.getMeasuredHeight();
            }
        });
    }

    /**
     * Runs clearBg first, so any of these clicks also drops a row's edit highlight.
     */
    @OnClick({R.id.btn_add, R.id.fragment_two_yuan, R.id.btn_equal, R.id.tv_x, R.id.tv_y, R.id.iv_equalX, R.id.iv_equalY})
    public void onClick(View view) {
        clearBg();
        switch (view.getId()) {
            case R.id.btn_add:
                // The new row number is one past the current count: five rows give row 6.
                int currenIndex = statisticsParmasBeanList.size() + 1;
                statisticsParmasBeanList.add(new StatisticsParmasBean(currenIndex));
                statisticsAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_equal:
                // The new result replaces resultBean, which the scale and reset handlers reuse
                // later.
                resultBean = StatistisUtils.getAverageValue(statisticsParmasBeanList, true);
                tvXAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxAverage(), scale));
                tvXPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxYangbenValue(), scale));
                tvXInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxZongtiValue(), scale));
                tvYAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyAverage(), scale));
                tvYPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyYangbenValue(), scale));
                tvYInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyZongtiValue(), scale));
                tvAbourt.setText(DecimalFormatUtils.DoubleFormat(resultBean.getXiangguanValue(), scale));
                tvA.setText(DecimalFormatUtils.DoubleFormat(resultBean.getA(), scale));
                tvB.setText(DecimalFormatUtils.DoubleFormat(resultBean.getB(), scale));
                break;
            // A tap on the page background closes both popups and hides the spacer, the same steps
            // as closePop.
            case R.id.fragment_two_yuan:
                if (smallCalcPop != null && smallCalcPop.isShowing()) {
                    smallCalcPop.dismiss();
                }
                if (bigCalcPop != null && bigCalcPop.isShowing()) {
                    bigCalcPop.dismiss();
                }
                if (empView != null) {
                    empView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_x:
                // Opens the popup on the bottom x field. The scroll to the bottom is posted, so it
                // runs after this click handler returns rather than inline, keeping the bottom
                // fields in view above the popup.
                mCurrentString = xRValue + "";
                isSetX = true;
                isInputBottom = true;
                showSmallCalcPop();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
            case R.id.iv_equalX:
                // Solves for x through StatistisUtils.getX from the last result's a and b and the
                // stored y; y itself is left unchanged.
                xRValue = StatistisUtils.getX(resultBean.getA(), resultBean.getB(), yRvalue);
                tvX.setText(DecimalFormatUtils.DoubleFormat(xRValue, scale));
                break;
            case R.id.tv_y:
                mCurrentString = yRvalue + "";
                isSetX = false;
                isInputBottom = true;
                showSmallCalcPop();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
            case R.id.iv_equalY:
                // Mirror of the x case: uses the stored x and leaves it unchanged.
                yRvalue = StatistisUtils.getY(resultBean.getA(), resultBean.getB(), xRValue);
                tvY.setText(DecimalFormatUtils.DoubleFormat(yRvalue, scale));
                break;

        }
    }

    /**
     * On the first call the small pop is created, wired to this fragment and shown at the bottom.
     * If the big pop is showing, only its text is refreshed and the method returns without
     * touching the spacer. Otherwise the small pop is shown if hidden, and its text is updated
     * either way.
     */
    public void showSmallCalcPop() {
        if (smallCalcPop == null) {
            smallCalcPop = new SmallCalcPop(mActivity, mCurrentString, mIsCurrentInput, scale);
            smallCalcPop.setOnShowBigClick(this);
            smallCalcPop.setmOnValueChange(this);
            smallCalcPop.showAtLocation(fragmentTwoYuan, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (bigCalcPop != null && bigCalcPop.isShowing()) {
            bigCalcPop.setTextView(mCurrentString, mIsCurrentInput, scale);
            return;
        } else {
            if (!smallCalcPop.isShowing()) {
                smallCalcPop.setTextView(mCurrentString, mIsCurrentInput, scale);
                smallCalcPop.showAtLocation(fragmentTwoYuan, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                smallCalcPop.setTextView(mCurrentString, mIsCurrentInput, scale);
            }
        }
        // An existing spacer is only made visible and keeps its last height, which is the 55% one
        // if the big pop set it. A new one is 45% of the screen minus 50dp, e.g. 900 - 150 = 750
        // px on a 2000 px screen where dip2px(50) gives 150.
        if (empView != null) {
            empView.setVisibility(View.VISIBLE);

        } else {
            empView = new View(mActivity);
            empView.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (0.45 * ScreenUtils.getScreenHeight(mActivity)) - DisplayUtil.dip2px(50)));
            fragmentTwoYuan.addView(empView);
        }
    }

    /**
     * Called by the small pop to switch to the big one. The big pop is created once and afterwards
     * only has its text reset; it is shown on every call. The spacer grows to 55% of the screen
     * minus 50dp, 1100 - 150 = 950 px with the numbers above.
     */
    @Override
    public void onBigClick() {
        if (bigCalcPop == null) {
            bigCalcPop = new BigCalcPop(mActivity, mCurrentString, mIsCurrentInput, scale);
            bigCalcPop.setOnShowBigClick(this);
            bigCalcPop.setmOnValueChange(this);
        } else {
            bigCalcPop.setTextView(mCurrentString, mIsCurrentInput, scale);
        }
        bigCalcPop.showAtLocation(fragmentTwoYuan, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (empView != null) {
            empView.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (0.55 * ScreenUtils.getScreenHeight(mActivity)) - DisplayUtil.dip2px(50)));
            empView.setVisibility(View.VISIBLE);
        } else {
            empView = new View(mActivity);
            empView.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (0.55 * ScreenUtils.getScreenHeight(mActivity)) - DisplayUtil.dip2px(50)));
            fragmentTwoYuan.addView(empView);
        }
    }

    /**
     * Called by the big pop. If the big pop is still showing when this runs, showSmallCalcPop only
     * refreshes the big pop's text.
     */
    @Override
    public void onSmallClick() {
        showSmallCalcPop();
    }

    /**
     * Routes the popup's text by isInputBottom and isSetX to the bottom x or y field, or to the
     * xValue or YjValue of row mIndex. Double.parseDouble throws NumberFormatException for text
     * that is not a number, and mIndex must still be a valid row.
     */
    @Override
    public void onSetValue(String currentString) {
        mCurrentString = currentString;
        if (isInputBottom) {
            if (isSetX) {
                xRValue = Double.parseDouble(mCurrentString);
                tvX.setText(DecimalFormatUtils.DoubleFormat(xRValue, scale));
            } else {
                yRvalue = Double.parseDouble(mCurrentString);
                tvY.setText(DecimalFormatUtils.DoubleFormat(yRvalue, scale));
            }
        } else {
            if (isSetX) {
                statisticsParmasBeanList.get(mIndex).setxValue(Double.parseDouble(mCurrentString));
            } else {
                statisticsParmasBeanList.get(mIndex).setYjValue(Double.parseDouble(mCurrentString));
            }
            statisticsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Unregisters from EventBus, pairing with initView. By the time handler is nulled,
     * onDestroyView has already cleared its queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler = null;
    }

    /*加事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlusEvent(PointPlusEvent event) {
        // Raises the decimal places by one, up to 4; at 4 the value stays 4 but everything is
        // still reformatted. Because values are stored unrounded, raising the scale shows digits
        // that a lower scale hid.
        if (scale < 4) {
            scale++;
        }
        statisticsAdapter.setScale(scale);
        statisticsAdapter.notifyDataSetChanged();
        tvXAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxAverage(), scale));
        tvXPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxYangbenValue(), scale));
        tvXInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxZongtiValue(), scale));
        tvYAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyAverage(), scale));
        tvYPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyYangbenValue(), scale));
        tvYInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyZongtiValue(), scale));
        tvAbourt.setText(DecimalFormatUtils.DoubleFormat(resultBean.getXiangguanValue(), scale));
        tvA.setText(DecimalFormatUtils.DoubleFormat(resultBean.getA(), scale));
        tvB.setText(DecimalFormatUtils.DoubleFormat(resultBean.getB(), scale));
        tvY.setText(DecimalFormatUtils.DoubleFormat(yRvalue, scale));
        tvX.setText(DecimalFormatUtils.DoubleFormat(xRValue, scale));

    }

    /*减事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReduceEvent(PointReduceEvent event) {

        // Lowers the decimal places by one, down to 0, then reformats the adapter and every output
        // from the stored values.
        if (scale > 0) {
            scale--;
        }
        statisticsAdapter.setScale(scale);
        statisticsAdapter.notifyDataSetChanged();
        tvXAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxAverage(), scale));
        tvXPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxYangbenValue(), scale));
        tvXInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxZongtiValue(), scale));
        tvYAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyAverage(), scale));
        tvYPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyYangbenValue(), scale));
        tvYInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyZongtiValue(), scale));
        tvAbourt.setText(DecimalFormatUtils.DoubleFormat(resultBean.getXiangguanValue(), scale));
        tvA.setText(DecimalFormatUtils.DoubleFormat(resultBean.getA(), scale));
        tvB.setText(DecimalFormatUtils.DoubleFormat(resultBean.getB(), scale));
        tvY.setText(DecimalFormatUtils.DoubleFormat(yRvalue, scale));
        tvX.setText(DecimalFormatUtils.DoubleFormat(xRValue, scale));
    }

    /*重制*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplay(ReplayEvent event) {
        // Zeroes the existing bean's fields instead of replacing it, then zeroes the bottom x and
        // y and both values of every row. The row count, including rows added with btn_add, and
        // the scale are kept.
        resultBean.setxAverage(0);
        resultBean.setxYangbenValue(0);
        resultBean.setxZongtiValue(0);
        resultBean.setyYangbenValue(0);
        resultBean.setyAverage(0);
        resultBean.setyZongtiValue(0);
        resultBean.setXiangguanValue(0);
        resultBean.setA(0);
        resultBean.setB(0);
        xRValue = 0;
        yRvalue = 0;
        for (int i = 0; i < statisticsParmasBeanList.size(); i++) {
            statisticsParmasBeanList.get(i).setxValue(0);
            statisticsParmasBeanList.get(i).setYjValue(0);
        }
        statisticsAdapter.notifyDataSetChanged();
        tvXAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxAverage(), scale));
        tvXPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxYangbenValue(), scale));
        tvXInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getxZongtiValue(), scale));
        tvYAmount.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyAverage(), scale));
        tvYPrincipal.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyYangbenValue(), scale));
        tvYInterst.setText(DecimalFormatUtils.DoubleFormat(resultBean.getyZongtiValue(), scale));
        tvAbourt.setText(DecimalFormatUtils.DoubleFormat(resultBean.getXiangguanValue(), scale));
        tvA.setText(DecimalFormatUtils.DoubleFormat(resultBean.getA(), scale));
        tvB.setText(DecimalFormatUtils.DoubleFormat(resultBean.getB(), scale));
        tvY.setText(DecimalFormatUtils.DoubleFormat(yRvalue, scale));
        tvX.setText(DecimalFormatUtils.DoubleFormat(xRValue, scale));
    }

    /*关闭popWindow事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePop(ClosePopCalcEvent event) {
        closePop();
    }

    /**
     * Sets every row's inputSelect to 0 and refreshes the list, so no cell is marked as being
     * edited.
     */
    private void clearBg() {
        for (StatisticsParmasBean bean : statisticsParmasBeanList) {
            bean.setInputSelect(0);
        }
        statisticsAdapter.notifyDataSetChanged();
    }

    /**
     * Dismisses only popups that exist and are showing, so it does nothing before any popup was
     * created. The spacer is hidden, not removed, so the next show reuses it.
     */
    private void closePop() {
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
     * One-element holders written by the layout listeners. Once isSetRvParmarsHeight becomes true
     * it is never reset, so later layouts leave the scroll area's height alone.
     */
    final int[] llHeight = {0};
    final int[] rlTipBottomHeight = {0};
    final boolean[] isSetRvParmarsHeight = {false};

    /**
     * Which value the popup edits: true for a row's xValue or the bottom x, false for a row's
     * YjValue or the bottom y.
     */
    boolean isSetX = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending scroll runnables touch scrollview, so they are dropped before the view goes
        // away. The handler itself is kept for a view made again.
        handler.removeCallbacksAndMessages(null);
        // The popups are shown against fragmentTwoYuan, so they are dismissed and the spacer
        // hidden along with the view.
        closePop();
    }
}
