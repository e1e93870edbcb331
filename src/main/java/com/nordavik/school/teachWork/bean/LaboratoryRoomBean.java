/*
 * Wraps a data list of rooms, each with id, roomName and roomPlace as read-only strings. Nothing
 * here fills the list, so callers should check for null before use.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The rooms of one use (sys/laboratory/getLaboratoryRoom.api?roomUseCode=).
 */
public class LaboratoryRoomBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String roomName;
        private String roomPlace;

        public String getId() {
            return id;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomPlace() {
            return roomPlace;
        }
    }
}
