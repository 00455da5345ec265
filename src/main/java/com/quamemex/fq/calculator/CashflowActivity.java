/*
 * Title-only calculator screen: start opens it from a Context, and the base sets the layout and
 * title.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.calculator.base.CalculatorToolActivity;

/**
 * Cash-flow table: the screen shows only its title.
 */
public class CashflowActivity extends CalculatorToolActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CashflowActivity.class));
    }

    public CashflowActivity() {
        // This title reaches tvTitle when the base's initView runs.
        super("现金流分析表");
    }
}
