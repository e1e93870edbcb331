/*
 * Holds one DataBean with the grid bounds maxWeekDay and maxPeriodDay and a flat
 * courseScheduleList, where each entry places a course by day and startPeriod. A screen that
 * builds the grid must parse these strings into sizes and positions. Entries are not sorted or
 * checked here. color and hasCourse start as null and false and are set afterwards by the caller.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/** The week's timetable of a teacher or student (jw/jx/courseschedule/*.api); hasCourse and color are set by the screen. */
public class CourseScheduleListPage {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The bounds are strings, so a value that is not a number fails only when the caller
         * parses it.
         */
        private String maxWeekDay;
        private String maxPeriodDay;
        private List<CourseScheduleListBean> courseScheduleList;

        public String getMaxWeekDay() {
            return maxWeekDay;
        }

        public String getMaxPeriodDay() {
            return maxPeriodDay;
        }

        public List<CourseScheduleListBean> getCourseScheduleList() {
            return courseScheduleList;
        }

        public static class CourseScheduleListBean {
            private String day;
            private String startPeriod;
            private String kcmc;
            private String teacherId;
            private String classCourseId;
            /**
             * color has a setter, so the caller can assign a color to each course after loading.
             */
            private String color;
            private boolean hasCourse;

            public String getDay() {
                return day;
            }

            public String getStartPeriod() {
                return startPeriod;
            }

            public String getKcmc() {
                return kcmc;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public String getClassCourseId() {
                return classCourseId;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public boolean isHasCourse() {
                return hasCourse;
            }

            public void setHasCourse(boolean hasCourse) {
                this.hasCourse = hasCourse;
            }
        }
    }
}
