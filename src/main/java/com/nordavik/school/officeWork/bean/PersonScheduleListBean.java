/*
 * Holds the caller's schedules that overlap a month, as the server returns them, so a calendar can
 * mark days and list each schedule's part of a day. Each entry carries its ids, its content, its
 * begin and end as strings, and its reminder settings.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * The caller's schedules that touch a month (queryScheduleOfmoonList.api); dates "yyyy-MM-dd HH:mm".
 */
public class PersonScheduleListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String scheduleId;
        private String scheduleContent;
        /**
         * Begin and end stay unparsed strings, so the caller must split a schedule that spans
         * several days.
         */
        private String beginDateStr;
        private String endDateStr;
        private String alertBeginDay;
        private String alertFrequency;

        public String getId() {
            return id;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public String getScheduleContent() {
            return scheduleContent;
        }

        public String getBeginDateStr() {
            return beginDateStr;
        }

        public String getEndDateStr() {
            return endDateStr;
        }

        public String getAlertBeginDay() {
            return alertBeginDay;
        }

        public String getAlertFrequency() {
            return alertFrequency;
        }
    }
}
