/*
 * Reply holding the hot-question list as HelpQuestionBean items under data.
 */
package com.nordavik.school.mine.bean;

import java.util.List;

/**
 * 热点问题列表
 */
public class QuestionListBean {
    private List<HelpQuestionBean> data;

    public List<HelpQuestionBean> getData() {
        return data;
    }
}
