/*
 * Holds a response whose data list has one DataBean per indicator, with its score limit, current
 * score, status and attached files. edit and imageList are never filled from the response fields
 * here, so they start as false and null until a caller sets them. Scores are strings, so comparing
 * indexScore with maxScore needs both parsed first.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;

/** Indicators of one category to score for a class (api/pjnew/evalindex/queryEvalItemIndexList.api); edit and imageList are kept by the screen. */
public class ClassAppraiseItemDetailBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String itemId;
        private String indexName;
        private String maxScore;
        private String status;
        /**
         * indexScore and attaObjectId are the only response values with setters, so a caller can
         * change them on the entry in place.
         */
        private String indexScore;
        private String attaObjectId;
        private List<AttaObjectBean> sysAttaInfoList;
        private boolean edit;
        /**
         * Holds rxgalleryfinal MediaBean picks and is kept apart from sysAttaInfoList, which holds
         * AttaObjectBean entries.
         */
        private List<MediaBean> imageList;

        public String getItemId() {
            return itemId;
        }

        public String getIndexName() {
            return indexName;
        }

        public String getMaxScore() {
            return maxScore;
        }

        public String getStatus() {
            return status;
        }

        public String getIndexScore() {
            return indexScore;
        }

        public void setIndexScore(String indexScore) {
            this.indexScore = indexScore;
        }

        public String getAttaObjectId() {
            return attaObjectId;
        }

        public void setAttaObjectId(String attaObjectId) {
            this.attaObjectId = attaObjectId;
        }

        public List<AttaObjectBean> getSysAttaInfoList() {
            return sysAttaInfoList;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public List<MediaBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<MediaBean> imageList) {
            this.imageList = imageList;
        }
    }
}
