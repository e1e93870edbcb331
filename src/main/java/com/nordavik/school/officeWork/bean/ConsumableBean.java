package com.nordavik.school.officeWork.bean;

/**
 * One requested consumable as the request form posts it (consumeJson of saveOrUpdConsumeApply.api):
 * its id, amount and unit price.
 */
public class ConsumableBean {
    private String id;
    private String amount;
    private String price;

    public void setId(String id) {
        this.id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
