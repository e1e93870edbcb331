package com.nordavik.school.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Checks and formats of text: phone numbers, ID card numbers, passwords, times.
 */
public class StringUtils {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Now, as yyyy-MM-dd HH:mm. */
    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    /** The date as yyyy-MM-dd HH:mm:ss. */
    public static String getDateString(Date date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT).format(date);
    }

    /**
     * Time from startTime to endTime (both yyyy-MM-dd HH:mm[:ss]) as days, hours and minutes,
     * e.g. "1天2小时5分钟"; "" when either cannot be read.
     */
    public static String getTimeExpend(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        long minutes;
        try {
            minutes = (format.parse(endTime).getTime() - format.parse(startTime).getTime()) / 60000;
        } catch (ParseException e) {
            return "";
        }
        if (minutes < 0) {
            minutes = 0;
        }
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(mins).append("分钟");
        return sb.toString();
    }

    /** A mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A resident ID card number: 18 characters (17 digits and a check digit or X) whose check
     * digit matches, or the old 15-digit form.
     */
    public static boolean personIdValidation(String id) {
        if (id == null) {
            return false;
        }
        if (Pattern.matches("^\\d{15}$", id)) {
            return true;
        }
        if (!Pattern.matches("^\\d{17}[\\dXx]$", id)) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks[sum % 11];
    }

    /** A password with at least one digit, one letter and one special character, and no space. */
    public static boolean isLegalPassworld(String password) {
        return password != null && !password.contains(" ")
                && Pattern.compile("\\d").matcher(password).find()
                && Pattern.compile("[A-Za-z]").matcher(password).find()
                && Pattern.compile("[^A-Za-z\\d\\s]").matcher(password).find();
    }
}
