/*
 * Maps the getSignDetail reply into data. data holds the applicant's month, name, department and
 * times as plain strings, plus a nested attenceApply with the two remarks and the status. Every
 * field has only a getter, so nothing in the class changes a value once it is filled, and any key
 * absent from the reply stays null.
 */
package com.nordavik.school.officeWork.bean;

/**
 * One attendance correction request as its approver sees it (getSignDetail.api).
 * attenceApply.status: 1 pending, 2 agreed, 3 corrected, 4 rejected.
 */
public class TeacherAttendanceInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String month;
        private String userName;
        private String organName;
        private String jgh;
        private String attenceTime;
        private String correctTime;
        private String applyTime;
        /**
         * Null when the reply carries no attenceApply object, so check it before reading the
         * status or remarks.
         */
        private AttenceApplyBean attenceApply;

        public String getMonth() {
            return month;
        }

        public String getUserName() {
            return userName;
        }

        public String getOrganName() {
            return organName;
        }

        public String getJgh() {
            return jgh;
        }

        public String getAttenceTime() {
            return attenceTime;
        }

        public String getCorrectTime() {
            return correctTime;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public AttenceApplyBean getAttenceApply() {
            return attenceApply;
        }

        public static class AttenceApplyBean {
            private String applyRemark;
            private String examineRemark;
            /**
             * Kept as text, so compare it with "1" to "4" as strings, not numbers; null or any
             * other value matches none of the listed states.
             */
            private String status;

            public String getApplyRemark() {
                return applyRemark;
            }

            public String getExamineRemark() {
                return examineRemark;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
