/*
 * One mutable class serves two views. Calendar cells use type, position, dateName, dateString and
 * the today, check and haveSchedule flags. Day-list rows use id, content and that day's start and
 * end times. Every field starts at its default and is set through setters by the code that builds
 * the views.
 */
package com.nordavik.school.officeWork.bean;

/**
 * A cell of the schedule calendar (type 0 blank, 1 weekday name, 2 day) or a schedule's part on
 * one day in the day list (start/end time of that day, content, schedule id).
 */
public class PersonScheduleShowBean {
    /**
     * type 0, 1 or 2 picks the cell kind from the class note; no check restricts it to those
     * values.
     */
    private int type;
    private int position;
    private String dateName;
    private String dateString;
    /**
     * These are three independent flags, so a cell may be today, selected and have a schedule all
     * at once.
     */
    private boolean today;
    private boolean check;
    private boolean haveSchedule;
    private String id;
    private String content;
    /**
     * startTime and endTime hold the part of the schedule on that one day, while startDate and
     * endDate keep its whole span.
     */
    private String startTime;
    private String endTime;
    private String startDate;
    private String endDate;
    /**
     * The reminder and repeat values are kept as the strings given, with no check.
     */
    private String remind;
    private String repeat;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDateName() {
        return dateName;
    }

    public void setDateName(String dateName) {
        this.dateName = dateName;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isHaveSchedule() {
        return haveSchedule;
    }

    public void setHaveSchedule(boolean haveSchedule) {
        this.haveSchedule = haveSchedule;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
