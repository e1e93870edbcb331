package com.nordavik.school.common.ui;

import java.math.BigDecimal;

/**
 * Score checks of the class appraisal.
 */
public class NumberUtil {

    /** True for a number in steps of 0.5 ("3", "2.5", "4.0"); false for "2.3" or a non-number. */
    public static boolean isEnd5(String score) {
        try {
            BigDecimal doubled = new BigDecimal(score.trim()).multiply(BigDecimal.valueOf(2));
            return doubled.stripTrailingZeros().scale() <= 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
