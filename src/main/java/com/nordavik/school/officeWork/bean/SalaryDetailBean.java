package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * The items of one month's slip (getPersonWageContent.api / getPersonClassfeeContent.api);
 * the last item is the total.
 */
public class SalaryDetailBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private double money;

        public String getName() {
            return name;
        }

        public double getMoney() {
            return money;
        }
    }
}
