package com.nordavik.school.officeWork.bean;

/**
 * One remind or repeat option ("name-value" of remindArr / repeatArr) and whether it is picked.
 */
public class RemindBean {
    private String name;
    private String value;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
