/*
 * Wraps a reply whose data is a list of questionnaire rows. Each row pairs a questionnaire id and
 * title with the class and course it belongs to, all as strings with getters only.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * A teacher's questionnaires, one row per class and course (findQuestionnaireByTeacherPage.api).
 */
public class TeaQuestionnaireListBean {
    /**
     * Null when the reply carries no list. An empty list and a missing one are different cases,
     * and a caller has to check for both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String xnName;
        private String xqType;
        private String gradeName;
        private String bj;
        private String classId;
        private String classCourseId;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getXnName() {
            return xnName;
        }

        public String getXqType() {
            return xqType;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getBj() {
            return bj;
        }

        public String getClassId() {
            return classId;
        }

        public String getClassCourseId() {
            return classCourseId;
        }
    }
}
