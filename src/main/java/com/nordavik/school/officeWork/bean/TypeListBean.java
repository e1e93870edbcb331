/*
 * Wraps a code list in the reply envelope. flag and result can be set but have no getters. data
 * holds text/value pairs: text is what a picker shows and value is what is sent back.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * A code list (e.g. leave types): text shown and value sent, in the reply envelope.
 */
public class TypeListBean {
    private String flag;
    private String result;
    private List<DataBean> data;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String text;
        private String value;

        /**
         * A pair is fixed once built, since there are no setters.
         */
        public DataBean(String text, String value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
