package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * The years with slips of the caller and their months (getAllYearWithMonth.api), newest first.
 */
public class SalaryListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String year;
        private List<String> month;

        public String getYear() {
            return year;
        }

        public List<String> getMonth() {
            return month;
        }
    }
}
