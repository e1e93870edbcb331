/*
 * Mutable holder for a user-information reply: a top-level flag and result string plus a nested
 * DataBean carrying the user's profile and organisation fields. Every accessor reads or writes its
 * field directly, with no validation, copying or defaults, so each field stays null until its
 * setter is called. DataBean also holds a list of OrganzationVoListBean entries.
 */
package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * Outer envelope. Callers read flag and result alongside data, and data is null if it was never
 * set.
 */
public class UserInfoBean {
    private DataBean data;
    /**
     * Kept as a String rather than a boolean, so callers must compare text values.
     */
    private String flag;
    private String result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created and filled on its own without a UserInfoBean instance.
     */
    public static class DataBean {
        private String bzlbm;
        private String jgh;
        /**
         * jobIds and organIds are each held as one String even though their names are plural; this
         * class neither splits nor checks them.
         */
        private String jobIds;
        private String mobile;
        private String organIds;
        private String organName;
        private String positionType;
        private String staffId;
        private String status;
        private String teacherIntroduction;
        private String userid;
        private String xbm;
        private String xm;
        /**
         * The list reference is stored and handed out as is, and it is null until
         * setNewJobAndOrganzationVoList runs.
         */
        private List<OrganzationVoListBean> newJobAndOrganzationVoList;

        public String getBzlbm() {
            return bzlbm;
        }

        public void setBzlbm(String bzlbm) {
            this.bzlbm = bzlbm;
        }

        public String getJgh() {
            return jgh;
        }

        public void setJgh(String jgh) {
            this.jgh = jgh;
        }

        public String getJobIds() {
            return jobIds;
        }

        public void setJobIds(String jobIds) {
            this.jobIds = jobIds;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrganIds() {
            return organIds;
        }

        public void setOrganIds(String organIds) {
            this.organIds = organIds;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getPositionType() {
            return positionType;
        }

        public void setPositionType(String positionType) {
            this.positionType = positionType;
        }

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTeacherIntroduction() {
            return teacherIntroduction;
        }

        public void setTeacherIntroduction(String teacherIntroduction) {
            this.teacherIntroduction = teacherIntroduction;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getXbm() {
            return xbm;
        }

        public void setXbm(String xbm) {
            this.xbm = xbm;
        }

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it are seen by every other
         * holder of this bean.
         */
        public List<OrganzationVoListBean> getNewJobAndOrganzationVoList() {
            return newJobAndOrganzationVoList;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show through this bean;
         * null is accepted.
         */
        public void setNewJobAndOrganzationVoList(List<OrganzationVoListBean> newJobAndOrganzationVoList) {
            this.newJobAndOrganzationVoList = newJobAndOrganzationVoList;
        }

    }
}
