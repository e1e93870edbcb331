package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * Reply of the workflow's "next step" query: the steps the process can go on to, each with the
 * people who may handle it.
 */
public class ActivitiNextLinkBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String condition;
        private String isLastTask;
        private List<DataListBean> activitiNodeUserVOList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCondition() {
            return condition;
        }

        /** "1" when the step ends the process. */
        public String getIsLastTask() {
            return isLastTask;
        }

        public List<DataListBean> getActivitiNodeUserVOList() {
            return activitiNodeUserVOList;
        }

        public static class DataListBean {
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
}
