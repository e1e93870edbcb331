/*
 * Holds a two-level list: each DataBean wraps a dataDetial list, and each entry gives a display
 * name plus its xnId and xqId, all as Strings with getters only.
 */
package com.nordavik.school.studentWork.bean;

import java.util.List;

/**
 * The school years of a student's transcripts, each with its terms (queryStudentTestXnXqList.api).
 */
public class TranscriptListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Not assigned in the class, so an entry's list may be null; check before iterating.
         */
        private List<DataDetialBean> dataDetial;

        public List<DataDetialBean> getDataDetial() {
            return dataDetial;
        }

        public static class DataDetialBean {
            private String name;
            private String xnId;
            private String xqId;

            public String getName() {
                return name;
            }

            public String getXnId() {
                return xnId;
            }

            public String getXqId() {
                return xqId;
            }
        }
    }
}
