/*
 * Wraps the logged-in user's profile under data; every field is a string with only a getter, so
 * the object is filled once and then only read.
 */
package com.nordavik.school.mine.bean;

/**
 * Reply of login.api: the logged-in user with the token for later calls.
 */
public class LoginUserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Profile fields sit one level down, so callers go through getData() and must null-check it
     * before reading any of them.
     */
    public static class DataBean {
        private String id;
        private String usrName;
        private String phone;
        /**
         * Exposed as a plain string; nothing in this class stores, checks or refreshes the token.
         */
        private String token;
        private String userType;
        private String headImageUrl;
        private String personSign;
        private String pushType;
        private String schoolName;
        private String schoolId;
        private String sex;

        public String getId() {
            return id;
        }

        public String getUsrName() {
            return usrName;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }

        public String getUserType() {
            return userType;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getPersonSign() {
            return personSign;
        }

        public String getPushType() {
            return pushType;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSex() {
            return sex;
        }
    }
}
