/*
 * Holds the caller's canteen orders as the server returns them, each with its date, total price,
 * state and ordered dishes. Every dish line carries its name, description, count and price as
 * strings. Only orderState has a setter; every other field is read-only.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;

/**
 * The caller's canteen orders (getDingingOrderVoList.api). orderState 1 booked, 2 taken, 3 cancelled.
 */
public class MealOrderListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String orderDate;
        private String orderPrice;
        /**
         * A string code, so compare it as text with "1", "2" or "3" from the class note;
         * setOrderState stores any value without checking it.
         */
        private String orderState;
        private List<FoodListBean> foodList;

        public String getId() {
            return id;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public List<FoodListBean> getFoodList() {
            return foodList;
        }

        public static class FoodListBean {
            private String foodName;
            private String description;
            private String orderFoodNumber;
            private String orderFoodPrice;

            public String getFoodName() {
                return foodName;
            }

            public String getDescription() {
                return description;
            }

            public String getOrderFoodNumber() {
                return orderFoodNumber;
            }

            public String getOrderFoodPrice() {
                return orderFoodPrice;
            }
        }
    }
}
