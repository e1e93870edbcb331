package com.nordavik.school.login.bean;

import java.util.List;

/**
 * Reply of the platform's site list: one entry per school, with the address (gwdz) and port
 * (gwdk) of its server.
 */
public class HttpBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String xxmc;
        private String gwdz;
        private String gwdk;

        public String getXxmc() {
            return xxmc;
        }

        public String getGwdz() {
            return gwdz;
        }

        public String getGwdk() {
            return gwdk;
        }
    }
}
