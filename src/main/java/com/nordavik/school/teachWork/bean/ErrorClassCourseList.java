/*
 * Tracks classes whose actual course differs from the expected one and turns them into a readable
 * message. add relies on the bean's equals, which compares only grade id and class id, to drop any
 * earlier entry for the same class. It keeps the new entry only if its two course ids differ, then
 * returns the text for the whole list. getErrorText builds that text, one line per entry, and is
 * static so any list can be formatted without this holder.
 */
package com.nordavik.school.teachWork.bean;

import java.util.ArrayList;
import java.util.List;

public class ErrorClassCourseList {
    /**
     * Starts empty rather than null, so add and getErrorText work on a new instance; if setList
     * stores null, add throws NullPointerException at remove.
     */
    private List<ErrorClassCourseBean> list = new ArrayList<>();

    public List<ErrorClassCourseBean> getList() {
        return list;
    }

    public void setList(List<ErrorClassCourseBean> list) {
        this.list = list;
    }

    /**
     * Example: adding grade G1, class C1 with expected A and actual B stores it; adding G1, C1
     * again with A and A removes it and stores nothing, so setting a class back to its expected
     * course clears its entry. A re-added entry moves to the end of the list. A null bean leaves
     * the list unchanged. The expected id must not be null, since equals is called on it.
     */
    public String add(String section, ErrorClassCourseBean errorClassCourseBean) {
        if (errorClassCourseBean == null) {
            return getErrorText(section, list);
        }
        // remove drops only the first equal entry; add itself never leaves two entries for one
        // grade and class.
        list.remove(errorClassCourseBean);
        if (!errorClassCourseBean.getClass_course_id_r().equals(errorClassCourseBean.getClass_course_id_e())) {
            list.add(errorClassCourseBean);
        }
        return getErrorText(section, list);
    }

    public static String getErrorText(String section, List<ErrorClassCourseList.ErrorClassCourseBean> list) {
        // A null or empty list gives an empty string.
        if (list == null || list.size() == 0) return "";
        String result = "";
        for (ErrorClassCourseBean errorClassCourseBean : list) {
            // Grade, class and section are joined with no separator: grade "G1", class "C1",
            // section "S", expected "Math" and actual "Art" give "G1C1S,应上Math,实上Art;" followed by
            // a line break. A null part prints as null.
            result += errorClassCourseBean.getGradeName()
                    + errorClassCourseBean.getClassName()
                    + section + ",应上"
                    + errorClassCourseBean.getClass_course_id_r_name() + ",实上" + errorClassCourseBean.getClass_course_id_e_name() + ";\n";
        }
        return result;
    }

    public static class ErrorClassCourseBean {
        private String gradeId;
        private String classId;
        private String gradeName;
        private String className;
        private String class_course_id_r;//应上id
        private String class_course_id_e;//实上id
        private String class_course_id_r_name;
        private String class_course_id_e_name;

        public ErrorClassCourseBean(String gradeId, String classId, String gradeName, String className,
                                    String class_course_id_r, String class_course_id_e,
                                    String class_course_id_r_name, String class_course_id_e_name) {
            this.gradeId = gradeId;
            this.classId = classId;
            this.gradeName = gradeName;
            this.className = className;
            this.class_course_id_r = class_course_id_r;
            this.class_course_id_e = class_course_id_e;
            this.class_course_id_r_name = class_course_id_r_name;
            this.class_course_id_e_name = class_course_id_e_name;

        }


        @Override
        public boolean equals(Object object) {
            // Course ids and names play no part, so two beans for the same grade and class are
            // equal whatever courses they hold.
            if (object == null) return false;
            if (!(object instanceof ErrorClassCourseBean)) return false;
            ErrorClassCourseBean another = (ErrorClassCourseBean) object;
            if (sameId(this.getGradeId(), another.getGradeId())
                    && sameId(this.getClassId(), another.getClassId())) {
                return true;
            } else {
                return false;
            }
        }

        private static boolean sameId(String first, String second) {
            // Two null ids count as equal; one null and one non-null do not.
            return first == null ? second == null : first.equals(second);
        }


        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClass_course_id_e() {
            return class_course_id_e;
        }

        public void setClass_course_id_e(String class_course_id_e) {
            this.class_course_id_e = class_course_id_e;
        }

        public String getClass_course_id_r() {
            return class_course_id_r;
        }

        public void setClass_course_id_r(String class_course_id_r) {
            this.class_course_id_r = class_course_id_r;
        }

        public String getClass_course_id_e_name() {
            return class_course_id_e_name;
        }

        public void setClass_course_id_e_name(String class_course_id_e_name) {
            this.class_course_id_e_name = class_course_id_e_name;
        }

        public String getClass_course_id_r_name() {
            return class_course_id_r_name;
        }

        public void setClass_course_id_r_name(String class_course_id_r_name) {
            this.class_course_id_r_name = class_course_id_r_name;
        }
    }
}
