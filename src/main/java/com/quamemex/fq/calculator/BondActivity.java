/*
 * Title-only calculator screen; start launches it, and the constructor gives the base its fixed
 * title.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.calculator.base.CalculatorToolActivity;

/**
 * Bond calculator: the screen shows only its title.
 */
public class BondActivity extends CalculatorToolActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BondActivity.class));
    }

    public BondActivity() {
        // The base supplies the calculator_title_bar layout, so only the title differs.
        super("债券计算器");
    }
}
