/*
 * Wraps a data list of DataBean grades with id, name and check. DataBean has a setter for every
 * field and is Serializable, so a caller can build or edit entries and serialize them. check is
 * false until set.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;
import java.io.Serializable;

/** Grades of the school (api/base/gradeclass/queryGradeAndClassSelectList.api); check marks the chosen ones. */
public class GradeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
