/*
 * Models the reply that describes one incoming document for its processing steps: a single data
 * object holding the register values as strings, three groups of file entries and the step's own
 * task. Apart from the nested getters there is no setter, so every value is what the reply
 * carried, and any field or list it left out stays null. All three file lists share the
 * AttaObjectBean type, so a file's group is known only from the list that holds it.
 */
package com.nordavik.school.approve.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.List;

/**
 * An incoming document (收文) as its step screens read it (goDoDocInPhoneShow.api): the register
 * values, the main text files (attaObjectOne), the attachments (attaObjectTwo), the approval
 * papers (attaObjectList) and the step's own task (startTask: its id and the opinion given).
 */
public class ApprovalDetailBean {
    /**
     * Null when the reply had no data object, so check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All register values, dates included, are kept as the strings delivered; nothing here
         * parses them or checks their format.
         */
        private String title;
        private String applyName;
        private String applyOrgName;
        private String createTime;
        private String doEndDate;
        private String documentNumber;
        private String documentType;
        private String pageNum;
        private String receiptDate;
        private String remark;
        private String secrecyDegree;
        private String toMethod;
        private String toNumber;
        private String toUnit;
        private String urgencyDegree;
        private String writtenDate;
        private String baseUrl;
        private StartTaskBean startTask;
        /**
         * Each of the three lists is null, not empty, when the reply left that group out, so
         * callers have to handle both null and empty.
         */
        private List<AttaObjectBean> attaObjectOne;
        private List<AttaObjectBean> attaObjectTwo;
        private List<AttaObjectBean> attaObjectList;

        public String getTitle() {
            return title;
        }

        public String getApplyName() {
            return applyName;
        }

        public String getApplyOrgName() {
            return applyOrgName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDoEndDate() {
            return doEndDate;
        }

        public String getDocumentNumber() {
            return documentNumber;
        }

        public String getDocumentType() {
            return documentType;
        }

        public String getPageNum() {
            return pageNum;
        }

        public String getReceiptDate() {
            return receiptDate;
        }

        public String getRemark() {
            return remark;
        }

        public String getSecrecyDegree() {
            return secrecyDegree;
        }

        public String getToMethod() {
            return toMethod;
        }

        public String getToNumber() {
            return toNumber;
        }

        public String getToUnit() {
            return toUnit;
        }

        public String getUrgencyDegree() {
            return urgencyDegree;
        }

        public String getWrittenDate() {
            return writtenDate;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public StartTaskBean getStartTask() {
            return startTask;
        }

        public List<AttaObjectBean> getAttaObjectOne() {
            return attaObjectOne;
        }

        public List<AttaObjectBean> getAttaObjectTwo() {
            return attaObjectTwo;
        }

        public List<AttaObjectBean> getAttaObjectList() {
            return attaObjectList;
        }

        /**
         * The step's task has only two string fields; processResults stays null while the reply
         * carries no opinion.
         */
        public static class StartTaskBean {
            private String id;
            private String processResults;

            public String getId() {
                return id;
            }

            public String getProcessResults() {
                return processResults;
            }
        }
    }
}
