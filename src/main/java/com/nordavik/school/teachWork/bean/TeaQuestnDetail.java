/*
 * Wraps one summary object of three string values, read through getData. No field has a setter, so
 * only deserialization fills them and a missing value stays null.
 */
package com.nordavik.school.teachWork.bean;

/**
 * A teacher's questionnaire score summary (teacherQuestionnaireScore.api).
 */
public class TeaQuestnDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rank;
        private String studentNum;
        private String teacherNum;

        public String getRank() {
            return rank;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public String getTeacherNum() {
            return teacherNum;
        }
    }
}
