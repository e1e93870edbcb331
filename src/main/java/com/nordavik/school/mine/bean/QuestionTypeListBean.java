/*
 * Help question categories: each carries an id, a title, icon attachments and its own list of
 * questions.
 */
package com.nordavik.school.mine.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题分类列表：每个分类带图标附件和它的问题
 */
public class QuestionTypeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String questionTitle;
        private List<AttaObjectBean> sysAttaInfoList;
        /**
         * An ArrayList of Serializable HelpQuestionBean, so a category's questions can go into an
         * Intent extra as one list; the attachment list beside it is typed only as List.
         */
        private ArrayList<HelpQuestionBean> appProblemVoList;

        public String getId() {
            return id;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public List<AttaObjectBean> getSysAttaInfoList() {
            return sysAttaInfoList;
        }

        public ArrayList<HelpQuestionBean> getAppProblemVoList() {
            return appProblemVoList;
        }
    }
}
