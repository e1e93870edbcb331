/*
 * Money formatting done with BigDecimal, with no floating point. getSumMoneyString adds decimal
 * strings and rounds half-up to two places. toChinaUpper works in whole fen: it splits them into
 * yuan, jiao and fen. integerUpper cuts the yuan into four-digit sections, and sectionUpper writes
 * each one with its own zero rule.
 */
package com.nordavik.school.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Money amounts: totals, and the amount written in Chinese capitals (大写) for the forms.
 */
public class CurrencyUtil {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    /** Sum of the amounts (empty entries count as 0), with two decimals. */
    public static String getSumMoneyString(List<String> moneyList) {
        BigDecimal sum = BigDecimal.ZERO;
        if (moneyList != null) {
            for (String money : moneyList) {
                if (!TextUtils.isEmpty(money)) {
                    // Blank-but-not-empty or non-numeric entries throw NumberFormatException out
                    // of the method.
                    sum = sum.add(new BigDecimal(money.trim()));
                }
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * "1203.5" gives "壹仟贰佰零叁元伍角整"; a non-number throws NumberFormatException.
     */
    public static String toChinaUpper(String money) throws Exception {
        BigDecimal amount = new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP);
        if (amount.signum() < 0) {
            throw new NumberFormatException("negative amount: " + money);
        }
        // "1203.5" gives 120350 fen, which is 1203 yuan, 5 jiao and 0 fen. longValueExact throws
        // ArithmeticException if the fen count does not fit in a long.
        long fen = amount.movePointRight(2).longValueExact();
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        StringBuilder sb = new StringBuilder();
        if (yuan > 0) {
            sb.append(integerUpper(yuan)).append("元");
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (yuan > 0 && cent > 0) {
            sb.append("零");
        }
        if (cent > 0) {
            sb.append(DIGITS[cent]).append("分");
        } else {
            if (sb.length() == 0) {
                // An amount of zero gives 零元整.
                sb.append("零元");
            }
            sb.append("整");
        }
        return sb.toString();
    }

    private static String integerUpper(long number) {
        List<Integer> parts = new ArrayList<>();
        // Sections run from ones (index 0) upward to 万, 亿 and 万亿. SECTIONS has four entries, so
        // yuan must stay below 10^16.
        for (; number > 0; number /= 10000) {
            parts.add((int) (number % 10000));
        }
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int s = parts.size() - 1; s >= 0; s--) {
            int part = parts.get(s);
            if (part == 0) {
                zero = sb.length() > 0;
                continue;
            }
            // A 零 is needed after a skipped all-zero section, or before a section under 1000. For
            // 10005, parts are [5, 1], giving 壹万 then 零伍.
            if (sb.length() > 0 && (zero || part < 1000)) {
                sb.append("零");
            }
            sb.append(sectionUpper(part)).append(SECTIONS[s]);
            zero = false;
        }
        return sb.toString();
    }

    private static String sectionUpper(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int d = part / (int) Math.pow(10, i) % 10;
            if (d == 0) {
                // Zeros before the first digit are dropped, inner zeros collapse to one 零, and
                // trailing ones add nothing: 1005 gives 壹仟零伍, and 1200 gives 壹仟贰佰.
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append("零");
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
