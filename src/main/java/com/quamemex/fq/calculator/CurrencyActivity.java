/*
 * Opens a calculator screen that shows only its title; all layout and back handling comes from
 * CalculatorToolActivity.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.calculator.base.CalculatorToolActivity;

/**
 * Currency conversion: the screen shows only its title.
 */
public class CurrencyActivity extends CalculatorToolActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CurrencyActivity.class));
    }

    public CurrencyActivity() {
        // The layout is the base default, calculator_title_bar.
        super("币种转换");
    }
}
