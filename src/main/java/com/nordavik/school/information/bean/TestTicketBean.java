/*
 * Holds a reply as plain data. The outer object carries a result string, a flag string and one
 * DataBean. DataBean carries a set of person and seat strings plus a list of KwKmMessageListBean
 * rows, each made of four strings. No method does more than store or return a field, so nothing is
 * checked or converted, and a field that was never set reads back as null.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * Outer wrapper. result and flag are free strings, so any test of flag against a value such as
 * "true" is left to the caller.
 */
public class TestTicketBean {

    /**
     * Null until setData is called, so readers must check it before reaching the nested fields.
     */
    private DataBean data;
    private String result;
    private String flag;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Static nested, so it can be built without an outer TestTicketBean. Every field is a String
     * except the list, and all of them start null.
     */
    public static class DataBean {

        private String name;
        private String stSeatNum;
        private String photoPath;
        private String graduateSchool;
        private String seatNum;
        private String sex;
        private String examNum;
        private String kcNum;
        private String remark;
        private String title;
        private String kcPlace;
        /**
         * Holds the exact list passed in, not a copy, and stays null until set.
         */
        private List<KwKmMessageListBean> kwKmMessageList;

        public String getStSeatNum() {
            return stSeatNum;
        }

        public void setStSeatNum(String stSeatNum) {
            this.stSeatNum = stSeatNum;
        }

        public String getGraduateSchool() {
            return graduateSchool;
        }

        public void setGraduateSchool(String graduateSchool) {
            this.graduateSchool = graduateSchool;
        }

        public String getExamNum() {
            return examNum;
        }

        public void setExamNum(String examNum) {
            this.examNum = examNum;
        }
        public String getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getKcPlace() {
            return kcPlace;
        }

        public void setKcPlace(String kcPlace) {
            this.kcPlace = kcPlace;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKcNum() {
            return kcNum;
        }

        public void setKcNum(String kcNum) {
            this.kcNum = kcNum;
        }

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * bean's contents.
         */
        public List<KwKmMessageListBean> getKwKmMessageList() {
            return kwKmMessageList;
        }

        /**
         * Keeps the caller's reference, so later changes the caller makes to that list show
         * through this bean.
         */
        public void setKwKmMessageList(List<KwKmMessageListBean> kwKmMessageList) {
            this.kwKmMessageList = kwKmMessageList;
        }

        /**
         * One row of kwKmMessageList. Its four strings are stored and returned unchanged, with no
         * format rule on date.
         */
        public static class KwKmMessageListBean {

            private String kmInfo;
            private String date;
            private String sw;
            private String xw;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getSw() {
                return sw;
            }

            public void setSw(String sw) {
                this.sw = sw;
            }

            public String getKmInfo() {
                return kmInfo;
            }

            public void setKmInfo(String kmInfo) {
                this.kmInfo = kmInfo;
            }

            public String getXw() {
                return xw;
            }

            public void setXw(String xw) {
                this.xw = xw;
            }
        }
    }
}
