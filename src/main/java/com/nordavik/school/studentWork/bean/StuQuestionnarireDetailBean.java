/*
 * Holds a questionnaire as a tree: data carries the title and the subject list, and each subject
 * carries its list of options. Only a subject's answer and an option's check flag have setters, so
 * these same objects carry the form's state while it is filled in and are read back through
 * getAnswer and isCheck; every other field is read-only.
 */
package com.nordavik.school.studentWork.bean;

import java.util.List;

/**
 * A questionnaire with its questions and their options (studentQuestionnaireScore.api,
 * getQrcodeQuestionnaire.api). check and answer hold what the user picks or writes.
 */
public class StuQuestionnarireDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<SubjectListBean> subjectList;

        public String getTitle() {
            return title;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public static class SubjectListBean {
            private String id;
            private String name;
            /** 1 single choice, 2 multiple choice, 3 short answer. */
            private String type;
            /**
             * Starts null until setAnswer is called; nothing here checks it against the subject's
             * type.
             */
            private String answer;
            private List<SubjectSelectListBean> subjectSelectList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public List<SubjectSelectListBean> getSubjectSelectList() {
                return subjectSelectList;
            }

            public static class SubjectSelectListBean {
                private String id;
                private String num;
                private String name;
                /**
                 * An int, so a missing score reads as 0 rather than null, unlike the String fields
                 * around it.
                 */
                private int score;
                /**
                 * Starts false; setCheck changes only this option, so keeping a single-choice
                 * subject to one checked option is up to the caller.
                 */
                private boolean check;

                public String getId() {
                    return id;
                }

                public String getNum() {
                    return num;
                }

                public String getName() {
                    return name;
                }

                public int getScore() {
                    return score;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
