/*
 * Unwraps in two levels: data is a DataBean, and its result list holds one ResultBean per record
 * with the student's xm, the club name, the attendance type and the sign time. Nothing here sets
 * data or result, so either may be null, and a reader must check both before iterating.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * One page of the club attendance of a head teacher's class (stbm/sign/AssociationSignByHeadTeacherId.api).
 */
public class ClassOrgnAttendanceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String assciationMarkId;
            private String xm;
            private String associationName;
            /**
             * Raw text; nothing here maps it to a label.
             */
            private String attenceType;
            private String signTime;

            public String getAssciationMarkId() {
                return assciationMarkId;
            }

            public String getXm() {
                return xm;
            }

            public String getAssociationName() {
                return associationName;
            }

            public String getAttenceType() {
                return attenceType;
            }

            public String getSignTime() {
                return signTime;
            }
        }
    }
}
