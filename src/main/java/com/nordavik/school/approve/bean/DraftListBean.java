/*
 * Models one page of the user's saved drafts as a list of flat string rows, read through getters
 * only. Unlike the task list, data is the list itself rather than an object wrapping it, so a null
 * data means an empty page.
 */
package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * 草稿箱 (findProcessWorkDraftPage.api): the user's drafts, one page.
 */
public class DraftListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A draft carries externalId, processId and taskId like a live task row, all kept as the
         * strings given.
         */
        private String externalId;
        private String processId;
        private String taskId;
        private String processName;
        private String title;
        private String processCreator;
        private String processCreateTime;

        public String getExternalId() {
            return externalId;
        }

        public String getProcessId() {
            return processId;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getProcessName() {
            return processName;
        }

        public String getTitle() {
            return title;
        }

        public String getProcessCreator() {
            return processCreator;
        }

        public String getProcessCreateTime() {
            return processCreateTime;
        }
    }
}
