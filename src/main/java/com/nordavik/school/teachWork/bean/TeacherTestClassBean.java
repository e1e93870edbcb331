/*
 * Wraps a list of classes, each with its id, name and a nested list of course code and name pairs.
 * There are getters only, so an absent list stays null.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/** A teacher's classes and courses in one exam (api/base/gradeclass/checkHeadTeacher.api). */
public class TeacherTestClassBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String classId;
        private String className;
        private List<ListBean> list;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        /**
         * May be null or empty for a class, and a caller listing its courses must handle both
         * cases.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String courseCode;
            private String courseName;

            public String getCourseCode() {
                return courseCode;
            }

            public String getCourseName() {
                return courseName;
            }
        }
    }
}
