/*
 * Holds a list of DataBean grades, each with an id, a name and a classCourseList giving the
 * planned course for each class. The planned values id, bj, kcmc and courseCode are read-only.
 * realTeachId, realTeachName and errorTeach have setters and start as null, null and false, so
 * they record what a caller observes against the plan.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/** Per grade, the course each class should have in one lesson (api/jw/tourclass/courceSchedule.api). */
public class GradeCourseListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gradeId;
        private String gradeName;
        private List<ClassCourseListBean> classCourseList;

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public List<ClassCourseListBean> getClassCourseList() {
            return classCourseList;
        }

        /** errorTeach, realTeachId and realTeachName are set by the patrol screen. */
        public static class ClassCourseListBean {
            private String id;
            private String bj;
            private String kcmc;
            private String courseCode;
            /**
             * Stays empty until the caller sets it; nothing here compares it with the planned
             * course.
             */
            private String realTeachId;
            private String realTeachName;
            /**
             * Only a flag, and the rule that sets it lives with the caller. It defaults to false,
             * so an entry that has not been checked yet reads as correct.
             */
            private boolean errorTeach;

            public String getId() {
                return id;
            }

            public String getBj() {
                return bj;
            }

            public String getKcmc() {
                return kcmc;
            }

            public String getCourseCode() {
                return courseCode;
            }

            public String getRealTeachId() {
                return realTeachId;
            }

            public void setRealTeachId(String realTeachId) {
                this.realTeachId = realTeachId;
            }

            public String getRealTeachName() {
                return realTeachName;
            }

            public void setRealTeachName(String realTeachName) {
                this.realTeachName = realTeachName;
            }

            public boolean isErrorTeach() {
                return errorTeach;
            }

            public void setErrorTeach(boolean errorTeach) {
                this.errorTeach = errorTeach;
            }
        }
    }
}
