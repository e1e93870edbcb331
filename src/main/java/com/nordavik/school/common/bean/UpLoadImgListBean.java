package com.nordavik.school.common.bean;

import java.util.List;

/**
 * Reply of a file upload: one entry per stored file, with the object id the forms send on.
 */
public class UpLoadImgListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String objectId;

        public String getObjectId() {
            return objectId;
        }
    }
}
