package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * The entries of one code column (getListByCodecolumnCode.api), e.g. the repair classes.
 */
public class CodeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
