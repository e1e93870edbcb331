/*
 * Holds one page as a list of DataBean entries. The server's fields are read-only, and one local
 * check flag is changed by the picker through setCheck.
 */
package com.nordavik.school.microCourse.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.io.Serializable;
import java.util.List;

/**
 * 微课列表 (family/school/microlesson/findMicroLessonVoPage.api): one page of micro-courses with
 * their cover and video files. DataBean travels in Intents (the course picker's selection).
 */
public class MicroCourseListBean {

    /**
     * Null when the reply has no data, since nothing here assigns it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Java serialization of this bean also writes the two AttaObjectBean lists, so writing throws
     * NotSerializableException unless their elements are serializable too.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String courseType;
        private String createTime;
        private String teacherName;
        private List<AttaObjectBean> photoObjectFile;
        /**
         * Both file lists are returned as stored, not copied, and may be null.
         */
        private List<AttaObjectBean> videoObjectFile;
        /** Ticked in the course picker; not from the server. */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public List<AttaObjectBean> getPhotoObjectFile() {
            return photoObjectFile;
        }

        public List<AttaObjectBean> getVideoObjectFile() {
            return videoObjectFile;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * No check on the value; every parsed entry starts with false, the default of a boolean
         * field.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
