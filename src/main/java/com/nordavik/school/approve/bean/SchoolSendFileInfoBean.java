/*
 * Carries one outgoing-document reply in a single DataBean, with every register value as a String
 * and three lists. Two lists hold AttaObjectBean and one holds TaskDetailVOListBean step rows.
 * documentNumber is kept as its own string next to year, sendNumber and printDate; nothing here
 * builds it from them, so a reader must choose which to use. Getters return the stored fields
 * unchanged, null when unset.
 */
package com.nordavik.school.approve.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.List;

/**
 * A school or party outgoing document (校党工发文) as getProcessRegisterOutInfo.api gives it: the
 * register values, its document number (year, sendNumber, printDate), the main text files
 * (sysAttaInfoOneList), the attachments (sysAttaInfoTwoList) and the steps done (taskDetailVOList).
 */
public class SchoolSendFileInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String applyName;
        private String applyOrgName;
        private String secrecyDegree;
        private String sendType;
        private String documentNumber;
        private String sendText;
        private String reportText;
        private String copyText;
        private String printDate;
        private String year;
        private String sendNumber;
        /**
         * Both file lists share one element type, so only the getter called tells main text files
         * from attachments; reading the wrong one mixes the two.
         */
        private List<AttaObjectBean> sysAttaInfoOneList;
        private List<AttaObjectBean> sysAttaInfoTwoList;
        private List<TaskDetailVOListBean> taskDetailVOList;

        public String getTitle() {
            return title;
        }

        public String getApplyName() {
            return applyName;
        }

        public String getApplyOrgName() {
            return applyOrgName;
        }

        public String getSecrecyDegree() {
            return secrecyDegree;
        }

        public String getSendType() {
            return sendType;
        }

        public String getDocumentNumber() {
            return documentNumber;
        }

        public String getSendText() {
            return sendText;
        }

        public String getReportText() {
            return reportText;
        }

        public String getCopyText() {
            return copyText;
        }

        public String getPrintDate() {
            return printDate;
        }

        public String getYear() {
            return year;
        }

        public String getSendNumber() {
            return sendNumber;
        }

        public List<AttaObjectBean> getSysAttaInfoOneList() {
            return sysAttaInfoOneList;
        }

        public List<AttaObjectBean> getSysAttaInfoTwoList() {
            return sysAttaInfoTwoList;
        }

        public List<TaskDetailVOListBean> getTaskDetailVOList() {
            return taskDetailVOList;
        }
    }
}
