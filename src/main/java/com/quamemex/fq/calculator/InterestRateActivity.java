/*
 * Title-only calculator screen: start launches it from any Context, while the base class sets the
 * layout and title and closes it on back.
 */
package com.quamemex.fq.calculator;

import android.content.Context;
import android.content.Intent;

import com.quamemex.fq.calculator.base.CalculatorToolActivity;

/**
 * Interest-rate conversion: the screen shows only its title.
 */
public class InterestRateActivity extends CalculatorToolActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InterestRateActivity.class));
    }

    public InterestRateActivity() {
        // No layout id is passed, so calculator_title_bar is used.
        super("利息率转换");
    }
}
