package com.nordavik.school.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a picker: its index or code (id), the text shown (name), the value sent to the
 * server, and for two-level pickers the entries of the second wheel.
 */
public class TypeBean implements Serializable {
    private int id;
    private String name;
    private String value;
    private ArrayList<TypeBean> childList;

    public TypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public TypeBean(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public TypeBean(int id, String name, String value, ArrayList<TypeBean> childList) {
        this(id, name, value);
        this.childList = childList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<TypeBean> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<TypeBean> childList) {
        this.childList = childList;
    }

    /** The wheel pickers show each entry's text. */
    @Override
    public String toString() {
        return name;
    }
}
