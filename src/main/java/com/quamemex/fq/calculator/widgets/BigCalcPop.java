/*
 * Full-width popup on the big keypad layout. All key handling is passed to a CalcKeypad. This
 * class intercepts only the key labelled "Small", which dismisses the popup and then calls the
 * registered callback.
 */
package com.quamemex.fq.calculator.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.warrioren.and.R;

/**
 * Calculator keypad (+ − × ÷ =); "Small" switches back to SmallCalcPop.
 */
public class BigCalcPop extends PopupWindow {

    public interface onShowSmallClick extends com.quamemex.fq.calculator.widgets.onShowSmallClick {
    }

    private final CalcKeypad keypad;
    private onShowSmallClick mOnShowSmallClick;

    public BigCalcPop(Context context, String currentValue, boolean isCurrentInput, int scale) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_big_calc, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keypad = new CalcKeypad(getContentView(), key -> {
            // Returning false lets CalcKeypad handle every other key.
            if (!"Small".equals(key)) return false;
            dismiss();
            if (mOnShowSmallClick != null) mOnShowSmallClick.onSmallClick();
            return true;
        });
        setTextView(currentValue, isCurrentInput, scale);
    }

    public void setOnShowBigClick(onShowSmallClick onShowSmallClick) {
        mOnShowSmallClick = onShowSmallClick;
    }

    /**
     * Takes the SmallCalcPop listener type, so both popups report values the same way; with none
     * set, entries only update the display.
     */
    public void setmOnValueChange(SmallCalcPop.onValueChange onValueChange) {
        keypad.listener = onValueChange;
    }

    /**
     * Resets the entry to currentValue formatted to scale and clears any pending operation; text
     * that is not a finite number shows 0.
     */
    public void setTextView(String currentValue, boolean isCurrentInput, int scale) {
        keypad.setValue(currentValue, scale);
    }
}
