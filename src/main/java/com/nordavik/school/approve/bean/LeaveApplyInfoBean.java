package com.nordavik.school.approve.bean;

import com.nordavik.school.common.bean.BaseResultBean;

/**
 * A staff leave application as getProcessLeaveInfo.api returns it (the form reopens it from it).
 */
public class LeaveApplyInfoBean extends BaseResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String creator;
        private String departmentName;
        private String applyType;
        private String posictionType;
        private String startTime;
        private String endTime;
        private String leaveTime;
        private String leaveContent;

        public String getId() {
            return id;
        }

        public String getCreator() {
            return creator;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getApplyType() {
            return applyType;
        }

        public String getPosictionType() {
            return posictionType;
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

        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }

        public String getLeaveContent() {
            return leaveContent;
        }
    }
}
