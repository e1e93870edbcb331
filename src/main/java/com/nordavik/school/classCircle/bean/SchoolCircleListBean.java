/*
 * Holds one page of posts under data.result; getData and getResult return null when those fields
 * were never set, so callers check both levels.
 */
package com.nordavik.school.classCircle.bean;

import java.util.List;

/** One page of class-circle or school-circle posts. */
public class SchoolCircleListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SchoolCircleDetailBean> result;

        public List<SchoolCircleDetailBean> getResult() {
            return result;
        }
    }
}
