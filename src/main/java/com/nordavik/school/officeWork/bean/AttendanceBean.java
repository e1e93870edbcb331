/*
 * Holds one staff member's month of attendance as the server returns it, grouped by kind. Each
 * DataBean is one kind, with its count and total as display strings and sum as a number. It also
 * lists that kind's day entries, each with its date and times.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;

/** A staff member's attendance of one month by kind (api/attence/rs/findAttenceRsByStaffId.api). */
public class AttendanceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String countStr;
        private String sumStr;
        /**
         * sum is the numeric total kept beside the preformatted countStr and sumStr; this class
         * does not derive one from the other.
         */
        private int sum;
        private List<AttenceRsItemVOSBean> attenceRsItemVOS;

        public String getType() {
            return type;
        }

        public String getCountStr() {
            return countStr;
        }

        public String getSumStr() {
            return sumStr;
        }

        public int getSum() {
            return sum;
        }

        public List<AttenceRsItemVOSBean> getAttenceRsItemVOS() {
            return attenceRsItemVOS;
        }

        public static class AttenceRsItemVOSBean {
            private String date;
            private String timeStr;
            private String beginTime;
            private String endTime;

            public String getDate() {
                return date;
            }

            public String getTimeStr() {
                return timeStr;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
