/*
 * Models one exam result: data holds a totals row, the list of courses with their school averages,
 * and the student's row for each course. The totals row and the per-course rows share one type,
 * CourseStudentListBean, so every row carries the same score, rank, average and maximum fields as
 * text. Both nested types carry courseCode, the field they have in common for matching a course's
 * school average to the student's row for it.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * One exam's scores of a student: the totals (baseCountStudent), the score per course and the school average per course.
 */
public class TestDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CourseStudentListBean baseCountStudent;
        private List<CourseCodeListBean> courseCodeList;
        private List<CourseStudentListBean> courseStudentList;

        public CourseStudentListBean getBaseCountStudent() {
            return baseCountStudent;
        }

        public List<CourseCodeListBean> getCourseCodeList() {
            return courseCodeList;
        }

        public List<CourseStudentListBean> getCourseStudentList() {
            return courseStudentList;
        }

        /**
         * One entry per course with only its code, name and the school-wide average.
         */
        public static class CourseCodeListBean {
            private String courseCode;
            private String courseName;
            /**
             * Kept as text like every score here, so any comparison or chart must parse it first.
             */
            private String schoolAvgScore;

            public String getCourseCode() {
                return courseCode;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getSchoolAvgScore() {
                return schoolAvgScore;
            }
        }

        /**
         * Only courseName and avgGradeScore have setters, so only these two can be changed after
         * parsing; every other field stays as it was read.
         */
        public static class CourseStudentListBean {
            private String courseCode;
            private String courseName;
            /**
             * Scores and ranks are Strings, so an absent value is null, not 0.
             */
            private String studentScore;
            private String classRank;
            private String rank;
            private String avgClassScore;
            private String avgGradeScore;
            private String maxClassScore;
            private String maxGradeScore;
            private String validStartDate;

            public String getCourseCode() {
                return courseCode;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getStudentScore() {
                return studentScore;
            }

            public String getClassRank() {
                return classRank;
            }

            public String getRank() {
                return rank;
            }

            public String getAvgClassScore() {
                return avgClassScore;
            }

            public String getAvgGradeScore() {
                return avgGradeScore;
            }

            public String getMaxClassScore() {
                return maxClassScore;
            }

            public String getMaxGradeScore() {
                return maxGradeScore;
            }

            public String getValidStartDate() {
                return validStartDate;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setAvgGradeScore(String avgGradeScore) {
                this.avgGradeScore = avgGradeScore;
            }
        }
    }
}
