/*
 * Wraps a data list of DataBean entries that hold only a class id and name, with no grade fields.
 * There are no setters, so callers can only read the entries.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The classes the booking teacher teaches (sys/laboratory/findClassGradeByStaffId.api).
 */
public class ExperimentTakeClassBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String classId;
        private String className;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }
    }
}
