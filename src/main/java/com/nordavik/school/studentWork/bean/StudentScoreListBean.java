/*
 * Holds exam rows two levels deep: data, then its result list, then one ResultBean per exam giving
 * test id, test name, class id, start date and score, all as Strings with getters only.
 */
package com.nordavik.school.studentWork.bean;

import java.util.List;

/**
 * One page of the exams a student took (findStudentTestCountPage.api).
 */
public class StudentScoreListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either data or result may be null, so reaching a row through getData().getResult() needs
         * a check at each level.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String testId;
            private String testName;
            private String classId;
            private String validStartDate;
            private String studentScore;

            public String getTestId() {
                return testId;
            }

            public String getTestName() {
                return testName;
            }

            public String getClassId() {
                return classId;
            }

            public String getValidStartDate() {
                return validStartDate;
            }

            public String getStudentScore() {
                return studentScore;
            }
        }
    }
}
