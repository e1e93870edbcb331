/*
 * Holds a list of DataBean groups, one per gradeName, each with a memberClassList of classes that
 * carry id, name and progress. Grades have no id here, only a name, so two groups with the same
 * name cannot be told apart. progress stays a String and must be parsed by the caller if needed.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/** Grades with the classes one evaluation scores (api/pjnew/evalmember/queryBeEvaluatedList.api). */
public class GradeClassListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gradeName;
        private List<MemberClassListBean> memberClassList;

        public String getGradeName() {
            return gradeName;
        }

        public List<MemberClassListBean> getMemberClassList() {
            return memberClassList;
        }

        public static class MemberClassListBean {
            private String classId;
            private String className;
            private String progress;

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public String getProgress() {
                return progress;
            }
        }
    }
}
