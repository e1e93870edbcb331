/*
 * Unwraps in two levels: data is a DataBean whose result list holds one ResultBean per attendance
 * record, with its id and signName. Only the records of this page are kept; no paging fields are
 * modeled.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * One page of a club's attendance records (AssociationSignListByAssociationId.api).
 */
public class OrgnAttendanceListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String id;
            private String signName;

            public String getId() {
                return id;
            }

            public String getSignName() {
                return signName;
            }
        }
    }
}
