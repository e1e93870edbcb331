/*
 * Carries one reception reimbursement reply. It extends BaseResultBean, so whatever that base
 * holds sits beside the single data object. DataBean keeps the form values, its attachment list
 * and the step rows, which use TaskDetailVOListBean like the other application types. Some fields
 * are declared next to their getters and the rest in one block; the order has no effect. Every
 * getter just returns its field, null when unset.
 */
package com.nordavik.school.approve.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.bean.BaseResultBean;

/**
 * A reception reimbursement as getReceptionReimburseInfo.api returns it.
 */
public class ReceptionReimburseApplyInfoBean extends BaseResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * attaObjectId is a separate id string beside sysAttaInfoList; nothing here links the two.
         */
        private String attaObjectId;

        public String getAttaObjectId() {
            return attaObjectId;
        }

        private String creator;

        public String getCreator() {
            return creator;
        }

        private String creatorName;

        public String getCreatorName() {
            return creatorName;
        }

        private List<AttaObjectBean> sysAttaInfoList;

        public List<AttaObjectBean> getSysAttaInfoList() {
            return sysAttaInfoList;
        }

        /**
         * Step rows of the approval in reply order. The same list is returned each time, so a
         * caller's edits are seen by every other reader of this object.
         */
        private List<TaskDetailVOListBean> taskDetailVOList;

        public List<TaskDetailVOListBean> getTaskDetailVOList() {
            return taskDetailVOList;
        }

        private String id;
        private String unitName;
        private String receptionName;
        private String receptionDate;
        private String receptionPlace;
        private String receptionPerson;
        private String accompanyPerson;
        private String operator;
        /**
         * The two money fields are stored apart as text, and nothing here checks one against the
         * other.
         */
        private String moneyUpper;
        private String moneyLower;

        public String getId() {
            return id;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getReceptionName() {
            return receptionName;
        }

        public String getReceptionDate() {
            return receptionDate;
        }

        public String getReceptionPlace() {
            return receptionPlace;
        }

        public String getReceptionPerson() {
            return receptionPerson;
        }

        public String getAccompanyPerson() {
            return accompanyPerson;
        }

        public String getOperator() {
            return operator;
        }

        public String getMoneyUpper() {
            return moneyUpper;
        }

        public String getMoneyLower() {
            return moneyLower;
        }
    }
}
