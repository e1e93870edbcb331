/*
 * Holds one page of the consumable-request reply: data wraps result, and each entry carries an id,
 * the applicant's name and the apply time, all as strings. There are getters only, so callers read
 * these objects but never change them.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * One page of consumable requests to sign for or signed (findConsumeApplyPage.api).
 */
public class ReceiveConsumableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays null when the reply has no result key, so check it before iterating.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String id;
            private String applyerName;
            private String applyTime;

            public String getId() {
                return id;
            }

            public String getApplyerName() {
                return applyerName;
            }

            public String getApplyTime() {
                return applyTime;
            }
        }
    }
}
