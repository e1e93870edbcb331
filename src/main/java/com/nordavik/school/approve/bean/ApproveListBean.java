/*
 * Models one page of the user's workflow tasks, with the rows nested two levels down, first under
 * data and then under result. Every value is a string read through a getter, and there are no
 * setters, so each row holds exactly what the reply carried. A null data or a null result both
 * mean there are no rows to show.
 */
package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * 我的待办 / 已办 (findMyTaskPage.api): one page of the user's tasks under data.result.
 */
public class ApproveListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One task row. taskId, externalId and processId are three separate identifiers carried
         * side by side, and the class does not relate them.
         */
        public static class ResultBean {
            private String taskId;
            private String externalId;
            private String processId;
            private String processName;
            private String stepName;
            private String title;
            private String processCreator;
            private String processCreateTime;
            /**
             * Kept as the string delivered; the class gives it no meaning.
             */
            private String isRepeat;

            public String getTaskId() {
                return taskId;
            }

            public String getExternalId() {
                return externalId;
            }

            public String getProcessId() {
                return processId;
            }

            public String getProcessName() {
                return processName;
            }

            public String getStepName() {
                return stepName;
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

            public String getIsRepeat() {
                return isRepeat;
            }
        }
    }
}
