package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * A list of courses (or grades): code and name; check marks the entries chosen in a filter.
 */
public class CourseListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String name;
        private boolean check;

        public DataBean(String code, String name, boolean check) {
            this.code = code;
            this.name = name;
            this.check = check;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
