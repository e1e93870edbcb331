package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * The caller's attendance of a month, one record a day from the first (findAttenceRecordDTOByStaffId.api).
 * attenceType "1" is a day with attendance, "2" one without. The calendar adds cells of its own
 * (weekday names, blanks) that carry only type, dateName, attenceType and check; the days it makes
 * for a month without records carry dateTime too.
 */
public class MonthAttendanceListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String recordId;
        private String dateTime;
        private String attenceType;
        private String ssdate;
        private String ssstatus;
        private String sxdate;
        private String sxstatus;
        private String xsdate;
        private String xsstatus;
        private String xxdate;
        private String xxstatus;
        private String dateName;
        private int type;
        private boolean check;

        public String getRecordId() {
            return recordId;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getAttenceType() {
            return attenceType;
        }

        public void setAttenceType(String attenceType) {
            this.attenceType = attenceType;
        }

        public String getSsdate() {
            return ssdate;
        }

        public String getSsstatus() {
            return ssstatus;
        }

        public String getSxdate() {
            return sxdate;
        }

        public String getSxstatus() {
            return sxstatus;
        }

        public String getXsdate() {
            return xsdate;
        }

        public String getXsstatus() {
            return xsstatus;
        }

        public String getXxdate() {
            return xxdate;
        }

        public String getXxstatus() {
            return xxstatus;
        }

        public String getDateName() {
            return dateName;
        }

        public void setDateName(String dateName) {
            this.dateName = dateName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
