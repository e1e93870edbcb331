package com.nordavik.school.common.utils;

import java.math.BigDecimal;

/**
 * Score formatting: HasOne gives one decimal place, DoubleDigit rounds to two (half up).
 */
public class NumUtils {

    public static String HasOne(double value) {
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static double DoubleDigit(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 10.0 as "10", 2.5 as "2.5". */
    static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
