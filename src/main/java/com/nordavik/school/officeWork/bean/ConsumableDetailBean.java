/*
 * Holds the server's reply for one consumable request so a detail screen can show it. It carries
 * the requested items, each with a name, amount and unit name, plus the remark, the attached
 * images by path and the signature image path. All fields are read-only and filled only by the
 * JSON parser.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * One consumable request (getConsumeApplyById.api): its items, remark, attached images
 * (attaObjectOne) and the receiver's signature image once signed.
 */
public class ConsumableDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String remark;
        private String attaObjectId;
        /**
         * Both lists and signPath stay null when the reply omits them, since nothing here
         * initializes them.
         */
        private String signPath;
        private List<RecordDetailListBean> recordDetailList;
        private List<AttaObjectOneBean> attaObjectOne;

        public String getRemark() {
            return remark;
        }

        public String getAttaObjectId() {
            return attaObjectId;
        }

        public String getSignPath() {
            return signPath;
        }

        public List<RecordDetailListBean> getRecordDetailList() {
            return recordDetailList;
        }

        public List<AttaObjectOneBean> getAttaObjectOne() {
            return attaObjectOne;
        }

        /**
         * amount is kept as the string sent; it is not parsed or totalled here.
         */
        public static class RecordDetailListBean {
            private String name;
            private String amount;
            private String unitCodeName;

            public String getName() {
                return name;
            }

            public String getAmount() {
                return amount;
            }

            public String getUnitCodeName() {
                return unitCodeName;
            }
        }

        public static class AttaObjectOneBean {
            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
