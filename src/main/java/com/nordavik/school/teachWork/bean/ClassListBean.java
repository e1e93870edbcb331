/*
 * Wraps a flat data list in which each entry carries a class together with its grade's id and
 * name. Any grouping by grade is left to the caller.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The classes the booking teacher teaches (sys/laboratory/findClassGradeByStaffId.api).
 */
public class ClassListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gradeId;
        private String gradeName;
        private String classId;
        private String className;

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }
    }
}
