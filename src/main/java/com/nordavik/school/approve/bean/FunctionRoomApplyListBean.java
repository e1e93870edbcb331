/*
 * Models the rows of three room-booking lists with one shared row type, so each row carries the
 * union of their fields, and any field a given list does not send stays null. Task-style fields
 * such as taskId, stepName and processCreator sit beside booking-style fields such as
 * buildingName, roomName, startTime, endTime and state, and the class does not say which list
 * fills which. All values are strings read through getters, with no setters.
 */
package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * Room-booking management lists: lab reviews (findMyTaskPageNew.api), multi-function room
 * bookings (findSubFuncitionPage.api) and meeting-room bookings (findPersonConferencePage.api).
 */
public class FunctionRoomApplyListBean {
    /**
     * A null list means the page carried no rows.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String taskId;
        private String externalId;
        private String processId;
        private String processName;
        private String stepName;
        private String title;
        private String processCreator;
        private String processCreateTime;
        private String isRepeat;
        /**
         * returnType is a string the class gives no meaning, as it is in ExperimentApplyInfoBean's
         * data.
         */
        private String returnType;
        /**
         * Two pairs name people, userName with userMobil and creatorName with creatorMobile;
         * userMobil keeps the reply's spelling.
         */
        private String userName;
        private String userMobil;
        private String creatorName;
        private String creatorMobile;
        private String subject;
        private String buildingName;
        private String roomName;
        private String startTime;
        private String endTime;
        /**
         * state is kept as the string delivered; no values are checked or mapped here.
         */
        private String state;

        public String getId() {
            return id;
        }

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

        public String getReturnType() {
            return returnType;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserMobil() {
            return userMobil;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getCreatorMobile() {
            return creatorMobile;
        }

        public String getSubject() {
            return subject;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getState() {
            return state;
        }
    }
}
