package com.nordavik.school.approve.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.List;

/**
 * The files each step of a school or party outgoing document added
 * (queryActivityAttachmentRegisterOutList.api): one entry per step (instName) with its files.
 */
public class SchoolSendFileObjectListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String instName;
        private List<AttaObjectBean> sysAttaInfoList;

        public String getInstName() {
            return instName;
        }

        public List<AttaObjectBean> getSysAttaInfoList() {
            return sysAttaInfoList;
        }
    }
}
