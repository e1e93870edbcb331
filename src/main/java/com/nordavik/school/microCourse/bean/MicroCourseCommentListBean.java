/*
 * Holds one page of comments as a list of entries with four strings each; the getters and setters
 * read and write the fields directly, with no checks.
 */
package com.nordavik.school.microCourse.bean;

import java.util.List;

/**
 * 微课评论列表 (family/school/microlessoncomment/findMicroLessonCommentVoPage.api). The detail
 * screen also builds a DataBean itself for the comment it has just sent.
 */
public class MicroCourseCommentListBean {

    /**
     * Null when the reply has no data, since nothing here sets it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String comments;
        /**
         * Kept as text with no parsing, so a hand-built entry shows exactly the string its caller
         * sets.
         */
        private String createTime;
        private String studentName;
        private String studentHeadImage;

        public String getComments() {
            return comments;
        }

        /**
         * Setters let a caller fill an entry without a server reply; each one overwrites its field
         * and accepts null.
         */
        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentHeadImage() {
            return studentHeadImage;
        }

        public void setStudentHeadImage(String studentHeadImage) {
            this.studentHeadImage = studentHeadImage;
        }
    }
}
