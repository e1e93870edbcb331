/*
 * Models one page of exam notices as data.result, each row an exam with id, title, xnName and
 * start and end time, all held as text. The class has no logic beyond nested getters.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * Page of exam notices (jw/cj/kwmanagement/find*KwManagementVoPage.api): data.result holds the exams.
 */
public class TestNoticeListBean {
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
            private String title;
            private String xnName;
            /**
             * Start and end are kept as text and are neither parsed nor compared here.
             */
            private String startTime;
            private String endTime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getXnName() {
                return xnName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
