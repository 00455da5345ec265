/*
 * Calculator screen showing only its title; start opens it, and CalculatorToolActivity handles the
 * layout and the back icon.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.calculator.base.CalculatorToolActivity;

/**
 * Mortgage calculator: the screen shows only its title.
 */
public class HousingLoanActivity extends CalculatorToolActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HousingLoanActivity.class));
    }

    public HousingLoanActivity() {
        // Uses the base's default title-bar layout.
        super("房贷计算器");
    }
}
