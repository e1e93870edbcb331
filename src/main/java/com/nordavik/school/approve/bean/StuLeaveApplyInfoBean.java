/*
 * Holds a student leave application reply: it extends BaseResultBean and wraps one DataBean with
 * the leave values, attachments and step rows. leaveTime is the only field with a setter, so it
 * alone can be changed after the object is filled; every other value stays as received.
 */
package com.nordavik.school.approve.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.bean.BaseResultBean;

/**
 * A student leave application as getStuLeavePhone.api returns it (the form reopens it from it).
 */
public class StuLeaveApplyInfoBean extends BaseResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String creator;

        public String getCreator() {
            return creator;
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
        private String stuName;
        private String className;
        private String startTime;
        private String endTime;
        private String leaveTime;
        private String reason;

        public String getId() {
            return id;
        }

        public String getStuName() {
            return stuName;
        }

        public String getClassName() {
            return className;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        /**
         * Replaces the stored leaveTime. Nothing here recomputes it from startTime and endTime or
         * checks it against them.
         */
        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }

        public String getReason() {
            return reason;
        }
    }
}
