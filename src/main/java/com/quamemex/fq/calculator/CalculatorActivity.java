/*
 * Launches a calculator screen that shows only a title, set through the one-argument
 * CalculatorToolActivity constructor.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.calculator.base.CalculatorToolActivity;

/**
 * Financial calculator: the screen shows only its title.
 */
public class CalculatorActivity extends CalculatorToolActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CalculatorActivity.class));
    }

    public CalculatorActivity() {
        // Relies on the base's default title-bar layout.
        super("财务计算器");
    }
}
