package com.quamemex.fq.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text helpers.
 */
public class StringUtil {
    /** An amount with two decimals, rounded half up: 12.5 gives "12.50". */
    public static String keepTwoShipment(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
