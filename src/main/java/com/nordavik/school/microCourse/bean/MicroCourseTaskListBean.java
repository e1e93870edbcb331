/*
 * Holds one page of task records under data. Each record ties a release to a micro-course with its
 * name, teacher, cover files and watch counters, all read-only and all strings except the file
 * list.
 */
package com.nordavik.school.microCourse.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.List;

/**
 * 我的微课任务 (family/school/microlessontaskrecord/findMicroLessonTaskRecordVoPage.api): the
 * student's task records, each with its release, course and watch state (status "1" started,
 * "2" finished).
 */
public class MicroCourseTaskListBean {

    /**
     * Null when the reply has no data, since nothing here assigns it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String releaseId;
        private String microLessonId;
        private String microLessonName;
        private String teacherName;
        /**
         * readNum, videoTotalTime and videoReadTime are strings, so any progress figure needs
         * parsing by the caller; null or non-numeric text makes that parse fail.
         */
        private String readNum;
        private String videoTotalTime;
        private String videoReadTime;
        /**
         * A String, so callers compare with equals; null or any value other than the two listed
         * matches neither state.
         */
        private String status;
        /**
         * Null when the reply has no cover files.
         */
        private List<AttaObjectBean> photoObjectFile;

        public String getReleaseId() {
            return releaseId;
        }

        public String getMicroLessonId() {
            return microLessonId;
        }

        public String getMicroLessonName() {
            return microLessonName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getReadNum() {
            return readNum;
        }

        public String getVideoTotalTime() {
            return videoTotalTime;
        }

        public String getVideoReadTime() {
            return videoReadTime;
        }

        public String getStatus() {
            return status;
        }

        public List<AttaObjectBean> getPhotoObjectFile() {
            return photoObjectFile;
        }
    }
}
