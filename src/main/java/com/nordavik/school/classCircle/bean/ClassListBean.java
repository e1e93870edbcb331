/*
 * Holds the decoded class list: a list of entries, each carrying a class id, class name and grade
 * name, read only through getters.
 */
package com.nordavik.school.classCircle.bean;

import java.util.List;

/** The classes whose circles the user may see (jw/jx/classcircle/gradeClassList.api). */
public class ClassListBean {
    /**
     * Stays null unless filled; with no setters, only code with field access such as a reflective
     * JSON decoder can set it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String classId;
        private String className;
        private String gradeName;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getGradeName() {
            return gradeName;
        }
    }
}
