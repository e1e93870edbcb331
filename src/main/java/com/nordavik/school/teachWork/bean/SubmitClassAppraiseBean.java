/*
 * A mutable holder of three strings, filled through the setters before being serialized. No field
 * is checked, so an empty or non-numeric score passes through unchanged.
 */
package com.nordavik.school.teachWork.bean;

/** One scored indicator as ClassAppraiseDetailActivity sends it (Gson, evalItemScoreJson). */
public class SubmitClassAppraiseBean {
    private String itemId;
    private String indexScore;
    /**
     * Stays null unless setAttaObjectId is called.
     */
    private String attaObjectId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getIndexScore() {
        return indexScore;
    }

    public void setIndexScore(String indexScore) {
        this.indexScore = indexScore;
    }

    public String getAttaObjectId() {
        return attaObjectId;
    }

    public void setAttaObjectId(String attaObjectId) {
        this.attaObjectId = attaObjectId;
    }
}
