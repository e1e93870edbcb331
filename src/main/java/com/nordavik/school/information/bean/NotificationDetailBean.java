/*
 * Holds a parsed notice-detail reply in three nested levels: the outer object, its data with the
 * notice's own fields, and one entry per attachment. NotificationDetailActivity fills it with Gson
 * and reads the title, content, update time, read count and attachment count from it; every field
 * has a getter and no setter.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * One school notice (base/notice/getNoticeById.api): title, body and attachments.
 */
public class NotificationDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String updateTime;
        /**
         * Read count is kept as text; the detail screen joins it into its description line without
         * parsing it.
         */
        private String readNum;
        /**
         * Null when the reply carries no attachment list, so callers check for null as well as for
         * an empty list.
         */
        private List<AttaInfoListBean> attaInfoList;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getReadNum() {
            return readNum;
        }

        public List<AttaInfoListBean> getAttaInfoList() {
            return attaInfoList;
        }

        public static class AttaInfoListBean {
            private String fileName;
            private String extendName;
            private String path;

            public String getFileName() {
                return fileName;
            }

            public String getExtendName() {
                return extendName;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
