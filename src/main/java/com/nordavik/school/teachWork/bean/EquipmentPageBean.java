/*
 * Unwraps in two levels: data holds a DataBean whose result list has one ResultBean per item, with
 * its id, labName, type and unti. Only the result list is modeled.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * One page of lab equipment (sys/laboratory/findSubEquipmentPage.api).
 */
public class EquipmentPageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String id;
            private String labName;
            private String type;
            /**
             * unti is returned as given; nothing here interprets it.
             */
            private String unti;

            public String getId() {
                return id;
            }

            public String getLabName() {
                return labName;
            }

            public String getType() {
                return type;
            }

            public String getUnti() {
                return unti;
            }
        }
    }
}
