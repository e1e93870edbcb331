package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * A dictionary list (GetAllAppType.api, or one a screen builds itself): entries of shown text and
 * the value sent to the server.
 */
public class TypeListBean {
    private String flag;
    private String result;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {
        private String text;
        private String value;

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
