package com.nordavik.school.teachWork.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The answers to a questionnaire as saveQuestionnaireScore.api and saveQrcodeQuestionnaireScore.api
 * take them: the questionnaire (tableId) and one entry per question.
 */
public class HeadTeacherQuestionSubmitBean {
    private String tableId;
    private List<Question> subject;

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setSubject(List<Question> subject) {
        this.subject = subject;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * One answered question: the teacher it rates, its options picked (ids joined by commas, or
     * the text of a short answer) and the score they give.
     */
    public static class Question {
        private String staffId;
        private String coursePlanId;
        private String subjectId;
        private String type;
        private String selectId;
        private String score;

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public void setCoursePlanId(String coursePlanId) {
            this.coursePlanId = coursePlanId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSelectId() {
            return selectId;
        }

        public void setSelectId(String selectId) {
            this.selectId = selectId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
