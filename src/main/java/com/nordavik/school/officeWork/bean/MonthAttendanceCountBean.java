/*
 * Holds the month's late, early-leave and missing-card counts from the server as read-only ints.
 */
package com.nordavik.school.officeWork.bean;

/**
 * The month's counts (findAttenceCountSettingByMonthOfYear.api): late, left early, missing card.
 */
public class MonthAttendanceCountBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Ints default to 0, so a count the reply omits reads as zero rather than null.
         */
        private int lateCount;
        private int leaveCount;
        private int lackCount;

        public int getLateCount() {
            return lateCount;
        }

        public int getLeaveCount() {
            return leaveCount;
        }

        public int getLackCount() {
            return lackCount;
        }
    }
}
