/*
 * Holds version history: data.result lists releases, each with a version number, release time and
 * content text, all as strings.
 */
package com.nordavik.school.mine.bean;

import java.util.List;

/**
 * 版本更新记录（分页结果）
 */
public class VersionListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The bean keeps only the list of records, with no page number or total count.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String versionNumber;
            private String releaseTime;
            private String content;

            public String getVersionNumber() {
                return versionNumber;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
