/*
 * Holds one student work for display: text fields for its name, club, xnName and xqName, teacher,
 * author, participants and introduction, the thumbUp and collect flags, and three lists of
 * attachment objects for cover, photos and audio. Every field has only a getter, so a change of
 * like or collect state cannot be written back into this object.
 */
package com.nordavik.school.studentWorks.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.List;

/**
 * One student work (stbm/studentwork/getStudentWorkVoById.api); thumbUp and collect are "1" when
 * the user has liked / collected it.
 */
public class StudentWorksDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String associationName;
        private String xnName;
        private String xqName;
        private String teacherName;
        private String authorName;
        private String participantName;
        private String introduce;
        /**
         * Held as text, so a test for "1" written as "1".equals(thumbUp) gives false instead of
         * throwing when the field is absent.
         */
        private String thumbUp;
        private String collect;
        /**
         * Each attachment list is separate and may be null or empty, so each needs its own check
         * before use.
         */
        private List<AttaObjectBean> coverObjectFile;
        private List<AttaObjectBean> photoObjectFile;
        private List<AttaObjectBean> audioObjectFile;

        public String getName() {
            return name;
        }

        public String getAssociationName() {
            return associationName;
        }

        public String getXnName() {
            return xnName;
        }

        public String getXqName() {
            return xqName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getParticipantName() {
            return participantName;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getThumbUp() {
            return thumbUp;
        }

        public String getCollect() {
            return collect;
        }

        public List<AttaObjectBean> getCoverObjectFile() {
            return coverObjectFile;
        }

        public List<AttaObjectBean> getPhotoObjectFile() {
            return photoObjectFile;
        }

        public List<AttaObjectBean> getAudioObjectFile() {
            return audioObjectFile;
        }
    }
}
