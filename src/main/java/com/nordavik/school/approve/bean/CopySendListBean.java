/*
 * Models one page of the copies sent to the user as a top-level list of rows. Each row is a flat
 * set of strings read through getters, with no setters. A null data list means the page carried
 * nothing.
 */
package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * 抄送我的 (findProcessShareVoPage.api): the copies sent to the user, one page.
 */
public class CopySendListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id, bussinessKey, taskId and processId are separate identifiers that the class leaves
         * unrelated; bussinessKey keeps the reply's spelling.
         */
        private String id;
        private String bussinessKey;
        private String taskId;
        private String processId;
        private String processName;
        private String title;
        private String creatorName;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getBussinessKey() {
            return bussinessKey;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getProcessId() {
            return processId;
        }

        public String getProcessName() {
            return processName;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
