/*
 * Models one server reply that lists the goods of a single category, so a picker can show them and
 * remember which one the user chose. data holds the rows. Each DataBean exposes a read-only id,
 * name, asset number and room, and only check can be changed, through setCheck.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * Goods of one category (queryAssetsFixedList.api / queryConsumeList.api) for the old repair
 * form's goods picker; check marks the picked one.
 */
public class AssetNameListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String assetNo;
        private String roomName;
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAssetNo() {
            return assetNo;
        }

        public String getRoomName() {
            return roomName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
