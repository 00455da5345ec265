/*
 * Title-only calculator screen; start launches it, and the base does the layout and back button.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.calculator.base.CalculatorToolActivity;

/**
 * Date calculator: the screen shows only its title.
 */
public class DateActivity extends CalculatorToolActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DateActivity.class));
    }

    public DateActivity() {
        // The title is stored by the base until initView writes it.
        super("日期计算器");
    }
}
