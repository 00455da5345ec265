/*
 * Opens a calculator screen with a title and nothing more; start launches it from any Context.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.calculator.base.CalculatorToolActivity;

/**
 * Bank calculator: the screen shows only its title.
 */
public class BankCalculatorActivity extends CalculatorToolActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BankCalculatorActivity.class));
    }

    public BankCalculatorActivity() {
        // The one-argument base constructor selects the calculator_title_bar layout.
        super("银行计算器");
    }
}
