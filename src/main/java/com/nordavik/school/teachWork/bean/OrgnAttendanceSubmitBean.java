/*
 * Carries one attendance record to submit: a student id, two association ids, an attendance type
 * and a sign time, all kept as unchecked strings. It does not implement Serializable, so unlike
 * the equipment bean it cannot be placed in a Bundle with putSerializable.
 */
package com.nordavik.school.teachWork.bean;

public class OrgnAttendanceSubmitBean {


    private String studentId;
    private String associationId;
    private String associationNewId;
    private String attenceType;
    private String signTime;


    /**
     * This is the only constructor, so all five values must be given up front, though each field
     * can still be changed later through its setter.
     */
    public OrgnAttendanceSubmitBean(String studentId, String associationId, String associationNewId, String attenceType, String signTime) {
        this.studentId = studentId;
        this.associationId = associationId;
        this.associationNewId = associationNewId;
        this.attenceType = attenceType;
        this.signTime = signTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public String getAssociationNewId() {
        return associationNewId;
    }

    public void setAssociationNewId(String associationNewId) {
        this.associationNewId = associationNewId;
    }

    public String getAttenceType() {
        return attenceType;
    }

    public void setAttenceType(String attenceType) {
        this.attenceType = attenceType;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
}
