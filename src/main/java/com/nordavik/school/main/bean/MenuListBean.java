package com.nordavik.school.main.bean;

import java.util.List;

/**
 * Reply of the role's menu (api/mobile/getResourceByRoleId.api): a flat list of entries linked by
 * parentId to their parent's oldId; the root has no parentId, groups hang under it, screens under
 * the groups with their menuCode.
 */
public class MenuListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String oldId;
        private String parentId;
        private String name;
        private String menuCode;

        public String getOldId() {
            return oldId;
        }

        public String getParentId() {
            return parentId;
        }

        public String getName() {
            return name;
        }

        public String getMenuCode() {
            return menuCode;
        }
    }
}
