/*
 * DataBean rows are Serializable and carry a check flag that can be set.
 */
package com.nordavik.school.studentWorks.bean;

import java.io.Serializable;
import java.util.List;

/** Clubs (associations) of a school year and term (stbm/association/associationSelector.api). */
public class OrgnListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A club; one is the same club as another of the same associationId. */
    public static class DataBean implements Serializable {
        private String associationId;
        private String associationName;
        private boolean check;

        public String getAssociationId() {
            return associationId;
        }

        public String getAssociationName() {
            return associationName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public boolean equals(Object o) {
            // String.valueOf turns a null id into "null", so two rows without an id are equal
            // instead of throwing; check and name play no part, so a checked and an unchecked copy
            // of one club are equal.
            return o instanceof DataBean && String.valueOf(associationId).equals(String.valueOf(((DataBean) o).associationId));
        }

        @Override
        public int hashCode() {
            // Uses the same String.valueOf form as equals, so equal rows hash alike in sets and
            // maps.
            return String.valueOf(associationId).hashCode();
        }
    }
}
