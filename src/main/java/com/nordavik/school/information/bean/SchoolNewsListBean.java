/*
 * Models one page of school news as data.result, each item a summary with id, title, introduction,
 * image string, date and read count. Unlike the notice list, it has a date field where the notices
 * have updateTime, and every value is read-only text.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * Page of school news (platform/news/findNewsPage.api): data.result holds the news items.
 */
public class SchoolNewsListBean {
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
            private String introduction;
            /**
             * imgArr is held as a single String, not a list; nothing in this class splits it.
             */
            private String imgArr;
            private String date;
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

            public String getImgArr() {
                return imgArr;
            }

            public String getDate() {
                return date;
            }

            public String getReadNum() {
                return readNum;
            }
        }
    }
}
