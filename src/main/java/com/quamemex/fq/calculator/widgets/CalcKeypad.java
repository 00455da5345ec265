/*
 * Drives the digit display shared by both keypad popups. The constructor walks the inflated layout
 * and sends every Button click to key. key first offers the label to the popup's PopKey, then
 * updates the entry text, a stored operand and operator, and the fresh flag that makes the next
 * digit start a new entry. After each handled key the display is refreshed, and the listener
 * receives the text when no operator is pending and the text parses.
 */
package com.quamemex.fq.calculator.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quamemex.fq.calculator.EventMessage.ClosePopCalcEvent;
import com.quamemex.fq.calculator.utils.DecimalFormatUtils;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

/**
 * The keys of SmallCalcPop and BigCalcPop (each key is a Button whose text names it): digit entry,
 * C, ±, + − × ÷ =, Close. Every entry that is a finite number, with no operation pending, goes to
 * onValueChange.
 */
class CalcKeypad {
    /**
     * Returns true when the popup has consumed the key, so key stops there.
     */
    interface PopKey {
        boolean onKey(String key);
    }

    private final TextView display;
    private final PopKey popKey;
    onValueChange listener;
    private String text = "0";
    /**
     * True when the next digit or point replaces the text instead of appending; set after loading
     * a value, an operator or "=".
     */
    private boolean fresh;
    private double operand;
    /**
     * Pending operator label, null when none; while it is set, the listener is not called.
     */
    private String operator;

    CalcKeypad(View root, PopKey popKey) {
        this.popKey = popKey;
        display = root.findViewById(R.id.tv_calc_value);
        wire(root);
    }

    private void wire(View view) {
        if (view instanceof Button) {
            // The button's text is the key name, so layout labels must match the strings in key
            // exactly.
            view.setOnClickListener(v -> key(((Button) v).getText().toString()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wire(((ViewGroup) view).getChildAt(i));
        }
    }

    void setValue(String currentValue, int scale) {
        Double value = number(currentValue);
        // For example "3.14159" at scale 2 shows 3.14.
        text = value == null ? "0" : DecimalFormatUtils.DoubleFormat(value, scale);
        fresh = true;
        operator = null;
        display.setText(text);
    }

    void key(String key) {
        if (popKey.onKey(key)) return;
        switch (key) {
            case "Close":
                EventBus.getDefault().post(new ClosePopCalcEvent());
                // Returns before the display and listener update.
                return;
            case "C":
                text = "0";
                break;
            case "±":
                // Toggles a leading minus; on "0" this gives "-0", which parses and is reported.
                text = text.startsWith("-") ? text.substring(1) : "-" + text;
                break;
            case "+": case "−": case "×": case "÷":
                // If the entry does not parse, the old operand stays and only the operator
                // changes, so pressing + then × just swaps the operator.
                if (number(text) != null) operand = number(text);
                operator = key;
                fresh = true;
                return;
            case "=":
                if (operator != null && number(text) != null) {
                    double b = number(text);
                    // ÷ is the fallthrough case; e.g. 7 ÷ 2 gives 3.5.
                    double r = "+".equals(operator) ? operand + b : "−".equals(operator) ? operand - b
                            : "×".equals(operator) ? operand * b : operand / b;
                    // Dividing by zero gives an infinite or NaN result, shown as "Error", which
                    // does not parse, so the listener stays silent; otherwise 5 × 2 = 10.0 strips
                    // to "1E+1" and prints as "10".
                    text = Double.isInfinite(r) || Double.isNaN(r) ? "Error" : BigDecimal.valueOf(r).stripTrailingZeros().toPlainString();
                    operator = null;
                }
                fresh = true;
                break;
            default:
                // Starts a new entry after an operator, "=", a load, or when the text is "0"; a
                // point then gives "0.".
                if (fresh || "0".equals(text)) {
                    text = ".".equals(key) ? "0." : key;
                    fresh = false;
                } else if (!(".".equals(key) && text.contains("."))) {
                    text += key;
                }
        }
        display.setText(text);
        // The text goes out as typed, e.g. "12." is reported and parses as 12.
        if (listener != null && operator == null && number(text) != null) listener.onSetValue(text);
    }

    /** The entry as a finite number, or null while it is not one. */
    private static Double number(String s) {
        try {
            double d = Double.parseDouble(s);
            // Double.parseDouble accepts "Infinity" and "NaN", so those are rejected here, while
            // text such as "Error" throws and returns null below.
            return Double.isInfinite(d) || Double.isNaN(d) ? null : d;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
