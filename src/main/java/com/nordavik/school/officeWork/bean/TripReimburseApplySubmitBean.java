/*
 * Carries one mutable expense line. The editing list writes into it field by field, and it is
 * later serialized as one element of a JSON list. Dates, places, type and money are all kept as
 * strings, so this class does no format or numeric check; moneyTypePos starts at -1 until a type
 * is picked.
 */
package com.nordavik.school.officeWork.bean;

/**
 * One expense line of a trip reimbursement, edited in TripReimburseListAdapter and sent as a JSON
 * list (jsonTripReimburseDetailDTO). moneyTypePos is the picked wheel position (-1: none yet) and
 * consumeTypeName the shown text; both only serve the screen.
 */
public class TripReimburseApplySubmitBean {
    private String beginDate;
    private String endDate;
    private String tripOrigin;
    private String tripDestination;
    /**
     * consumeType is the value that is sent; consumeTypeName only mirrors it for display, and
     * setting one does not update the other, so set both when a type is picked.
     */
    private String consumeType;
    private String consumeTypeName;
    /**
     * Stays as typed text; parse it, and handle empty or malformed input, before doing any
     * arithmetic with it.
     */
    private String consumeMoney;
    private int moneyTypePos = -1;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTripOrigin() {
        return tripOrigin;
    }

    public void setTripOrigin(String tripOrigin) {
        this.tripOrigin = tripOrigin;
    }

    public String getTripDestination() {
        return tripDestination;
    }

    public void setTripDestination(String tripDestination) {
        this.tripDestination = tripDestination;
    }

    public String getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public String getConsumeTypeName() {
        return consumeTypeName;
    }

    public void setConsumeTypeName(String consumeTypeName) {
        this.consumeTypeName = consumeTypeName;
    }

    public String getConsumeMoney() {
        return consumeMoney;
    }

    public void setConsumeMoney(String consumeMoney) {
        this.consumeMoney = consumeMoney;
    }

    public int getMoneyTypePos() {
        return moneyTypePos;
    }

    public void setMoneyTypePos(int moneyTypePos) {
        this.moneyTypePos = moneyTypePos;
    }
}
