/*
 * Models the reply for one lab booking or its return: BaseResultBean's fields plus a data object
 * with the booking form values, the review and return fields, the equipment rows and the step
 * list. ShowEquipmentListAdapter binds the getSubLaboratoryEquipVOList rows, showing labName,
 * type, num with its unit, and also equipnum when it shows a return. Every value is a string and
 * there are no setters, so quantities such as peoNum and num are text that any caller counting
 * with them must parse first. Fields and lists missing from the reply stay null.
 */
package com.nordavik.school.approve.bean;

import com.nordavik.school.common.bean.BaseResultBean;

import java.util.List;

/**
 * A lab booking (or its return) as getSubLaboratoryInfo.api returns it: the booking form's values,
 * the equipment asked for, the review fields and the process's step list.
 */
public class ExperimentApplyInfoBean extends BaseResultBean {
    /**
     * Null when the reply had no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Several values come in pairs, such as classId with className, grade with gradeName and
         * xnId with xnName; the class keeps both and never derives one from the other.
         */
        private String id;
        private String creator;
        private String creatorName;
        private String phoneNum;
        private String subject;
        private String subName;
        private String roomId;
        private String startTime;
        private String endTime;
        private String modelId;
        private String modelName;
        private String peoNum;
        private String remark;
        private String classId;
        private String className;
        private String grade;
        private String gradeName;
        private String xnId;
        private String xnName;
        /**
         * xqId is paired with xqType rather than with a name field.
         */
        private String xqId;
        private String xqType;
        /**
         * The review and the return each have a type string and a remark, held as given; the class
         * gives the type values no meaning.
         */
        private String examineType;
        private String examineRemark;
        private String returnType;
        private String returnRemark;
        private List<SubLaboratoryEquipVOListBean> subLaboratoryEquipVOList;
        private List<TaskDetailVOListBean> taskDetailVOList;

        public String getId() {
            return id;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubName() {
            return subName;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getModelId() {
            return modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public String getPeoNum() {
            return peoNum;
        }

        public String getRemark() {
            return remark;
        }

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getGrade() {
            return grade;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getXnId() {
            return xnId;
        }

        public String getXnName() {
            return xnName;
        }

        public String getXqId() {
            return xqId;
        }

        public String getXqType() {
            return xqType;
        }

        public String getExamineType() {
            return examineType;
        }

        public String getExamineRemark() {
            return examineRemark;
        }

        public String getReturnType() {
            return returnType;
        }

        public String getReturnRemark() {
            return returnRemark;
        }

        public List<SubLaboratoryEquipVOListBean> getSubLaboratoryEquipVOList() {
            return subLaboratoryEquipVOList;
        }

        public List<TaskDetailVOListBean> getTaskDetailVOList() {
            return taskDetailVOList;
        }

        /**
         * One equipment row as ShowEquipmentListAdapter reads it; labName fills the row's name
         * view.
         */
        public static class SubLaboratoryEquipVOListBean {
            private String id;
            private String labName;
            private String type;
            /**
             * unit may be null, in which case the adapter shows num alone.
             */
            private String unit;
            /**
             * num is shown as the booked quantity and equipnum as the quantity given back. Both
             * are text: num "2" with unit "套" appears as "2套".
             */
            private String num;
            private String equipnum;

            public String getId() {
                return id;
            }

            public String getLabName() {
                return labName;
            }

            public String getType() {
                return type;
            }

            public String getUnit() {
                return unit;
            }

            public String getNum() {
                return num;
            }

            public String getEquipnum() {
                return equipnum;
            }
        }
    }
}
