/*
 * Maps the server's reply for one car use application onto read-only fields: BaseResultBean gives
 * the common reply fields and data holds the application. The screen reads the applicant and
 * department, the passenger number, the time of use, the car details and the reason, plus the
 * attachments and approval steps.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.common.bean.BaseResultBean;

/**
 * A car use application as getProcessCarApplyInfo.api returns it.
 */
public class CarApplyInfoBean extends BaseResultBean {
    /**
     * Stays null unless the parsed reply fills it, since no initializer or setter assigns it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String objectId;

        public String getObjectId() {
            return objectId;
        }

        private String staffId;

        public String getStaffId() {
            return staffId;
        }

        private String staffIdName;

        public String getStaffIdName() {
            return staffIdName;
        }

        /**
         * The attachment and approval lists may be null when the reply omits them; nothing here
         * creates empty lists.
         */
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
        private String departmentId;
        private String department;
        /**
         * The number and the time are kept as the strings the server sends, with no parsing here.
         */
        private String useNumber;
        private String useTime;
        private String carMessage;
        private String carReason;

        public String getId() {
            return id;
        }

        public String getCreator() {
            return creator;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartment() {
            return department;
        }

        public String getUseNumber() {
            return useNumber;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getCarMessage() {
            return carMessage;
        }

        public String getCarReason() {
            return carReason;
        }
    }
}
