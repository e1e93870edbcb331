/*
 * Carries an appraisal detail response: flag and result sit beside a data object whose only
 * content is a list of assessment records. The classes hold values and do no work; each accessor
 * reads or writes one field directly. Only the innermost record class implements Serializable, so
 * records can go through Java serialization on their own while the outer wrappers cannot. No field
 * has annotations, so a reflection-based JSON mapper such as Gson, which this package uses
 * elsewhere, would match keys to these exact field names.
 */
package com.nordavik.school.teachWork.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper; all three fields stay null until set or filled by a mapper.
 */
public class AppraiseDetailBean {

    private DataBean data;
    private String flag;
    private String result;

    /**
     * Returns null when no data object was set, so callers must check before reading the list.
     */
    public DataBean getData() {
        return data;
    }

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
     * Holds only the record list; a null list and an empty list are separate cases for callers.
     */
    public static class DataBean {
        private List<AssessMentListBean> assessMentList;

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this bean.
         */
        public List<AssessMentListBean> getAssessMentList() {
            return assessMentList;
        }

        public void setAssessMentList(List<AssessMentListBean> assessMentList) {
            this.assessMentList = assessMentList;
        }

        /**
         * A record with a non-empty files list serializes only if AttaObjectBean is Serializable
         * too; otherwise writing the record throws NotSerializableException.
         */
        public static class AssessMentListBean implements Serializable {
            /**
             * staffId : 考核用户ID
             * indexId : 考核项ID
             * id : 考核人员id
             * categoryId : 考核类别ID
             * attaObjectId : 附件对象ID
             * status : 状态
             * files : 附件列表
             * iEvaluaterName : 被考核人
             * iCheckUserName : 考核人
             * evaluaterId : 领导
             * complainEndTime : 投诉结束时间
             * complainStartTime : 投诉开始时间
             * complainStatus : 投诉状态
             * evalId : 中间表id
             * data1 : 院系领导审核状态
             */

            private String staffId;
            private String indexId;
            /**
             * id is a field of its own, apart from staffId, evalId and evaluaterId; none of them
             * is derived from another.
             */
            private String id;
            private String categoryId;
            private String attaObjectId;
            private String status;
            private List<AttaObjectBean> files;
            private String iEvaluaterName;
            private String iCheckUserName;
            private String evaluaterId;
            /**
             * checkUserId and checkUserName are separate from iCheckUserName; nothing here links
             * them, so each must be set on its own.
             */
            private String checkUserId;
            private String checkUserName;
            private String complainEndTime;
            private String complainStartTime;
            private String complainStatus;
            private String evalId;
            private String data1;
            private String evaluaterName;
            private String name;
            private String uploader;
            /**
             * A primitive float, so it reads 0.0 when never set, and an unset score cannot be told
             * apart from a real zero.
             */
            private float score;
            private String supportMaterial;
            private String fileName;

            /**
             * This pair and the getI/setI pair below read and write the same iEvaluaterName field,
             * so either spelling sees the same value; the same holds for the two iCheckUserName
             * pairs.
             */
            public String getiEvaluaterName() {
                return iEvaluaterName;
            }

            public void setiEvaluaterName(String iEvaluaterName) {
                this.iEvaluaterName = iEvaluaterName;
            }

            public String getiCheckUserName() {
                return iCheckUserName;
            }

            public void setiCheckUserName(String iCheckUserName) {
                this.iCheckUserName = iCheckUserName;
            }

            public String getIEvaluaterName() {
                return iEvaluaterName;
            }

            public void setIEvaluaterName(String iEvaluaterName) {
                this.iEvaluaterName = iEvaluaterName;
            }

            public String getICheckUserName() {
                return iCheckUserName;
            }

            public void setICheckUserName(String iCheckUserName) {
                this.iCheckUserName = iCheckUserName;
            }

            public String getEvaluaterId() {
                return evaluaterId;
            }

            public void setEvaluaterId(String evaluaterId) {
                this.evaluaterId = evaluaterId;
            }

            public String getCheckUserId() {
                return checkUserId;
            }

            public void setCheckUserId(String checkUserId) {
                this.checkUserId = checkUserId;
            }

            public String getCheckUserName() {
                return checkUserName;
            }

            public void setCheckUserName(String checkUserName) {
                this.checkUserName = checkUserName;
            }

            /**
             * Complaint times and statuses are kept as raw strings; nothing here parses them or
             * checks their format.
             */
            public String getComplainEndTime() {
                return complainEndTime;
            }

            public void setComplainEndTime(String complainEndTime) {
                this.complainEndTime = complainEndTime;
            }

            public String getComplainStartTime() {
                return complainStartTime;
            }

            public void setComplainStartTime(String complainStartTime) {
                this.complainStartTime = complainStartTime;
            }

            public String getComplainStatus() {
                return complainStatus;
            }

            public void setComplainStatus(String complainStatus) {
                this.complainStatus = complainStatus;
            }

            public String getEvalId() {
                return evalId;
            }

            public void setEvalId(String evalId) {
                this.evalId = evalId;
            }

            public String getData1() {
                return data1;
            }

            public void setData1(String data1) {
                this.data1 = data1;
            }

            public String getEvaluaterName() {
                return evaluaterName;
            }

            public void setEvaluaterName(String evaluaterName) {
                this.evaluaterName = evaluaterName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUploader() {
                return uploader;
            }

            public void setUploader(String uploader) {
                this.uploader = uploader;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public String getSupportMaterial() {
                return supportMaterial;
            }

            public void setSupportMaterial(String supportMaterial) {
                this.supportMaterial = supportMaterial;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getStaffId() {
                return staffId;
            }

            public void setStaffId(String staffId) {
                this.staffId = staffId;
            }

            public String getIndexId() {
                return indexId;
            }

            public void setIndexId(String indexId) {
                this.indexId = indexId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getAttaObjectId() {
                return attaObjectId;
            }

            public void setAttaObjectId(String attaObjectId) {
                this.attaObjectId = attaObjectId;
            }

            /**
             * status is a String, so callers must compare it with equals, not ==.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns the stored list itself; a record built without files returns null here
             * rather than an empty list.
             */
            public List<AttaObjectBean> getFiles() {
                return files;
            }

            public void setFiles(List<AttaObjectBean> files) {
                this.files = files;
            }

        }
    }
}
