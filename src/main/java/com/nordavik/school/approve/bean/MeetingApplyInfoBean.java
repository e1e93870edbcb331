/*
 * Models the reply for one meeting-room booking: a data object with the room, subject, times,
 * equipment values and attendee list. Unlike the application beans beside it, it does not extend
 * BaseResultBean, so it carries only data. All values are strings with getters and no setters.
 */
package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * A meeting-room booking (getSubConferenceById.api) with its attendees.
 */
public class MeetingApplyInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SubConferencePeoVOListBean> subConferencePeoVOList;
        private String buildingName;
        private String roomName;
        private String subject;
        private String content;
        private String creatorMobile;
        /**
         * Times arrive as startTimeStr and endTimeStr, already as text; nothing here parses them.
         */
        private String startTimeStr;
        private String endTimeStr;
        /**
         * The is* values and the num* values all arrive as strings; nothing here turns them into
         * booleans or numbers.
         */
        private String isComputer;
        private String isProjector;
        private String isShowcase;
        private String numWireless;
        private String numWiremicro;
        private String remark;

        public String getBuildingName() {
            return buildingName;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public String getCreatorMobile() {
            return creatorMobile;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public String getIsComputer() {
            return isComputer;
        }

        public String getIsProjector() {
            return isProjector;
        }

        public String getIsShowcase() {
            return isShowcase;
        }

        public String getNumWireless() {
            return numWireless;
        }

        public String getNumWiremicro() {
            return numWiremicro;
        }

        public String getRemark() {
            return remark;
        }

        public List<SubConferencePeoVOListBean> getSubConferencePeoVOList() {
            return subConferencePeoVOList;
        }

        /**
         * One attendee, carrying only perName. A null or empty attendee list means no attendees
         * were listed.
         */
        public static class SubConferencePeoVOListBean {
            private String perName;

            public String getPerName() {
                return perName;
            }
        }
    }
}
