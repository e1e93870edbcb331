/*
 * Wraps one course object under data, reached through getData; outside code can only read it,
 * since the class has no setters. The nested DataBean carries the course's descriptive strings,
 * its video reference and file list, and the caller's courses as CourseBean pairs of code and
 * name.
 */
package com.nordavik.school.microCourse.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.List;

/**
 * 微课详情 (family/school/microlesson/getMicroLessonVoById.api). With an empty id the server
 * answers only the caller's courses (classCourseDTOList) and the current time (createTime), which
 * the upload and task screens use.
 */
public class MicroCourseDetailBean {

    /**
     * A single object, not a list; null when the reply has no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String gradeCode;
        private String courseType;
        private String teacherName;
        private String categoryName;
        private String createTime;
        /**
         * beginTime and endTime are plain strings, so comparing or formatting them is left to the
         * caller.
         */
        private String beginTime;
        private String endTime;
        private String remark;
        private String videoObjectId;
        /**
         * A primitive, so it reads false when the reply omits it, the same as an explicit false.
         */
        private boolean videoStatus;
        /**
         * Null when absent; the getter returns the stored list itself, so changes made through it
         * change this bean.
         */
        private List<AttaObjectBean> videoObjectFile;
        /**
         * Null or empty when the caller has no courses; each entry pairs courseCode with kcmc.
         */
        private List<CourseBean> classCourseDTOList;

        public String getName() {
            return name;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getVideoObjectId() {
            return videoObjectId;
        }

        public boolean isVideoStatus() {
            return videoStatus;
        }

        public List<AttaObjectBean> getVideoObjectFile() {
            return videoObjectFile;
        }

        public List<CourseBean> getClassCourseDTOList() {
            return classCourseDTOList;
        }

        /** A course the teacher teaches: its code and name (课程名称). */
        public static class CourseBean {
            private String courseCode;
            private String kcmc;

            public String getCourseCode() {
                return courseCode;
            }

            public String getKcmc() {
                return kcmc;
            }
        }
    }
}
