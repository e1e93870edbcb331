/*
 * Holds a list of teacher rows that are Serializable, with a check flag that can be set and
 * equality and hashing on teacherId alone.
 */
package com.nordavik.school.studentWorks.bean;

import java.io.Serializable;
import java.util.List;

/** Supervising teachers of the chosen clubs (stbm/association/associationTeacherSelector.api). */
public class OrgnTeacherListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A teacher; one is the same teacher as another of the same teacherId. */
    public static class DataBean implements Serializable {
        private String teacherId;
        private String teacherName;
        private boolean check;

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public boolean equals(Object o) {
            // Through String.valueOf, a null teacherId becomes "null", so rows without an id equal
            // each other; teacherName and check are not compared.
            return o instanceof DataBean && String.valueOf(teacherId).equals(String.valueOf(((DataBean) o).teacherId));
        }

        @Override
        public int hashCode() {
            // Built from the same String.valueOf form as equals, so equal teachers hash alike.
            return String.valueOf(teacherId).hashCode();
        }
    }
}
