/*
 * Holds the month's shift as the server returns it: each entry carries the four clock times of a
 * shift as read-only strings.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * The month's shift (findAttenceSettingByMonthOfYear.api): the four clock times (HH:mm).
 */
public class MonthAttendanceTimeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The times stay as "HH:mm" strings, so the caller must parse them before comparing.
         */
        private String ssDate;
        private String sxDate;
        private String xsDate;
        private String xxDate;

        public String getSsDate() {
            return ssDate;
        }

        public String getSxDate() {
            return sxDate;
        }

        public String getXsDate() {
            return xsDate;
        }

        public String getXxDate() {
            return xxDate;
        }
    }
}
