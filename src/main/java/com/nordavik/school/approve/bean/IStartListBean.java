/*
 * Models one page of applications the user started as a top-level list of string rows, read
 * through getters only. A null list means there is nothing to show.
 */
package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * 我发起的 (findMyProcessPage.api): the user's applications with their current step, one page.
 */
public class IStartListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String externalId;
        private String name;
        private String xm;
        /**
         * newTask is a single string, not a task object, so a row carries only its text.
         */
        private String newTask;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getExternalId() {
            return externalId;
        }

        public String getName() {
            return name;
        }

        public String getXm() {
            return xm;
        }

        public String getNewTask() {
            return newTask;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
