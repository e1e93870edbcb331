/*
 * Holds an overtime meal reimbursement reply: it extends BaseResultBean and wraps one DataBean
 * with the overtime date, staff values, purpose, money values, attachments and step rows. No field
 * has a setter, and each getter returns the stored value, null when the reply lacks it.
 */
package com.nordavik.school.approve.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.bean.BaseResultBean;

/**
 * An overtime meal reimbursement as getOvertimeReimburseInfo.api returns it.
 */
public class WorkMealReimburseApplyInfoBean extends BaseResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String attaObjectId;

        public String getAttaObjectId() {
            return attaObjectId;
        }

        private String creator;

        public String getCreator() {
            return creator;
        }

        private String creatorName;

        public String getCreatorName() {
            return creatorName;
        }

        private List<AttaObjectBean> sysAttaInfoList;

        public List<AttaObjectBean> getSysAttaInfoList() {
            return sysAttaInfoList;
        }

        private List<TaskDetailVOListBean> taskDetailVOList;

        public List<TaskDetailVOListBean> getTaskDetailVOList() {
            return taskDetailVOList;
        }

        private String id;
        private String overtimeDate;
        /**
         * totalStaff is a count kept as text and overtimeStaff a separate string; nothing here
         * checks one against the other.
         */
        private String totalStaff;
        private String overtimeStaff;
        private String purpose;
        /**
         * Both money fields are stored apart as text, and nothing here compares them or derives
         * one from the other.
         */
        private String moneyUpper;
        private String moneyLower;

        public String getId() {
            return id;
        }

        public String getOvertimeDate() {
            return overtimeDate;
        }

        public String getTotalStaff() {
            return totalStaff;
        }

        public String getOvertimeStaff() {
            return overtimeStaff;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getMoneyUpper() {
            return moneyUpper;
        }

        public String getMoneyLower() {
            return moneyLower;
        }
    }
}
