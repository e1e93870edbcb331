/*
 * Wraps a data list of DataBean members, each with xm, xh, avatarpath and signTime as read-only
 * strings. signTime is text, so any ordering by time needs parsing by the caller.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The members of a club's recruitment (queryAssociationStudentListPage.api).
 */
public class OrgnSignUpBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String xm;
        private String xh;
        private String avatarpath;
        private String signTime;

        public String getXm() {
            return xm;
        }

        public String getXh() {
            return xh;
        }

        public String getAvatarpath() {
            return avatarpath;
        }

        public String getSignTime() {
            return signTime;
        }
    }
}
