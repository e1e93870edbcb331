/*
 * Wraps a data list of DataBean members, each with ids, the fields xm, sexType, nj and bj, the
 * grade and class names, and the attendance for one session. attenceType and check are the only
 * fields with setters, so a caller can change attendance and selection in place. All other fields
 * are read-only.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The members of a club with their attendance of one session (SearchAssociationStudentList.api,
 * AssociationSignDetailById.api); check is the teacher's pick on the screen.
 */
public class OrgnAttendanceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String studentId;
        private String xm;
        private String sexType;
        private String nj;
        private String bj;
        private String gradeName;
        private String className;
        /** 0 not taken, 1 card but not taken, 2 taken. */
        private String attenceType;
        /**
         * isCard is a String, not a boolean, so callers compare its text.
         */
        private String isCard;
        /**
         * Starts false for every member and is separate from attenceType, so picking a member does
         * not change its attendance unless the caller also sets attenceType.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getXm() {
            return xm;
        }

        public String getSexType() {
            return sexType;
        }

        public String getNj() {
            return nj;
        }

        public String getBj() {
            return bj;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getClassName() {
            return className;
        }

        public String getAttenceType() {
            return attenceType;
        }

        public void setAttenceType(String attenceType) {
            this.attenceType = attenceType;
        }

        public String getIsCard() {
            return isCard;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
