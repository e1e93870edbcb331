package com.nordavik.school.officeWork.bean;

/**
 * One clock-in slot of a day as the day list shows it: type 1..4 (morning in/out, afternoon
 * in/out), the shift's time, the card time, its state and the day's date.
 */
public class DayAttendanceBean {
    private int type;
    private String recordId;
    private String shouldCardTime;
    private String cardTime;
    private String state;
    private String date;
    private String canCorrect;

    public DayAttendanceBean(int type, String recordId, String shouldCardTime, String cardTime, String state, String date) {
        this.type = type;
        this.recordId = recordId;
        this.shouldCardTime = shouldCardTime;
        this.cardTime = cardTime;
        this.state = state;
        this.date = date;
    }

    public DayAttendanceBean(int type, String recordId, String shouldCardTime, String cardTime, String state, String date, String canCorrect) {
        this(type, recordId, shouldCardTime, cardTime, state, date);
        this.canCorrect = canCorrect;
    }

    public int getType() {
        return type;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getShouldCardTime() {
        return shouldCardTime;
    }

    public String getCardTime() {
        return cardTime;
    }

    public String getState() {
        return state;
    }

    public String getDate() {
        return date;
    }
}
