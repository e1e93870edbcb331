/*
 * Holds the booking list returned by the conference-booking message endpoints. The class has no
 * setters, so its fields are only read through getters.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * 预约通知 / 会议通知 list (sys/subconferenceNew/findMyConference*List.api): data is the list of bookings.
 */
public class FunctionRoomMsgListBean {
    /**
     * data is null until something fills it, so callers should check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One booking entry. Every value, including state and type, is kept as text.
     */
    public static class DataBean {
        private String id;
        private String messageId;
        private String type;
        private String state;
        private String subject;
        private String content;
        private String buildingName;
        private String roomName;
        /**
         * Start and end times come as strings and are shown as given; nothing here parses them.
         */
        private String startTimeStr;
        private String endTimeStr;

        public String getId() {
            return id;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }
    }
}
