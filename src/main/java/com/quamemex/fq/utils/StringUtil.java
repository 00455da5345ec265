package com.quamemex.fq.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text helpers.
 */
public class StringUtil {
    /** The 32 lower-case hex digits of the MD5 of s. */
    public static String md5Decode32(String s) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An amount with two decimals, rounded half up: 12.5 gives "12.50". */
    public static String keepTwoShipment(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
