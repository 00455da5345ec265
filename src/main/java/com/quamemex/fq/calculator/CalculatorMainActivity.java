/*
 * Menu screen for the calculator tools. Each tile click records an analytics event and opens the
 * matching tool activity through its static start method. The screen closes in three ways: the
 * back icon, an RxBus BaseEvent with code 1, or an EventBus CloseCalMain event. Both bus
 * registrations are made in initView and initBar and are undone in onDestroy.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.getui.gs.sdk.GsManager;
import com.quamemex.fq.calculator.EventMessage.CloseCalMain;
import com.quamemex.fq.calculator.base.CalculatorActivityManager;
import com.quamemex.fq.calculator.base.CalculatorBaseActivity;
import com.quamemex.fq.rxBus.BaseEvent;
import com.quamemex.fq.rxBus.RxBus;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计算器主页面
 */

public class CalculatorMainActivity extends CalculatorBaseActivity {

    @BindView(R.id.ivBack)
    ImageView mybarIvBack;
    @BindView(R.id.tvTitle)
    TextView mybarTvTitle;
    @BindView(R.id.ll_currency)
    LinearLayout llCurrency;
    @BindView(R.id.ll_calculator)
    LinearLayout llCalculator;
    @BindView(R.id.ll_cashFlow)
    LinearLayout llCashFlow;
    @BindView(R.id.ll_interestRate)
    LinearLayout llInterestRate;
    @BindView(R.id.ll_bond)
    LinearLayout llBond;
    @BindView(R.id.ll_housingLoan)
    LinearLayout llHousingLoan;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.ll_statistics)
    LinearLayout llStatistics;

    /**
     * Starts the screen with a plain Intent and no flags. Android requires FLAG_ACTIVITY_NEW_TASK
     * for a non-Activity context, so callers pass an Activity.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, CalculatorMainActivity.class));
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields and @OnClick ids refer to views in this layout, so binding can only
        // succeed after this call.
        setContentView(R.layout.activity_calculator_main);
    }

    @Override
    protected void initView() {
        initBar();
        // Subscribes with this activity as the key so that unSubscribe(this) in onDestroy can
        // remove it. Only events whose code is 1 close the screen; any other code is ignored.
        RxBus.getIntance().subscribe(this, BaseEvent.class, event -> {
            if(event.getCode() == 1){
                finish();
            }
        });
    }

    private void initBar() {
        mybarTvTitle.setText("金考易计算器");
        mybarIvBack.setVisibility(View.VISIBLE);
        // EventBus requires the registered class to have at least one @Subscribe method, which
        // onEventMainThread provides. Registering the same object twice makes EventBus throw, so
        // initBar must run once per instance.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.ll_currency, R.id.ll_calculator, R.id.ll_cashFlow, R.id.ll_interestRate, R.id.ll_bond, R.id.ll_housingLoan, R.id.ll_date, R.id.ll_statistics,R.id.ivBack,R.id.ll_bankCalculator})
    public void onClick(View view) {
        // Every tool case logs the same event label with null properties before starting its
        // activity, so all tool clicks share one label.
        switch (view.getId()) {
            case R.id.ll_currency:
                //币种转换
                GsManager.getInstance().onEvent("做题页面-计算器", null);
                CurrencyActivity.start(this);
                break;
            case R.id.ll_calculator:
                //财务计算器
                GsManager.getInstance().onEvent("做题页面-计算器", null);
                CalculatorActivity.start(this);
                break;
            case R.id.ll_cashFlow:
                //现金流分析表
                GsManager.getInstance().onEvent("做题页面-计算器", null);
                CashflowActivity.start(this);
                break;
            case R.id.ll_interestRate:
                //利息率转换
                GsManager.getInstance().onEvent("做题页面-计算器", null);
                InterestRateActivity.start(this);
                break;
            case R.id.ll_bond:
                //债券计算器
                GsManager.getInstance().onEvent("做题页面-计算器", null);
                BondActivity.start(this);
                break;
            case R.id.ll_housingLoan:
                //房贷计算器
                GsManager.getInstance().onEvent("做题页面-计算器", null);
                HousingLoanActivity.start(this);
                break;
            case R.id.ll_bankCalculator:
                //银行计算器
                GsManager.getInstance().onEvent("做题页面-计算器", null);
                BankCalculatorActivity.start(this);
                break;
            case R.id.ll_date:
                //日期计算器
                GsManager.getInstance().onEvent("做题页面-计算器", null);
                DateActivity.start(this);
                break;
            case R.id.ll_statistics:
                //统计计算器
                GsManager.getInstance().onEvent("做题页面-计算器", null);
                StatisticsActivity.start(this);
                break;
            // Finishes the activity and also passes it to CalculatorActivityManager.killActivity.
            case R.id.ivBack:
                finish();
                CalculatorActivityManager.getInstance().killActivity(this);
                break;
        }

    }

    //收到关闭事件时关闭主计算器页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseCalMain event) {
        // Uses the same two-step close as the back icon. A null event is ignored.
        if (event!=null) {
            finish();
            CalculatorActivityManager.getInstance().killActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations run after super.onDestroy. Without the EventBus call, the default
        // bus would keep a reference to the destroyed activity. RxBus removal uses the same this
        // key that was passed to subscribe.
        EventBus.getDefault().unregister(this);
        RxBus.getIntance().unSubscribe(this);
    }
}
