/*
 * Holds the server's dishes for one day, grouped by kind with each group's ordering window, and
 * also serves as the ordering screen's working model. The screen flattens the groups into MealBean
 * rows, adding title rows marked by title, foodKind and tag. It counts each dish in num and can
 * replace thumbPath, salePrice and foodList. MealBean is Serializable so the cart can travel in an
 * Intent.
 */
package com.nordavik.school.officeWork.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The canteen's dishes of one day by kind (getDingingReleaseByDate.api), with the ordering time
 * window. The ordering screen adds a title row per kind (title, foodKind, tag) and keeps the
 * ordered count in num; the cart travels to the result screen in an Intent.
 */
public class MealOrderBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String kindName;
        /**
         * Start and end of the ordering window, kept as the strings sent; this class does not
         * compare them with the current time.
         */
        private String limitstartTime;
        private String limitendTime;
        private List<MealBean> foodList;

        public String getKindName() {
            return kindName;
        }

        public String getLimitstartTime() {
            return limitstartTime;
        }

        public String getLimitendTime() {
            return limitendTime;
        }

        public List<MealBean> getFoodList() {
            return foodList;
        }

        public void setFoodList(List<MealBean> foodList) {
            this.foodList = foodList;
        }

        public static class MealBean implements Serializable {
            private String id;
            private String foodName;
            private String foodKind;
            private String description;
            private int foodNumber;
            private int remainderNumber;
            /**
             * BigDecimal keeps price arithmetic exact in decimal: 0.1 added three times gives
             * exactly 0.3, where double gives 0.30000000000000004.
             */
            private BigDecimal foodPrice;
            private BigDecimal preferential;
            private BigDecimal salePrice;
            /**
             * Serializing a MealBean also writes this list, so its elements must be Serializable,
             * or putting the bean in an Intent fails with NotSerializableException.
             */
            private List<AttaObjectBean> sysAttaInfoList;
            private String thumbPath;
            private String tag;
            /**
             * Title rows and dish rows share this class and are told apart only by this flag;
             * ItemHeaderDecoration finds a kind name through the title row with a matching tag.
             */
            private boolean title;
            /**
             * num has no bounds here; nothing in this class compares it with foodNumber or
             * remainderNumber.
             */
            private int num;

            public String getId() {
                return id;
            }

            public String getFoodName() {
                return foodName;
            }

            public String getFoodKind() {
                return foodKind;
            }

            public void setFoodKind(String foodKind) {
                this.foodKind = foodKind;
            }

            public String getDescription() {
                return description;
            }

            public int getFoodNumber() {
                return foodNumber;
            }

            public int getRemainderNumber() {
                return remainderNumber;
            }

            public BigDecimal getFoodPrice() {
                return foodPrice;
            }

            public BigDecimal getPreferential() {
                return preferential;
            }

            public BigDecimal getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(BigDecimal salePrice) {
                this.salePrice = salePrice;
            }

            public List<AttaObjectBean> getSysAttaInfoList() {
                return sysAttaInfoList;
            }

            public String getThumbPath() {
                return thumbPath;
            }

            public void setThumbPath(String thumbPath) {
                this.thumbPath = thumbPath;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public boolean isTitle() {
                return title;
            }

            public void setTitle(boolean title) {
                this.title = title;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
