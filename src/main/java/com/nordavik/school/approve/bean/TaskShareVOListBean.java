package com.nordavik.school.approve.bean;

/** One person a process step was copied to (抄送): state "1" once read, with the time read. */
public class TaskShareVOListBean {
    private String userName;
    private String state;
    private String updateTime;

    public String getUserName() {
        return userName;
    }

    public String getState() {
        return state;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
