/*
 * Maps a reply whose data is a list of class members, each with an id, a name and a type string.
 */
package com.nordavik.school.organization.bean;

import java.util.List;

/**
 * 班级通讯录: the teachers and students of one class
 * (jw/jx/classcircle/queryStudentStaffByClassIdList.api).
 */
public class ClassUserListBean {

    /**
     * Stays null if the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /** "1" 学生, otherwise 教师 */
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
