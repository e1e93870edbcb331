/*
 * Holds a page of club rows: the outer object wraps a list, and each DataBean exposes its fields
 * through getters only, none of which can be changed through the class. Every field is a String,
 * so the counts totalNumber and stuNumber and the four status values arrive as text and must be
 * parsed or compared as strings.
 */
package com.nordavik.school.studentWork.bean;

import java.util.List;

/**
 * The clubs a student sees: the sign-up list (findAssociationNewDeatilSignViewPage.api) and the
 * student's own clubs (queryStudentAssociationPage.api) share this row shape.
 */
public class StuOrgnBean {
    /**
     * Nothing in the class assigns data, so it keeps Java's default of null unless filled from
     * outside; check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String associationId;
        private String associationNewId;
        /**
         * title, newTitle and newsTitle are three separate fields, and each getter returns only
         * its own, with no fallback from one to another.
         */
        private String title;
        private String newTitle;
        private String newsTitle;
        private String staffName;
        private String thumbnailPath;
        private String totalNumber;
        private String stuNumber;
        private String signStatus;
        private String status;
        private String newStatus;
        private String detailStatus;
        private String xnName;
        private String xqName;

        public String getId() {
            return id;
        }

        public String getAssociationId() {
            return associationId;
        }

        public String getAssociationNewId() {
            return associationNewId;
        }

        public String getTitle() {
            return title;
        }

        public String getNewTitle() {
            return newTitle;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public String getTotalNumber() {
            return totalNumber;
        }

        public String getStuNumber() {
            return stuNumber;
        }

        public String getSignStatus() {
            return signStatus;
        }

        public String getStatus() {
            return status;
        }

        public String getNewStatus() {
            return newStatus;
        }

        public String getDetailStatus() {
            return detailStatus;
        }

        public String getXnName() {
            return xnName;
        }

        public String getXqName() {
            return xqName;
        }
    }
}
