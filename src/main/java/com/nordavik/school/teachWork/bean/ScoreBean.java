/*
 * Wraps a reply whose data object carries four score values as strings. There are getters only, so
 * the values arrive by deserialization and nothing here converts or checks them.
 */
package com.nordavik.school.teachWork.bean;

/** A staff member's scores in one evaluation (pj/staffAppraised/getScoreForStaffByEvalId.api). */
public class ScoreBean {
    /**
     * Stays null unless the parser fills it, because nothing in this class sets it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String totalScore;
        private String maxScore;
        private String averageScore;
        private String gradeRank;

        public String getTotalScore() {
            return totalScore;
        }

        public String getMaxScore() {
            return maxScore;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public String getGradeRank() {
            return gradeRank;
        }
    }
}
