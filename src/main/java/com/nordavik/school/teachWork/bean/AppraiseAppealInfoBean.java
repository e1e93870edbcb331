/*
 * Holds one appeal: data carries its id, evalId, itemId and staffId, the complaint person and
 * description, three scores and a status, plus a list of attachment objects and a list of flow
 * records. Every scalar is a String, including rawScore, itemScore and maxScore, so any arithmetic
 * or comparison on them needs parsing first, with a null or non-numeric value handled.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;

/** One appraisal appeal (申诉) with its files and handling record. */
public class AppraiseAppealInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String evalId;
        private String itemId;
        private String staffId;
        private String complainPerson;
        private String discription;
        private String rawScore;
        private String itemScore;
        private String maxScore;
        private String status;
        /**
         * Both lists may be null, independently of each other, so each needs its own check before
         * use.
         */
        private List<AttaObjectBean> attaInfoList;
        private List<RecordListBean> evalFlowRecordList;

        public String getId() {
            return id;
        }

        public String getEvalId() {
            return evalId;
        }

        public String getItemId() {
            return itemId;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getComplainPerson() {
            return complainPerson;
        }

        public String getDiscription() {
            return discription;
        }

        public String getRawScore() {
            return rawScore;
        }

        public String getItemScore() {
            return itemScore;
        }

        public String getMaxScore() {
            return maxScore;
        }

        public String getStatus() {
            return status;
        }

        public List<AttaObjectBean> getAttaInfoList() {
            return attaInfoList;
        }

        public List<RecordListBean> getEvalFlowRecordList() {
            return evalFlowRecordList;
        }

        /** One step of the appeal flow. */
        public static class RecordListBean {
            /**
             * Every step field is a String, so createTime orders only as text and typeCode must be
             * compared as a string.
             */
            private String handleUserName;
            private String createTime;
            private String notion;
            private String typeCode;

            public String getHandleUserName() {
                return handleUserName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getNotion() {
                return notion;
            }

            public String getTypeCode() {
                return typeCode;
            }
        }
    }
}
