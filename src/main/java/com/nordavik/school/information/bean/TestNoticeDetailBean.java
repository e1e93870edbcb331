/*
 * Models one page of exam sittings as data.result; each row gives kmmc, begin and end time, kcNum,
 * kcPlace and bgColor, all held as text. Rows are read through getters only, except bgColor, which
 * also has a setter.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * Exam arrangement of one exam for a teacher (jw/cj/kwteachermessage/findKwTeacherMessageVoDetailPage.api): data.result holds one row per subject sitting.
 */
public class TestNoticeDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String kmmc;
            private String beginTime;
            private String endTime;
            private String kcNum;
            private String kcPlace;
            /**
             * bgColor can be assigned after parsing, so a display colour can be set per row
             * whether or not the reply carried one.
             */
            private String bgColor;

            public String getKmmc() {
                return kmmc;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getKcNum() {
                return kcNum;
            }

            public String getKcPlace() {
                return kcPlace;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }
        }
    }
}
