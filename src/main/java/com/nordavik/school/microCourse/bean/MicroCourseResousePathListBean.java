package com.nordavik.school.microCourse.bean;

import com.nordavik.school.microCourse.listener.NodeId;

import java.io.Serializable;
import java.util.List;

/**
 * 微课资源目录 (family/school/microlessoncategory/loadMicroLessonCategoryTreeData.api): the
 * category tree as a flat list linked by id and pId. The chosen DataBean goes back to the upload
 * screen in an Intent.
 */
public class MicroCourseResousePathListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements NodeId, Serializable {
        private String id;
        private String pId;
        private String name;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getPId() {
            return pId;
        }

        public String getName() {
            return name;
        }
    }
}
