/*
 * Models one page of the notice list as data.result, a list of summaries with id, title,
 * introduction, update time and read count, all held as text with getters only.
 * NotificationActivity parses each page into it with Gson and adds the result list to its
 * adapter's data.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * Page of school notices (base/notice/findNoticePage.api): data.result holds the notices.
 */
public class NotificationListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Its size against the page size tells NotificationActivity whether more pages remain:
         * fewer than 10 items ends paging.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String id;
            private String title;
            private String introduction;
            private String updateTime;
            private String readNum;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getReadNum() {
                return readNum;
            }
        }
    }
}
