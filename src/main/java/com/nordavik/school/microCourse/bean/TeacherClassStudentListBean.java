/*
 * Groups students under class names: data holds one entry per class, each with its label and a
 * list of students that carry an id and xm.
 */
package com.nordavik.school.microCourse.bean;

import java.util.List;

/**
 * 教师查看人员: the teacher's classes, each with its students, for choosing whom a micro-course
 * task goes to (family/school/microlessontaskrelease/getMicroLessonTaskReleaseStudentSelector.api).
 */
public class TeacherClassStudentListBean {

    /**
     * Null when the reply has no data, since nothing here assigns it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gradeClassName;
        /**
         * Null or empty when a class has no students in the reply; the getter hands back the
         * stored list itself.
         */
        private List<StudentListBean> studentList;

        public String getGradeClassName() {
            return gradeClassName;
        }

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        public static class StudentListBean {
            private String id;
            /** 姓名 */
            private String xm;

            public String getId() {
                return id;
            }

            public String getXm() {
                return xm;
            }
        }
    }
}
