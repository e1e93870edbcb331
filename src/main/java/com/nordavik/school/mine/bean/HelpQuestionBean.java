/*
 * Holds one help question's id, title, answer text and attachment list, with getters only.
 */
package com.nordavik.school.mine.bean;

import com.nordavik.school.common.bean.AttaObjectBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帮助问题：标题、解答、附件（在 Intent 中传递）
 */
public class HelpQuestionBean implements Serializable {
    private String id;
    private String problemTitle;
    private String description;
    /**
     * Declared as ArrayList, which is Serializable, unlike the List interface; serializing the
     * bean also needs every AttaObjectBean in it to be serializable.
     */
    private ArrayList<AttaObjectBean> sysAttaInfoList;

    public String getId() {
        return id;
    }

    public String getProblemTitle() {
        return problemTitle;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<AttaObjectBean> getSysAttaInfoList() {
        return sysAttaInfoList;
    }
}
