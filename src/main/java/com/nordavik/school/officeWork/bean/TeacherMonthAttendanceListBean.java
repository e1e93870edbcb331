/*
 * Holds one monthly attendance response for a teacher: flag and result strings plus a list of
 * DataBean day records. DataBean mixes record fields, such as attenceDate, attenceWeekend and four
 * status and date strings per day, with display fields dateName, check and type that
 * TeacherMonthAttendanceAdapter sets while laying out its calendar grid. The adapter also creates
 * bare DataBeans for week labels and blank cells, whose record fields stay null apart from
 * attenceWeekend.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * 查询当月考勤信息
 */
public class TeacherMonthAttendanceListBean {


    /**
     * flag :
     * result :
     * data :
     */

    private String flag;
    private String result;
    /**
     * The day records the adapter lays out as one month; null or empty gives it an empty grid.
     */
    private List<DataBean> data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself, so the adapter's in-place changes to these beans are visible
     * here too.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One calendar cell, either a downloaded day record or a cell the adapter builds; type tells
     * them apart in the grid.
     */
    public static class DataBean {
        /**
         * jgh :
         * organName : xxxxx
         * attenceNum : 114
         * attenceWeek : 2018-02
         * attenceWeekend : 1
         * canCorrect : 0
         * organType : 3
         * recordId :
         * sleaveMinute :
         * ssCorrectId :
         * ssDate : 2018-02-01 08:00:23
         * ssStatus : 1
         * staffId : 9
         * staffName :
         * sxCorrectId :
         * sxDate : 2018-02-01 11:36:00
         * sxStatus : 1
         * xleaveMinute :
         * xsCorrectId :
         * xsDate : 2018-02-01 17:04:00
         * xsStatus : 1
         * xxCorrectId :
         * xxDate : 2018-02-01 20:56:00
         * xxStatus : 1
         */
        private String jgh;
        private String organName;
        private String attenceNum;
        private String attenceWeek;
        /**
         * Compared by the adapter with "1" and "2": "1" date cells show a status dot and accept
         * taps, "2" cells do neither, and a null value shows the dot colour state but ignores
         * taps.
         */
        private String attenceWeekend;
        private String canCorrect;
        private String organType;
        private String recordId;
        private String sleaveMinute;
        private String ssCorrectId;
        private String ssDate;
        /**
         * First of the four status strings checkState reads; all four must be non-empty and within
         * "1478" for the green dot, otherwise the orange one is shown.
         */
        private String ssStatus;
        private String staffId;
        private String staffName;
        private String sxCorrectId;
        private String sxDate;
        /**
         * Second status string checked by checkState.
         */
        private String sxStatus;
        private String xleaveMinute;
        private String xsCorrectId;
        private String xsDate;
        /**
         * Third status string checked by checkState.
         */
        private String xsStatus;
        private String xxCorrectId;
        private String xxDate;
        /**
         * Fourth status string checked by checkState.
         */
        private String xxStatus;

        /**
         * 添加
         */
        public static final int TYPE_WEEK_NAME=1;
        public static final int TYPE_EMPTY=2;
        public static final int TYPE_DATE=3;

        /**
         * Shown text: a weekday label, a day number, or "" for padding.
         */
        private String dateName;
        /**
         * Selection flag; the adapter keeps at most one cell of its grid checked, and that cell
         * gets the orange circle and is reported to the listener.
         */
        private boolean check;
        /**
         * Holds one of the TYPE_ constants once the adapter has placed the bean.
         */
        private int type;

        public String getDateName() {
            return dateName;
        }

        public void setDateName(String dateName) {
            this.dateName = dateName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * 用于点击日期查询
         */
        private String attenceDate;
        private String attenceDayWeek;

        public String getAttenceDate() {
            return attenceDate;
        }

        public void setAttenceDate(String attenceDate) {
            this.attenceDate = attenceDate;
        }

        public String getAttenceDayWeek() {
            return attenceDayWeek;
        }

        public void setAttenceDayWeek(String attenceDayWeek) {
            this.attenceDayWeek = attenceDayWeek;
        }

        public String getJgh() {
            return jgh;
        }

        public void setJgh(String jgh) {
            this.jgh = jgh;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getAttenceNum() {
            return attenceNum;
        }

        public void setAttenceNum(String attenceNum) {
            this.attenceNum = attenceNum;
        }

        public String getAttenceWeek() {
            return attenceWeek;
        }

        public void setAttenceWeek(String attenceWeek) {
            this.attenceWeek = attenceWeek;
        }

        public String getAttenceWeekend() {
            return attenceWeekend;
        }

        public void setAttenceWeekend(String attenceWeekend) {
            this.attenceWeekend = attenceWeekend;
        }

        public String getCanCorrect() {
            return canCorrect;
        }

        public void setCanCorrect(String canCorrect) {
            this.canCorrect = canCorrect;
        }

        public String getOrganType() {
            return organType;
        }

        public void setOrganType(String organType) {
            this.organType = organType;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getSlateMinute() {
            return slateMinute;
        }

        public void setSlateMinute(String slateMinute) {
            this.slateMinute = slateMinute;
        }

        /**
         * Declared after its accessors, which Java allows; it is an ordinary field of DataBean.
         */
        private String slateMinute;

        public String getSleaveMinute() {
            return sleaveMinute;
        }

        public void setSleaveMinute(String sleaveMinute) {
            this.sleaveMinute = sleaveMinute;
        }

        public String getSsCorrectId() {
            return ssCorrectId;
        }

        public void setSsCorrectId(String ssCorrectId) {
            this.ssCorrectId = ssCorrectId;
        }

        public String getSsDate() {
            return ssDate;
        }

        public void setSsDate(String ssDate) {
            this.ssDate = ssDate;
        }

        public String getSsStatus() {
            return ssStatus;
        }

        public void setSsStatus(String ssStatus) {
            this.ssStatus = ssStatus;
        }

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getSxCorrectId() {
            return sxCorrectId;
        }

        public void setSxCorrectId(String sxCorrectId) {
            this.sxCorrectId = sxCorrectId;
        }

        public String getSxDate() {
            return sxDate;
        }

        public void setSxDate(String sxDate) {
            this.sxDate = sxDate;
        }

        public String getSxStatus() {
            return sxStatus;
        }

        public void setSxStatus(String sxStatus) {
            this.sxStatus = sxStatus;
        }

        public String getXlateMinute() {
            return xlateMinute;
        }

        public void setXlateMinute(String xlateMinute) {
            this.xlateMinute = xlateMinute;
        }

        /**
         * Declared after its accessors, which Java allows.
         */
        private String xlateMinute;

        public String getXleaveMinute() {
            return xleaveMinute;
        }

        public void setXleaveMinute(String xleaveMinute) {
            this.xleaveMinute = xleaveMinute;
        }

        public String getXsCorrectId() {
            return xsCorrectId;
        }

        public void setXsCorrectId(String xsCorrectId) {
            this.xsCorrectId = xsCorrectId;
        }

        public String getXsDate() {
            return xsDate;
        }

        public void setXsDate(String xsDate) {
            this.xsDate = xsDate;
        }

        public String getXsStatus() {
            return xsStatus;
        }

        public void setXsStatus(String xsStatus) {
            this.xsStatus = xsStatus;
        }

        public String getXxCorrectId() {
            return xxCorrectId;
        }

        public void setXxCorrectId(String xxCorrectId) {
            this.xxCorrectId = xxCorrectId;
        }

        public String getXxDate() {
            return xxDate;
        }

        public void setXxDate(String xxDate) {
            this.xxDate = xxDate;
        }

        /**
         * Read by the adapter together with the other three status strings when it picks the dot
         * colour.
         */
        public String getXxStatus() {
            return xxStatus;
        }

        public void setXxStatus(String xxStatus) {
            this.xxStatus = xxStatus;
        }
    }
}
