package com.nordavik.school.main.bean;

import java.util.List;

/**
 * Reply of the platform's version list: the newest release first, with its download address.
 */
public class AppUpdateBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String versionNumber;
        private String content;
        private String postAddress;

        public String getVersionNumber() {
            return versionNumber;
        }

        public String getContent() {
            return content;
        }

        public String getPostAddress() {
            return postAddress;
        }
    }
}
