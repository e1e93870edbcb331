/*
 * Plain data holder for a school group, with its id, name, score and member contacts; toString
 * includes each contact's own toString.
 */
package com.nordavik.school.main.bean;

import java.util.List;

public class SchoolDepartmentGroup {

    public String SchoolGroupId;

    public String SchoolGroupName;

    public String score;

    public List<Contact> contacts;


    @Override
    public String toString() {
        return "SchoolDepartmentGroup{" +
                "SchoolGroupId='" + SchoolGroupId + '\'' +
                ", SchoolGroupName='" + SchoolGroupName + '\'' +
                ", score='" + score + '\'' +
                ", contacts=" + contacts +
                '}';
    }
}
