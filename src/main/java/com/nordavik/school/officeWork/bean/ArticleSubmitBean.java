package com.nordavik.school.officeWork.bean;

/**
 * One item row of an items application, sent as a JSON list (detailJson): the goods id (empty
 * for a typed-in item), name, category, quantity, unit and, from the approval screen, its type.
 */
public class ArticleSubmitBean {
    private String id;
    private String assetsName;
    private String categoryName;
    private String assetsNum;
    private String unitCodeName;
    private String type;

    public ArticleSubmitBean(String id, String assetsName, String categoryName, String assetsNum, String unitCodeName) {
        this.id = id;
        this.assetsName = assetsName;
        this.categoryName = categoryName;
        this.assetsNum = assetsNum;
        this.unitCodeName = unitCodeName;
    }

    public ArticleSubmitBean(String id, String assetsName, String categoryName, String assetsNum, String unitCodeName, String type) {
        this(id, assetsName, categoryName, assetsNum, unitCodeName);
        this.type = type;
    }
}
