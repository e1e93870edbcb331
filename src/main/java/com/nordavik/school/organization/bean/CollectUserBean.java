/*
 * Maps a reply whose data lists the user's saved contacts. Each entry has its own id, the person's
 * staffId and details, and a contactType telling which address book the contact came from.
 */
package com.nordavik.school.organization.bean;

import java.util.List;

/**
 * 常用联系人 of the logged-in user (platform/classteacher/appGetCommentContastList.api).
 */
public class CollectUserBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** id of the 常用联系人 entry */
        private String id;
        /**
         * staffId names the person, while id names the saved entry, so these two values are not
         * interchangeable.
         */
        private String staffId;
        private String name;
        private String phone;
        private String position;
        private String subject;
        /** 1 学校通讯录, 2 班级通讯录 */
        private String contactType;

        public String getId() {
            return id;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public String getSubject() {
            return subject;
        }

        public String getContactType() {
            return contactType;
        }
    }
}
