/*
 * Wraps a data list with one DataBean per club entry, carrying the club ids, titles, staffName,
 * counts, thumbnail path and the xnName and xqType fields, all as read-only strings. Two ids are
 * kept, associationId and associationNewId, and two titles, title and newsTitle; nothing here says
 * which a screen uses. stuNumber and totalNumber are text, so a ratio needs both parsed first: for
 * example, "12" and "30" give 12/30.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The clubs a teacher leads (api/stbm/sign/findAssTeacherNewDeatilViewPage.api).
 */
public class OrganizitionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String associationId;
        private String associationNewId;
        private String title;
        private String newsTitle;
        private String staffName;
        private String stuNumber;
        private String totalNumber;
        /**
         * Kept as given; nothing here resolves it into a full address.
         */
        private String thumbnailPath;
        private String xnName;
        private String xqType;

        public String getAssociationId() {
            return associationId;
        }

        public String getAssociationNewId() {
            return associationNewId;
        }

        public String getTitle() {
            return title;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getStuNumber() {
            return stuNumber;
        }

        public String getTotalNumber() {
            return totalNumber;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public String getXnName() {
            return xnName;
        }

        public String getXqType() {
            return xqType;
        }
    }
}
