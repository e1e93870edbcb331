package com.nordavik.school.approve.bean;

/**
 * Reply of the workflow's "current step" query (getCurrentTaskNode.api): the step a task is on.
 */
public class ActivitiCurrentLinkBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
