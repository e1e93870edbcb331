/*
 * Models a reply whose data is a bare list of rows, one per exam, each with validStartDate, course
 * name and the student's score, class rank, rank, and class and grade averages and maxima. The row
 * mirrors TestDetailBean's per-course row without courseCode, so the same figures can be laid out
 * per exam instead of per course. Every field is text with a getter only.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * A student's total score per exam, oldest first: score, ranks, class and grade figures.
 */
public class TestDetailListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String validStartDate;
        private String courseName;
        private String studentScore;
        private String classRank;
        private String rank;
        private String avgClassScore;
        private String avgGradeScore;
        private String maxClassScore;
        private String maxGradeScore;

        public String getValidStartDate() {
            return validStartDate;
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
    }
}
