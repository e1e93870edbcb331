/*
 * Holds the token-based message list, read only through getters.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * Message list by token (base/message/getMessageByToken.api): data is the list of messages, or of categories with their unread count.
 */
public class NotificationAllListBean {
    /**
     * data is null when unset, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry: a message, or a category with its count. All values are strings.
     */
    public static class DataBean {
        private String optionId;
        private String typeFirst;
        private String message;
        private String content;
        private String readState;
        /**
         * num is a count held as text, so parse it before any arithmetic or comparison.
         */
        private String num;
        private String updateTime;

        public String getOptionId() {
            return optionId;
        }

        public String getTypeFirst() {
            return typeFirst;
        }

        public String getMessage() {
            return message;
        }

        public String getContent() {
            return content;
        }

        public String getReadState() {
            return readState;
        }

        public String getNum() {
            return num;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
