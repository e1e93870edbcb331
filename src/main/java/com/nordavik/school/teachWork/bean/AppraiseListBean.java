/*
 * Carries an appraisal list response: flag and result sit beside a list of appraisal entries, each
 * a flat set of counts, times, settings and ids. Nothing is computed; each accessor reads or
 * writes one field. Most values, counts included, are Strings, so callers parse them before doing
 * arithmetic, and an unset value reads as null. The exceptions are the two complaint times, typed
 * as Object, and remark, typed as int.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * Here data is the list itself, unlike the detail response, where data is an object that holds the
 * list.
 */
public class AppraiseListBean {

    private String flag;
    private String result;
    private List<DataBean> data;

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
     * Returns the stored list itself, or null if none was set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Counts are Strings: for example, allNum "12" and appraisedFinishNum "5" must each go
         * through Integer.parseInt before a subtraction gives 7, and parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String allNum;
        private String appraisedFinishNum;
        private String appraisedNotNum;
        private String appraisedNotSubmitNum;
        private String canNotNull;
        private String canNull;
        private String checkAllNum;
        private String checkFailNum;
        private String checkFinishNum;
        /**
         * Declared as Object, so a value of any shape is accepted and kept untyped; callers must
         * test its runtime type before use, while complainEndTimeStr beside it is a String.
         */
        private Object complainEndTime;
        private String complainEndTimeStr;
        private Object complainStartTime;
        private String complainStartTimeStr;
        /**
         * Each time is held twice, as a raw value and a ...Str form; the two fields are
         * independent, and nothing here keeps them in step.
         */
        private String endTime;
        private String endTimeStr;
        private String evaluateType;
        private String id;
        private String indexs;
        private String mustNotNull;
        private String mustNull;
        private String name;
        private String noNeed;
        /**
         * The only int field: it reads 0 when never set, so an absent remark and a remark of 0
         * look the same.
         */
        private int remark;
        /**
         * staffIds and indexs are single Strings; if they hold several ids, splitting them is up
         * to the caller.
         */
        private String staffIds;
        private String startTime;
        private String startTimeStr;
        private String status;
        private String step;
        private String type;
        /**
         * xnId, xnName, xqId and xqType are stored and returned unchanged, like every other String
         * field.
         */
        private String xnId;
        private String xnName;
        private String xqId;
        private String xqType;

        public String getAllNum() {
            return allNum;
        }

        public void setAllNum(String allNum) {
            this.allNum = allNum;
        }

        public String getAppraisedFinishNum() {
            return appraisedFinishNum;
        }

        public void setAppraisedFinishNum(String appraisedFinishNum) {
            this.appraisedFinishNum = appraisedFinishNum;
        }

        public String getAppraisedNotNum() {
            return appraisedNotNum;
        }

        public void setAppraisedNotNum(String appraisedNotNum) {
            this.appraisedNotNum = appraisedNotNum;
        }

        public String getAppraisedNotSubmitNum() {
            return appraisedNotSubmitNum;
        }

        public void setAppraisedNotSubmitNum(String appraisedNotSubmitNum) {
            this.appraisedNotSubmitNum = appraisedNotSubmitNum;
        }

        public String getCanNotNull() {
            return canNotNull;
        }

        public void setCanNotNull(String canNotNull) {
            this.canNotNull = canNotNull;
        }

        public String getCanNull() {
            return canNull;
        }

        public void setCanNull(String canNull) {
            this.canNull = canNull;
        }

        public String getCheckAllNum() {
            return checkAllNum;
        }

        public void setCheckAllNum(String checkAllNum) {
            this.checkAllNum = checkAllNum;
        }

        public String getCheckFailNum() {
            return checkFailNum;
        }

        public void setCheckFailNum(String checkFailNum) {
            this.checkFailNum = checkFailNum;
        }

        public String getCheckFinishNum() {
            return checkFinishNum;
        }

        public void setCheckFinishNum(String checkFinishNum) {
            this.checkFinishNum = checkFinishNum;
        }

        /**
         * Returns Object to match the field; casting the result to a concrete type throws
         * ClassCastException if the stored value has another type.
         */
        public Object getComplainEndTime() {
            return complainEndTime;
        }

        public void setComplainEndTime(Object complainEndTime) {
            this.complainEndTime = complainEndTime;
        }

        public String getComplainEndTimeStr() {
            return complainEndTimeStr;
        }

        public void setComplainEndTimeStr(String complainEndTimeStr) {
            this.complainEndTimeStr = complainEndTimeStr;
        }

        public Object getComplainStartTime() {
            return complainStartTime;
        }

        public void setComplainStartTime(Object complainStartTime) {
            this.complainStartTime = complainStartTime;
        }

        public String getComplainStartTimeStr() {
            return complainStartTimeStr;
        }

        public void setComplainStartTimeStr(String complainStartTimeStr) {
            this.complainStartTimeStr = complainStartTimeStr;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public String getEvaluateType() {
            return evaluateType;
        }

        public void setEvaluateType(String evaluateType) {
            this.evaluateType = evaluateType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndexs() {
            return indexs;
        }

        public void setIndexs(String indexs) {
            this.indexs = indexs;
        }

        public String getMustNotNull() {
            return mustNotNull;
        }

        public void setMustNotNull(String mustNotNull) {
            this.mustNotNull = mustNotNull;
        }

        public String getMustNull() {
            return mustNull;
        }

        public void setMustNull(String mustNull) {
            this.mustNull = mustNull;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNoNeed() {
            return noNeed;
        }

        public void setNoNeed(String noNeed) {
            this.noNeed = noNeed;
        }

        /**
         * Returns the primitive, so it is never null.
         */
        public int getRemark() {
            return remark;
        }

        public void setRemark(int remark) {
            this.remark = remark;
        }

        public String getStaffIds() {
            return staffIds;
        }

        public void setStaffIds(String staffIds) {
            this.staffIds = staffIds;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        /**
         * status, step and type are Strings, so callers compare them with equals.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
}
