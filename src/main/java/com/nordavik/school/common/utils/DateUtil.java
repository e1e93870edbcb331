/*
 * Converts between date strings and Date or Calendar values with SimpleDateFormat, using the
 * device's default locale and time zone. A new formatter is created on every call, and the "now"
 * helpers format the current time in fixed patterns. Most methods catch parse failures and return
 * a fallback instead of throwing: null, 0, an empty string or a default weekday, as noted on each
 * method. Callers must check for these values.
 */
package com.nordavik.school.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类描述：操作日期类
 */
public class DateUtil {

    /**
     * char 日期
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static java.util.Date parse(String dateStr, String format) {
        // Empty or null input and a failed parse both return null, so callers cannot tell the two
        // cases apart.
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        SimpleDateFormat date = new SimpleDateFormat(format);
        try {
            return date.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析字符时间 HH:mm
     *
     * @return (时 * 3600 + 分 * 60 + 秒)
     */
    public static long parseTime(String dateStr) {
        Long time = 0l;
        if (TextUtils.isEmpty(dateStr)) {
            return time;
        }
        try {
            // The fields are combined by position: one field is taken as is, two give
            // first*60+second, and three give h*3600+m*60+s. For example "05" gives 5, "01:30"
            // gives 90 and "01:02:03" gives 3723. Any other field count, or a non-numeric field,
            // returns 0, because the sum is only added after every field in the expression has
            // parsed.
            String[] times = dateStr.split(":");
            if (times.length == 1) {
                time += Integer.valueOf(times[0]);
            } else if (times.length == 2) {
                time += Integer.valueOf(times[0]) * 60 + Integer.valueOf(times[1]);
            } else if (times.length == 3) {
                time += Integer.valueOf(times[0]) * 60 * 60 + Integer.valueOf(times[1]) * 60 + Integer.valueOf(times[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 格式化日期成为字符串 format日期的格式
     *
     * @param date  日期
     * @param model 格式样式，eg：dd-MM-yyyy HH:mm:ss
     * @return 返回规定日期格式字符串
     */
    public static String format(Date date, String model) {
        // A null date gives an empty string, not null.
        if (date != null) {
            return new SimpleDateFormat(model).format(date);
        } else {
            return "";
        }
    }

    /**
     * 获取当前小时:分钟 HH:mm
     *
     * @return
     */
    public static String getHourMinNow() {
        String ts = "";
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            ts = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 获取当前时间 yyyy-MM-dd HH:mm
     *
     * @return
     */
    public static String getTimeNow() {
        String ts = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            ts = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 获取当前日期 yyyy-MM-dd
     *
     * @return
     */
    public static String getDateNow() {
        String ts = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            ts = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 获取当前日期 yyyy_MM_dd
     *
     * @return
     */
    public static String getDateNowBottom() {
        String ts = "";
        // Same date as getDateNow, but with underscores instead of hyphens as separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
        try {
            ts = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 获取当前月 yyyy-MM
     *
     * @return
     */
    public static String getMonthNow() {
        String ts = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            ts = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 获取当前时间 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getTimeSecondNow() {
        String ts = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ts = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 比较两个时间大小
     *
     * @param s1 yyyy-MM-dd HH:mm:ss
     * @param s2 yyyy-MM-dd HH:mm:ss
     * @return 1 上前 2 相等 3 此后
     */
    public static int getTimeSecondCompareSize(String s1, String s2) {
        // Compares s2 against s1. The result is 1 when s2 is earlier, 2 when they are equal, 3
        // when s2 is later, and 0 when either string fails to parse. For example, s1 at 10:00:00
        // and s2 at 09:59:59 on the same day gives 1.
        int result = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        try {
            date1 = format.parse(s1);
            //获取传入的时间天数
            Date date2 = format.parse(s2);

            // The comparison uses the millisecond values from getTime(), so precision is whatever
            // the pattern parsed, here whole seconds.
            if (date2.getTime() < date1.getTime()) {
                result = 1;
            } else if (date2.getTime() == date1.getTime()) {
                result = 2;
            } else if (date2.getTime() > date1.getTime()) {
                result = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 比较两个时间大小
     *
     * @param s1 yyyy-MM-dd HH:mm
     * @param s2 yyyy-MM-dd HH:mm
     * @return 1 上前 2 相等 3 此后
     */
    public static int getTimeCompareSize(String s1, String s2) {
        int result = 0;
        // Same result codes as getTimeSecondCompareSize, but the pattern stops at minutes, so
        // precision is whole minutes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1;
        try {
            date1 = format.parse(s1);
            //获取传入的时间天数
            Date date2 = format.parse(s2);

            if (date2.getTime() < date1.getTime()) {
                result = 1;
            } else if (date2.getTime() == date1.getTime()) {
                result = 2;
            } else if (date2.getTime() > date1.getTime()) {
                result = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 比较两个日期大小
     *
     * @param s1 yyyy-MM-dd
     * @param s2 yyyy-MM-dd
     * @return 1 大于当前日期 2 等于当前日期 3小于当前日期
     */
    public static int getDateCompareSize(String s1, String s2) {
        int result = 0;
        // Works at day precision: 1 when s2 is an earlier day than s1, 2 for the same day, 3 for a
        // later day, and 0 when parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        try {
            date1 = format.parse(s1);
            //获取传入的时间天数
            Date date2 = format.parse(s2);

            if (date2.getTime() < date1.getTime()) {
                result = 1;
            } else if (date2.getTime() == date1.getTime()) {
                result = 2;
            } else if (date2.getTime() > date1.getTime()) {
                result = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 在日期基础上增加月
     *
     * @param date      yyyy-MM
     * @param monthSize 月份大小
     * @return yyyy-MM
     */
    public static String addMonth(String date, int monthSize) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String res = "";
        try {
            Date current = null;
            // Parsing "yyyy-MM" gives the first day of that month, so adding months never
            // overflows the day. Calendar carries into the year: month 11 plus 3 gives month 02 of
            // the next year, and a negative monthSize moves backwards.
            current = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(current);
            calendar.add(Calendar.MONTH, monthSize);
            res = format.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty string means the input did not parse.
        return res;
    }

    /**
     * 在日期基础上增加天
     *
     * @param date    日期
     * @param daySize 天数
     * @return yyyy-MM-dd
     */
    public static String addDay(String date, int daySize) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String res = "";
        try {
            Date current = null;
            current = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(current);
            // Calendar carries days across month and year ends. For example, the 30th of a 30-day
            // month plus 2 gives the 2nd of the next month. Returns "" when parsing fails.
            calendar.add(Calendar.DAY_OF_MONTH, daySize);
            res = format.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 获取当前月份的总天数
     *
     * @param dateStr yyyy-MM 日期
     * @return 天数
     */
    public static int getMonthDays(String dateStr) {
        int size = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = format.parse(dateStr);
            calendar.setTime(date);
            // getActualMaximum gives the real length of the parsed month, from 28 to 31, so
            // February of a leap year gives 29. Returns 0 when the string does not parse.
            size = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 获取当前日期是星期几
     *
     * @param dateStr yyyy-MM-dd日期
     * @return 属于 Calendar 的常量 1代表周日 ，2代表周一。。。。。。
     */
    public static int getWeek(String dateStr) {
        // Starts at 1, which is Calendar.SUNDAY, so a string that fails to parse is reported as
        // Sunday.
        int size = 1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = format.parse(dateStr);
            calendar.setTime(date);
            size = calendar.get(Calendar.DAY_OF_WEEK);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 获取当前日期是星期几
     *
     * @param dateStr yyyy-MM-dd日期
     * @return 返回星期几
     */
    public static String getWeekName(String dateStr) {
        // The fallback "周日" is returned only when parsing fails; a parsed Sunday gives "星期日", so
        // the two texts differ.
        String name = "周日";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = format.parse(dateStr);
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why the cases are
            // numbered this way.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    name = "星期日";
                    break;
                case 2:
                    name = "星期一";
                    break;
                case 3:
                    name = "星期二";
                    break;
                case 4:
                    name = "星期三";
                    break;
                case 5:
                    name = "星期四";
                    break;
                case 6:
                    name = "星期五";
                    break;
                case 7:
                    name = "星期六";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * 多构造一个0前项目.
     *
     * @param number number
     * @param width  int 构造的宽度
     * @return
     */
    public static String frontCompWithZore(int number, int width) {
        // The width is built into the pattern: number 7 with width 3 becomes "%03d" and gives
        // "007". A number with more digits than the width keeps all of them (1234 with width 2
        // gives "1234"). For a negative number the minus sign counts toward the width, so -5 with
        // width 3 gives "-05".
        return String.format("%0" + width + "d", number);
    }
}
