/*
 * Models the reply for one staff leave application: BaseResultBean's fields plus a data object
 * with string form values, attached file entries and the list of step records. Its shape follows
 * BusinessTravelApplyInfoBean, with applyType, leaveTime and leaveContent in place of the trip
 * fields and an added creatorName. The only setter is setLeaveTime; every other value stays as the
 * reply delivered it, and absent values stay null.
 */
package com.nordavik.school.approve.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.bean.BaseResultBean;

/**
 * A staff leave application as getProcessLeaveInfo.api returns it (the form reopens it from it).
 */
public class LeaveApplyInfoBean extends BaseResultBean {
    /**
     * Null when the reply had no data object, so check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * attaObjectId sits beside sysAttaInfoList, which holds the file entries; the class does
         * not link the id to the list.
         */
        private String attaObjectId;

        public String getAttaObjectId() {
            return attaObjectId;
        }

        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        private String staffId;

        public String getStaffId() {
            return staffId;
        }

        /**
         * creatorName and staffIdName are separate name fields, just as creator and staffId are
         * separate ids.
         */
        private String creatorName;

        public String getCreatorName() {
            return creatorName;
        }

        private String staffIdName;

        public String getStaffIdName() {
            return staffIdName;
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
        private String creator;
        private String departmentName;
        private String applyType;
        private String posictionType;
        private String startTime;
        private String endTime;
        /**
         * leaveTime is the only field a caller can overwrite, through setLeaveTime, so after that
         * call it may no longer match the reply.
         */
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
