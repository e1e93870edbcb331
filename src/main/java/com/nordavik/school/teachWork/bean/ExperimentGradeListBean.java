/*
 * Wraps a data list of DataBean entries, each a grade's id and name. Both are read-only strings,
 * and nothing here fills the list, so it may be null.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The grades the booking teacher teaches (sys/subfuncition/findGradeByStaffId.api).
 */
public class ExperimentGradeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gradeId;
        private String gradeName;

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }
    }
}
