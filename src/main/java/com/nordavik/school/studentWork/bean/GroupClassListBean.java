package com.nordavik.school.studentWork.bean;

import java.util.List;

/**
 * One page of the students placed in a class by class dividing (getClassDividingClassPage.api).
 */
public class GroupClassListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String sex;
        private String graduateSchool;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getGraduateSchool() {
            return graduateSchool;
        }
    }
}
