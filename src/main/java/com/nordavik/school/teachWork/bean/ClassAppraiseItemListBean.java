/*
 * Wraps the data list, with one DataBean per category holding its id, name and progress. All three
 * are read-only strings, so a caller that shows progress as a number must parse it first.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/** Indicator categories of a class evaluation with their progress (api/pjnew/evalindex/queryEvalCategoryList.api). */
public class ClassAppraiseItemListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String categoryId;
        private String categoryName;
        private String progress;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getProgress() {
            return progress;
        }
    }
}
