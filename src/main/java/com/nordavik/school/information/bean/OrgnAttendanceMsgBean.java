/*
 * Models a reply whose data is a plain list of messages, each carrying only a content string, with
 * no paging wrapper around it.
 */
package com.nordavik.school.information.bean;

import java.util.List;

/**
 * Club attendance notices (base/message/getMessageListByFirstType.api, first type 8).
 */
public class OrgnAttendanceMsgBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
