/*
 * Wraps a data list with one DataBean per lesson, holding its name, content, time type and start
 * and end as strings. check is the only field that can change. It starts false for each entry, so
 * a picker that allows one lesson must clear the previous pick itself.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The lessons of a day (sys/baseTimeTable/getBaseTimeTableList.api, jw/jx/daytime/queryJxDayTimeList.api); check marks a picked one.
 */
public class CourseNumListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String content;
        private String timeType;
        private String startDateStr;
        private String endDateStr;
        private boolean check;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getTimeType() {
            return timeType;
        }

        public String getStartDateStr() {
            return startDateStr;
        }

        public String getEndDateStr() {
            return endDateStr;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
