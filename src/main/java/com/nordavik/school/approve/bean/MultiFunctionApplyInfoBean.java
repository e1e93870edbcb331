/*
 * Holds one multi-function-room booking read from a reply: the outer object wraps a single
 * DataBean, and every booking value sits there as a String, times and equipment counts included.
 * Nothing in the class assigns a field, so each getter returns null until something fills the
 * object, and getData() is null when no data object was filled in.
 */
package com.nordavik.school.approve.bean;

/**
 * A multi-function-room booking (getSubFuncitionNew.api).
 */
public class MultiFunctionApplyInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Flat record of one booking. The is- flags and the num- counts are kept as text, so a caller
     * that needs a number or a yes/no value must convert it itself and handle null.
     */
    public static class DataBean {
        private String buildingName;
        private String roomName;
        private String classId;
        private String content;
        private String userMobil;
        private String startTime;
        private String endTime;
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

        public String getClassId() {
            return classId;
        }

        public String getContent() {
            return content;
        }

        public String getUserMobil() {
            return userMobil;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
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
    }
}
