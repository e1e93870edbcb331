/*
 * Holds one DataBean for a single reward: its xn and xq fields, level, rank, type, moneyNum,
 * content, remark and status, its files in sysAttaInfoList and its students in
 * rewardStudentVoList. All values are read-only with no setters, so a screen that edits a reward
 * cannot change it through this bean. Amounts such as moneyNum stay text and need parsing before
 * any arithmetic.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;

/** One reward with its students and files (xz/reward/getRewardVoById.api). */
public class RewardInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String xnId;
        private String xnName;
        private String xqId;
        private String xqType;
        private String rewardLevel;
        private String rewardRank;
        private String rewardType;
        private String moneyNum;
        private String content;
        private String remark;
        private String status;
        /**
         * A studentXh appears here and also in each RewardStudentListBean. Nothing here links the
         * two, and the list carries one value per student.
         */
        private String studentXh;
        /**
         * Kept as plain text next to sysAttaInfoList; nothing here ties the id to the entries of
         * that list.
         */
        private String attaObjectId;
        private List<AttaObjectBean> sysAttaInfoList;
        private List<RewardStudentListBean> rewardStudentVoList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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

        public String getRewardLevel() {
            return rewardLevel;
        }

        public String getRewardRank() {
            return rewardRank;
        }

        public String getRewardType() {
            return rewardType;
        }

        public String getMoneyNum() {
            return moneyNum;
        }

        public String getContent() {
            return content;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public String getStudentXh() {
            return studentXh;
        }

        public String getAttaObjectId() {
            return attaObjectId;
        }

        public List<AttaObjectBean> getSysAttaInfoList() {
            return sysAttaInfoList;
        }

        public List<RewardStudentListBean> getRewardStudentVoList() {
            return rewardStudentVoList;
        }

        /**
         * Each entry names one student by studentXh and studentXm, with gradeName and classBj. A
         * reward holds a list of them, so it can cover several students.
         */
        public static class RewardStudentListBean {
            private String studentXh;
            private String studentXm;
            private String gradeName;
            private String classBj;

            public String getStudentXh() {
                return studentXh;
            }

            public String getStudentXm() {
                return studentXm;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getClassBj() {
                return classBj;
            }
        }
    }
}
