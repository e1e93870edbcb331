package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * Reply of getStartTaskNode / getNextTaskNode: the steps the application can go to next. Each
 * step has its name (the radio button text), the condition sent back as "flag", whether it ends
 * the process (isLastTask "1"), and the people preset for it (empty: pick one in the organization).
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

        public String getIsLastTask() {
            return isLastTask;
        }

        public List<DataListBean> getActivitiNodeUserVOList() {
            return activitiNodeUserVOList;
        }

        /** A person preset as the step's handler: staff id and name. */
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
