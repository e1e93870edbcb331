package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * The days one can order for (getDingingOrderTimeList.api): date and weekday name.
 */
public class OrderDateListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String oderTime;
        private String oderWeek;

        public String getOderTime() {
            return oderTime;
        }

        public String getOderWeek() {
            return oderWeek;
        }
    }
}
