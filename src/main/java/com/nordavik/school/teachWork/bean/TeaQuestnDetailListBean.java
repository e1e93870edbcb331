/*
 * Nests a reply three levels deep: the data object holds a total score and a list of questions,
 * and each question holds its own list of options with their counts and scores. Every value is a
 * string, so any arithmetic on them needs parsing by the caller.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * A questionnaire's results per question for a teacher (teacherWatchQuestionnairePage.api).
 */
public class TeaQuestnDetailListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sumScore;
        private List<SubjectListBean> subjectList;

        public String getSumScore() {
            return sumScore;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public static class SubjectListBean {
            private String name;
            /**
             * Kept as a raw string. Nothing here decides which of avgScore, answer or the option
             * list applies to a given type.
             */
            private String type;
            private String avgScore;
            private String answer;
            private List<SubjectSelectListBean> subjectSelectList;

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getAvgScore() {
                return avgScore;
            }

            public String getAnswer() {
                return answer;
            }

            public List<SubjectSelectListBean> getSubjectSelectList() {
                return subjectSelectList;
            }

            /**
             * One option of a question, with its count and score as strings.
             */
            public static class SubjectSelectListBean {
                private String name;
                private String num;
                private String score;

                public String getName() {
                    return name;
                }

                public String getNum() {
                    return num;
                }

                public String getScore() {
                    return score;
                }
            }
        }
    }
}
