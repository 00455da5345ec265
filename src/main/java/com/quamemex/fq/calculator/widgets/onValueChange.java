/*
 * Callback interface through which an implementer receives a new value as a String.
 */
package com.quamemex.fq.calculator.widgets;

public interface onValueChange {
    /**
     * 设置数值
     */
    void onSetValue(String value);
}
