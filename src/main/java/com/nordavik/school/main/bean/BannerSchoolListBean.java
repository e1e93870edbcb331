package com.nordavik.school.main.bean;

import java.util.List;

/**
 * Reply of the school's banner list (base/baner/queryBaseBanerSelectList.api): the pictures' paths.
 */
public class BannerSchoolListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
