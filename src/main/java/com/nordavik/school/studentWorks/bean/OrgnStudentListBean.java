/*
 * Holds a list of student rows that are Serializable, carry a check flag and a name that can both
 * be set, and have equality and hashing on studentId alone.
 */
package com.nordavik.school.studentWorks.bean;

import java.io.Serializable;
import java.util.List;

/** Students of the chosen clubs (stbm/association/associationStudentSelector.api). */
public class OrgnStudentListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A student; one is the same student as another of the same studentId. */
    public static class DataBean implements Serializable {
        private String studentId;
        private String studentName;
        private boolean check;

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public boolean equals(Object o) {
            // A null studentId compares as the text "null" instead of throwing; name and check are
            // ignored, so renaming a row with setStudentName or checking it leaves it equal to its
            // other copies.
            return o instanceof DataBean && String.valueOf(studentId).equals(String.valueOf(((DataBean) o).studentId));
        }

        @Override
        public int hashCode() {
            // Hashes the same form that equals compares, so equal rows land together in hash-based
            // sets and maps.
            return String.valueOf(studentId).hashCode();
        }
    }
}
