/*
 * Wraps one exam-analysis reply under a single data object with six parts: a count summary, the
 * class list, per-class course averages, per-course grade averages, per-class score comparisons
 * and score-band head counts. Every number is a string with a getter and no setter, so values come
 * only from deserialization and any absent part stays null. The count summary nests a second
 * instance of its own type, so the whole-exam and class figures share one shape.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/** Analysis of one exam for a class and course (api/base/gradeclass/appGetCountcode.api). */
public class TeacherTestDetailBean {
    /**
     * Null when the reply has no data object, and every part below is reached through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A single object, unlike the five lists beside it.
         */
        private CjCountDTOBean cjCountDTO;
        /**
         * This list and classCourseList both carry classId, which is the only field the two share.
         */
        private List<ClassBasicListBean> classBasicList;
        private List<ClassCourseListBean> classCourseList;
        private List<GradeAverageBean> gradeAverage;
        private List<GradeComparisonBean> gradeComparison;
        private List<ResultsSectionBean> resultsSection;

        public CjCountDTOBean getCjCountDTO() {
            return cjCountDTO;
        }

        public List<ClassBasicListBean> getClassBasicList() {
            return classBasicList;
        }

        public List<ClassCourseListBean> getClassCourseList() {
            return classCourseList;
        }

        public List<GradeAverageBean> getGradeAverage() {
            return gradeAverage;
        }

        public List<GradeComparisonBean> getGradeComparison() {
            return gradeComparison;
        }

        public List<ResultsSectionBean> getResultsSection() {
            return resultsSection;
        }

        /** Counts of the exam; classCount holds the same counts for the chosen class. */
        public static class CjCountDTOBean {
            private String allStudentNum;
            private String cjStudentNum;
            private String maxStudentScore;
            private String minStudentScore;
            private String avgStudentScore;
            /**
             * Ratios stay strings, and nothing here fixes their scale, so format them as received.
             */
            private String goodStudentRatio;
            private String passStudentRatio;
            /**
             * A field of its own type, so getClassCount().getClassCount() is legal and depth is
             * bounded only by what the reply holds. It is null when absent.
             */
            private CjCountDTOBean classCount;

            /**
             * Counts and scores arrive as strings, so parse them before comparing: in string order
             * "100" sorts before "99".
             */
            public String getAllStudentNum() {
                return allStudentNum;
            }

            public String getCjStudentNum() {
                return cjStudentNum;
            }

            public String getMaxStudentScore() {
                return maxStudentScore;
            }

            public String getMinStudentScore() {
                return minStudentScore;
            }

            public String getAvgStudentScore() {
                return avgStudentScore;
            }

            public String getGoodStudentRatio() {
                return goodStudentRatio;
            }

            public String getPassStudentRatio() {
                return passStudentRatio;
            }

            public CjCountDTOBean getClassCount() {
                return classCount;
            }
        }

        /**
         * Carries classId like ClassCourseListBean, but no scores.
         */
        public static class ClassBasicListBean {
            private String classId;
            private String gradeName;
            private String className;

            public String getClassId() {
                return classId;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getClassName() {
                return className;
            }
        }

        public static class ClassCourseListBean {
            private String classId;
            private String courseCode;
            private String courseName;
            /**
             * Pairs with classId and courseCode, and nothing here enforces one row per pair.
             */
            private String courseAvgScore;

            public String getClassId() {
                return classId;
            }

            public String getCourseCode() {
                return courseCode;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseAvgScore() {
                return courseAvgScore;
            }
        }

        /** Grade average of one course: text is the course name. */
        public static class GradeAverageBean {
            private String text;
            private String value;

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Holds one class's average, highest and lowest score, with its grade and class names.
         */
        public static class GradeComparisonBean {
            private String gradeName;
            private String className;
            private String avgClassScore;
            private String maxClassScore;
            private String minClassScore;

            public String getGradeName() {
                return gradeName;
            }

            public String getClassName() {
                return className;
            }

            public String getAvgClassScore() {
                return avgClassScore;
            }

            public String getMaxClassScore() {
                return maxClassScore;
            }

            public String getMinClassScore() {
                return minClassScore;
            }
        }

        /** Students per score band. */
        public static class ResultsSectionBean {
            /**
             * Five band counts in one row. The list may hold several rows, and nothing here ties a
             * row to a class.
             */
            private String wellStudentNum;
            private String goodStudentNum;
            private String mediumStudentNum;
            private String passStudentNum;
            private String failStudentNum;

            public String getWellStudentNum() {
                return wellStudentNum;
            }

            public String getGoodStudentNum() {
                return goodStudentNum;
            }

            public String getMediumStudentNum() {
                return mediumStudentNum;
            }

            public String getPassStudentNum() {
                return passStudentNum;
            }

            public String getFailStudentNum() {
                return failStudentNum;
            }
        }
    }
}
