/*
 * Holds a page of work rows, each giving an id, name, author name and cover path as Strings
 * through getters only.
 */
package com.nordavik.school.studentWorks.bean;

import java.util.List;

/** One page of student works (stbm/studentwork/findStudentWorkImagePage.api). */
public class StudentWorksListBean {
    /**
     * Never assigned in the class, so it stays null unless filled from outside.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String authorName;
        private String coverPath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getCoverPath() {
            return coverPath;
        }
    }
}
