/*
 * Wraps a data list of experiments, each with an id and a name. Only DataBean implements
 * Serializable, so single entries can be serialized on their own but the wrapper cannot.
 */
package com.nordavik.school.teachWork.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The experiments of a subject (sys/laboratory/findLaboratoryMouldList.api).
 */
public class ExpermentBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
