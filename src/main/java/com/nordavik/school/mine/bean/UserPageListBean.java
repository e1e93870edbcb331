/*
 * Holds the user manual grouped by a type string; each group holds its own list of entries, and
 * each entry has an id, title, description text and attachment list.
 */
package com.nordavik.school.mine.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户手册：按类型分组的条目
 */
public class UserPageListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The group's type label, held as a string; nothing here checks that types are unique
         * across groups.
         */
        private String type;
        private List<TypeListBean> typeList;

        public String getType() {
            return type;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public static class TypeListBean {
            private String id;
            private String manualTitle;
            private String description;
            /**
             * Declared as ArrayList, which is Serializable, so an entry's attachments can be
             * passed as one value wherever a Serializable list is taken.
             */
            private ArrayList<AttaObjectBean> sysAttaInfoList;

            public String getId() {
                return id;
            }

            public String getManualTitle() {
                return manualTitle;
            }

            public String getDescription() {
                return description;
            }

            public ArrayList<AttaObjectBean> getSysAttaInfoList() {
                return sysAttaInfoList;
            }
        }
    }
}
