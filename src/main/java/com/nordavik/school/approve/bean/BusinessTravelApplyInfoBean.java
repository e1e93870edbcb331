/*
 * Models the reply for one business trip application: BaseResultBean's fields plus a data object
 * holding the form values, the attached file entries and the list of step records. All form values
 * are strings. The only setter is setEvectionTime, so every other value stays as the reply
 * delivered it, and absent values stay null.
 */
package com.nordavik.school.approve.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.bean.BaseResultBean;

/**
 * A business trip application as getProcessEvectionInfo.api returns it.
 */
public class BusinessTravelApplyInfoBean extends BaseResultBean {
    /**
     * Null when the reply carried no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * attaObjectId is a single id kept next to sysAttaInfoList, which holds the file entries
         * themselves; the class does not link the two.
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

        private String staffIdName;

        public String getStaffIdName() {
            return staffIdName;
        }

        private List<AttaObjectBean> sysAttaInfoList;

        public List<AttaObjectBean> getSysAttaInfoList() {
            return sysAttaInfoList;
        }

        /**
         * Uses the same step-record type as ExperimentApplyInfoBean and LeaveApplyInfoBean.
         */
        private List<TaskDetailVOListBean> taskDetailVOList;

        public List<TaskDetailVOListBean> getTaskDetailVOList() {
            return taskDetailVOList;
        }

        private String id;
        private String creator;
        private String orgId;
        private String departmentName;
        private String posictionType;
        /**
         * peerStaffIds and peerStaffNames are each one string covering every companion; this class
         * does not split them.
         */
        private String peerStaffIds;
        private String peerStaffNames;
        private String startTime;
        private String endTime;
        /**
         * evectionTime is the only field with a setter, so once a caller sets it, its value can
         * differ from what the reply carried.
         */
        private String evectionTime;
        private String address;
        private String evectionContent;

        public String getId() {
            return id;
        }

        public String getCreator() {
            return creator;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getPosictionType() {
            return posictionType;
        }

        public String getPeerStaffIds() {
            return peerStaffIds;
        }

        public String getPeerStaffNames() {
            return peerStaffNames;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEvectionTime() {
            return evectionTime;
        }

        public void setEvectionTime(String evectionTime) {
            this.evectionTime = evectionTime;
        }

        public String getAddress() {
            return address;
        }

        public String getEvectionContent() {
            return evectionContent;
        }
    }
}
