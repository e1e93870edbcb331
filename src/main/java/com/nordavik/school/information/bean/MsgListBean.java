/*
 * Holds one page of messages for a single category. The fields have no setters here and are only
 * read through their getters.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * Messages of one category (message centre): data is the page's list of messages.
 */
public class MsgListBean {
    /**
     * data stays null if nothing fills it, so check it before use.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One message. Every value is a String, so flags such as state and readState must be compared
     * as text, not as numbers or booleans.
     */
    public static class DataBean {
        private String id;
        private String optionId;
        private String userId;
        private String type;
        /**
         * typeSecond sits alongside type as a second category code; both are kept unparsed.
         */
        private String typeSecond;
        private String name;
        private String message;
        private String content;
        private String detail;
        private String state;
        private String readState;
        private String creatorName;
        /**
         * createTime and updateTime are plain strings. Any ordering or formatting must parse them
         * first.
         */
        private String createTime;
        private String updateTime;
        /**
         * businesskey and businesskeyShare are separate keys and are passed on unchanged.
         */
        private String businesskey;
        private String businesskeyShare;
        private String linkId;
        /**
         * processId, taskId and stepName are carried as given; this class does not use them.
         */
        private String processId;
        private String taskId;
        private String stepName;

        public String getId() {
            return id;
        }

        public String getOptionId() {
            return optionId;
        }

        public String getUserId() {
            return userId;
        }

        public String getType() {
            return type;
        }

        public String getTypeSecond() {
            return typeSecond;
        }

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }

        public String getContent() {
            return content;
        }

        public String getDetail() {
            return detail;
        }

        public String getState() {
            return state;
        }

        public String getReadState() {
            return readState;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getBusinesskey() {
            return businesskey;
        }

        public String getBusinesskeyShare() {
            return businesskeyShare;
        }

        public String getLinkId() {
            return linkId;
        }

        public String getProcessId() {
            return processId;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getStepName() {
            return stepName;
        }
    }
}
