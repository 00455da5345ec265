/*
 * Full-width popup on the small keypad layout. CalcKeypad does the entry logic, and only the "Big"
 * key is taken here. It dismisses this popup and calls the onShowBigClick callback, leaving the
 * host to open the big one.
 */
package com.quamemex.fq.calculator.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.warrioren.and.R;

/**
 * Small number keypad; "Big" switches to BigCalcPop.
 */
public class SmallCalcPop extends PopupWindow {

    public interface onShowBigClick extends com.quamemex.fq.calculator.widgets.onShowBigClick {
    }

    /**
     * Listener type that both popups accept; CalcKeypad calls onSetValue with the entry text.
     */
    public interface onValueChange extends com.quamemex.fq.calculator.widgets.onValueChange {
    }

    private final CalcKeypad keypad;
    private onShowBigClick mOnShowBigClick;

    public SmallCalcPop(Context context, String currentValue, boolean isCurrentInput, int scale) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_small_calc, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keypad = new CalcKeypad(getContentView(), key -> {
            // Other keys return false and fall through to CalcKeypad.
            if (!"Big".equals(key)) return false;
            dismiss();
            // The callback runs after dismiss; with none registered, the popup only closes.
            if (mOnShowBigClick != null) mOnShowBigClick.onBigClick();
            return true;
        });
        setTextView(currentValue, isCurrentInput, scale);
    }

    public void setOnShowBigClick(onShowBigClick onShowBigClick) {
        mOnShowBigClick = onShowBigClick;
    }

    public void setmOnValueChange(onValueChange onValueChange) {
        keypad.listener = onValueChange;
    }

    /**
     * Reloads the entry from currentValue at the given scale and drops any pending operation.
     */
    public void setTextView(String currentValue, boolean isCurrentInput, int scale) {
        keypad.setValue(currentValue, scale);
    }
}
