/*
 * Holds the parsed reply in three nested levels: the list of class groups, each group's type and
 * grade and class labels, and the people in it with their contact details. Nothing here assigns a
 * value, so every getter returns the field as parsing left it.
 */
package com.nordavik.school.main.bean;

import java.util.List;

/**
 * Reply of platform/classteacher/getClassTeacherAndStudent.api: per class, a group of its teachers
 * or of its students (type "teacher" / "student"), each person with phone and, when already a
 * common contact, the contact's id and type.
 */
public class ClassTeacherAndStudentBean {
    /**
     * Null when the reply has no data key, so callers must check before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String gradeName;
        private String className;
        /**
         * Can likewise be null or empty; a group with no people still carries its grade and class
         * names.
         */
        private List<DataListBean> dataList;

        public String getType() {
            return type;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getClassName() {
            return className;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String staffId;
            private String name;
            private String mobile;
            /**
             * mobile and phone are kept as separate strings and returned as stored; nothing here
             * chooses between them.
             */
            private String phone;
            private String courseName;
            private String contactId;
            private String contactType;

            public String getStaffId() {
                return staffId;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPhone() {
                return phone;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getContactId() {
                return contactId;
            }

            public String getContactType() {
                return contactType;
            }
        }
    }
}
