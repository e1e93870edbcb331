/*
 * Wraps one data list of DataBean entries, each an evaluation with its id, name, xnName and
 * xqType, time window, status and progress. Every field is a String with only a getter, so nothing
 * here parses the times or checks status values.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/** Class evaluations of a school term (api/pjnew/evalinfo/findEvalItemNewApiPage.api). */
public class ClassAppraiseListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String xnName;
        private String xqType;
        /**
         * startTime and endTime are kept as the text given, so comparing them with the clock needs
         * parsing by the caller.
         */
        private String startTime;
        private String endTime;
        private String status;
        private String progress;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getXnName() {
            return xnName;
        }

        public String getXqType() {
            return xqType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStatus() {
            return status;
        }

        public String getProgress() {
            return progress;
        }
    }
}
