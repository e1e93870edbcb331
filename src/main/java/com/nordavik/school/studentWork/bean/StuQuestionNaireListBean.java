/*
 * Holds a page of questionnaire rows; each DataBean exposes its id, title, type, class id, start
 * and end dates and two status values as Strings through getters, and none of them can be changed
 * through the class.
 */
package com.nordavik.school.studentWork.bean;

import java.util.List;

/**
 * One page of a student's questionnaires (findQuestionnaireByStudentPage.api).
 */
public class StuQuestionNaireListBean {
    /**
     * Never assigned in the class, so it stays null unless filled from outside.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String type;
        private String classId;
        private String startDate;
        private String endDate;
        private String status;
        private String studentStatus;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getClassId() {
            return classId;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getStatus() {
            return status;
        }

        public String getStudentStatus() {
            return studentStatus;
        }
    }
}
