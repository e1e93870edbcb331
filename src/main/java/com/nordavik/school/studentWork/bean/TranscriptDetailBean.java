/*
 * A tree of plain mutable objects with no logic beyond getters and setters. The outer class pairs
 * flag and result strings with one DataBean. DataBean holds one CjCommentBean, a list of
 * ScoreListBean course rows, a list of RewardListBean records and several type, content and
 * proportion strings. Every value, scores and proportions included, is stored as a String, so any
 * arithmetic or ordering needs parsing by the caller. No field has an initial value, so each
 * getter returns null until its setter runs, and that includes the lists.
 */
package com.nordavik.school.studentWork.bean;

import java.util.List;

/**
 * Holds flag and result as raw strings next to the payload. The class gives them no meaning, so
 * callers compare the strings themselves before they rely on data.
 */
public class TranscriptDetailBean {

    /**
     * Null until setData runs, so readers must check it before calling any DataBean getter.
     */
    private DataBean data;
    private String flag;
    private String result;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given object reference directly; later changes made through that reference show
     * up in getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Getters and setters pass objects and lists by reference. For example, the list returned by
     * getScoreList is the same instance held here, so adding to it changes what later reads
     * return.
     */
    public static class DataBean {

        /**
         * A single comment object kept apart from the two lists; it stays null if setCjComment is
         * never called.
         */
        private CjCommentBean cjComment;
        private String cjType;
        private String studentName;
        private String pyType;
        private String zcContent;
        private String jljlType;
        private String zcType;
        /**
         * midtermProp and finalProp are text. Any numeric use needs parsing, and parsing must
         * handle null or non-numeric values.
         */
        private String midtermProp;
        private String finalProp;
        /**
         * Null, not empty, until setScoreList runs, so check for null before size() or iteration.
         * The adapter does the same for its own detail list.
         */
        private List<ScoreListBean> scoreList;
        /**
         * Same rule as scoreList: null until set, so an absent reward section and an empty one
         * read differently.
         */
        private List<RewardListBean> rewardList;

        public String getMidtermProp() {
            return midtermProp;
        }

        public void setMidtermProp(String midtermProp) {
            this.midtermProp = midtermProp;
        }

        public String getZcContent() {
            return zcContent;
        }

        public void setZcContent(String zcContent) {
            this.zcContent = zcContent;
        }

        public String getFinalProp() {
            return finalProp;
        }

        public void setFinalProp(String finalProp) {
            this.finalProp = finalProp;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public CjCommentBean getCjComment() {
            return cjComment;
        }

        public void setCjComment(CjCommentBean cjComment) {
            this.cjComment = cjComment;
        }

        public List<ScoreListBean> getScoreList() {
            return scoreList;
        }

        /**
         * Keeps the caller's list rather than a copy, so the caller and this bean share one list
         * afterwards.
         */
        public void setScoreList(List<ScoreListBean> scoreList) {
            this.scoreList = scoreList;
        }

        public List<RewardListBean> getRewardList() {
            return rewardList;
        }

        public void setRewardList(List<RewardListBean> rewardList) {
            this.rewardList = rewardList;
        }

        public String getZcType() {
            return zcType;
        }

        public void setZcType(String zcType) {
            this.zcType = zcType;
        }

        public String getJljlType() {
            return jljlType;
        }

        public void setJljlType(String jljlType) {
            this.jljlType = jljlType;
        }

        public String getCjType() {
            return cjType;
        }

        public void setCjType(String cjType) {
            this.cjType = cjType;
        }


        public String getPyType() {
            return pyType;
        }

        public void setPyType(String pyType) {
            this.pyType = pyType;
        }

        /**
         * One reward record. Every field, including the two time fields and moneyNum, is a String
         * stored as given, with no parsing or checking.
         */
        public static class RewardListBean {

            private String attaObjectId;
            private String classBj;
            private String content;
            private String createTime;
            private String creator;
            private String id;
            private String name;
            private String removeTag;
            private String rewardLevel;
            private String rewardLevelName;
            private String rewardRank;
            private String rewardRankName;
            private String studentXh;
            private String studentXm;
            private String updateTime;
            private String updater;
            /**
             * xnId, xqId and name share their names with the three values that the adapter's
             * ClickInterface.clickItem passes.
             */
            private String xnId;
            private String xnName;
            private String xqId;
            private String xqType;
            private String gradeName;
            /**
             * moneyNum is text as well, so totalling rewards means parsing each value and deciding
             * how to treat null.
             */
            private String moneyNum;

            public String getAttaObjectId() {
                return attaObjectId;
            }

            public void setAttaObjectId(String attaObjectId) {
                this.attaObjectId = attaObjectId;
            }

            public String getClassBj() {
                return classBj;
            }

            public void setClassBj(String classBj) {
                this.classBj = classBj;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMoneyNum() {
                return moneyNum;
            }

            public void setMoneyNum(String moneyNum) {
                this.moneyNum = moneyNum;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRemoveTag() {
                return removeTag;
            }

            public void setRemoveTag(String removeTag) {
                this.removeTag = removeTag;
            }

            public String getRewardLevel() {
                return rewardLevel;
            }

            public void setRewardLevel(String rewardLevel) {
                this.rewardLevel = rewardLevel;
            }

            public String getRewardLevelName() {
                return rewardLevelName;
            }

            public void setRewardLevelName(String rewardLevelName) {
                this.rewardLevelName = rewardLevelName;
            }

            public String getRewardRankName() {
                return rewardRankName;
            }

            public void setRewardRankName(String rewardRankName) {
                this.rewardRankName = rewardRankName;
            }

            public String getRewardRank() {
                return rewardRank;
            }

            public void setRewardRank(String rewardRank) {
                this.rewardRank = rewardRank;
            }

            public String getStudentXh() {
                return studentXh;
            }

            public void setStudentXh(String studentXh) {
                this.studentXh = studentXh;
            }

            public String getStudentXm() {
                return studentXm;
            }

            public void setStudentXm(String studentXm) {
                this.studentXm = studentXm;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getUpdater() {
                return updater;
            }

            public void setUpdater(String updater) {
                this.updater = updater;
            }

            public String getXnId() {
                return xnId;
            }

            public void setXnId(String xnId) {
                this.xnId = xnId;
            }

            public String getXnName() {
                return xnName;
            }

            public void setXnName(String xnName) {
                this.xnName = xnName;
            }

            public String getXqId() {
                return xqId;
            }

            public void setXqId(String xqId) {
                this.xqId = xqId;
            }

            public String getXqType() {
                return xqType;
            }

            public void setXqType(String xqType) {
                this.xqType = xqType;
            }

        }

        /**
         * One course row with midScore and finalScore as separate strings. If only one of them was
         * set, the other reads as null.
         */
        public static class ScoreListBean {

            private String courseName;
            private String finalScore;
            private String midScore;

            /**
             * courseName is the only text field in this row that is not a score.
             */
            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getFinalScore() {
                return finalScore;
            }

            public void setFinalScore(String finalScore) {
                this.finalScore = finalScore;
            }

            public String getMidScore() {
                return midScore;
            }

            public void setMidScore(String midScore) {
                this.midScore = midScore;
            }

        }

        /**
         * Carries content together with the id, studentXh and transcriptId strings.
         */
        public static class CjCommentBean {

            private String content;
            private String id;
            /**
             * studentXh here and in RewardListBean are separate fields, so setting one never
             * changes the other.
             */
            private String studentXh;
            private String transcriptId;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStudentXh() {
                return studentXh;
            }

            public void setStudentXh(String studentXh) {
                this.studentXh = studentXh;
            }

            public String getTranscriptId() {
                return transcriptId;
            }

            /**
             * Stores the value as given; nothing here checks it against any other id in the tree.
             */
            public void setTranscriptId(String transcriptId) {
                this.transcriptId = transcriptId;
            }
        }
    }
}
