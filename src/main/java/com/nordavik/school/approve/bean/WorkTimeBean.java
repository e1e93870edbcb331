package com.nordavik.school.approve.bean;

/**
 * The attendance shift of a day (getAttenceSettingByDate.api): morning start/end (ssDate, sxDate)
 * and afternoon start/end (xsDate, xxDate), each "HH:mm".
 */
public class WorkTimeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ssDate;
        private String sxDate;
        private String xsDate;
        private String xxDate;

        public String getSsDate() {
            return ssDate;
        }

        public String getSxDate() {
            return sxDate;
        }

        public String getXsDate() {
            return xsDate;
        }

        public String getXxDate() {
            return xxDate;
        }
    }
}
