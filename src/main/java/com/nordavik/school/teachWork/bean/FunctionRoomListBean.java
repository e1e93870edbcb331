/*
 * Holds a two-level list in which each DataBean is a group with a name and its zTreeNodes, and
 * each node is a room id and name. data has a setter, so a caller can replace the whole list.
 */
package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The function rooms by type (sys/functionNew/functionRoomTree.api).
 */
public class FunctionRoomListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private List<ZTreeNodesBean> zTreeNodes;

        public String getName() {
            return name;
        }

        /**
         * Nothing here initializes zTreeNodes, so it may be null and callers should check it
         * before iterating.
         */
        public List<ZTreeNodesBean> getZTreeNodes() {
            return zTreeNodes;
        }

        public static class ZTreeNodesBean {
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
}
