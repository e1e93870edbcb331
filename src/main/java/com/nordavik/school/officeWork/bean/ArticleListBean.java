/*
 * Carries categories of articles, each with a name and its entries. Only the entry type is
 * Serializable, so an entry or a list of entries can be put into a Bundle, while a category
 * cannot. Entries have setters for every field, so a screen can build or change them locally,
 * including the two boolean flags.
 */
package com.nordavik.school.officeWork.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Articles (物品) that can be requested, grouped by category; an entry travels back from the
 * article picker, so entries are Serializable.
 */
public class ArticleListBean {
    /**
     * Returned as is, and null when the response had no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<DetailListBean> detailList;

        public String getName() {
            return name;
        }

        /**
         * Null when a category arrives without entries, so callers must check before looping.
         */
        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * All fields are Strings or booleans, which Java serialization handles, so an entry can be
         * passed between screens without further work.
         */
        public static class DetailListBean implements Serializable {
            private String id;
            private String name;
            private String categoryName;
            private String unitCodeName;
            /**
             * Quantity and stock are both Strings, so any comparison or arithmetic must parse them
             * first. They may also be null.
             */
            private String num;
            private String stockAmount;
            /**
             * Both flags start false unless set.
             */
            private boolean check;
            private boolean title;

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

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getUnitCodeName() {
                return unitCodeName;
            }

            public void setUnitCodeName(String unitCodeName) {
                this.unitCodeName = unitCodeName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getStockAmount() {
                return stockAmount;
            }

            public void setStockAmount(String stockAmount) {
                this.stockAmount = stockAmount;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isTitle() {
                return title;
            }

            public void setTitle(boolean title) {
                this.title = title;
            }
        }
    }
}
