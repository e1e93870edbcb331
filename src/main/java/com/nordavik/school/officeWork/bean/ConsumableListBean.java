package com.nordavik.school.officeWork.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the consumables catalogue (listConsumePage.api). A picked ResultBean travels back
 * to the request form in an Intent, with the quantity the user types in num.
 */
public class ConsumableListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            private String id;
            private String name;
            private String unitCodeName;
            private String priceStr;
            private String num;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUnitCodeName() {
                return unitCodeName;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
