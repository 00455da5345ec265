package com.quamemex.fq.calculator.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalFormatUtils {

    /** The value with exactly scale decimals, rounded half up (0 decimals: no point). */
    public static String DoubleFormat(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
