/*
 * Holds one piece of equipment as it is listed and selected on the add-equipment screen: its id,
 * lab name, type, unit and requested quantity, plus a selection flag. It is Serializable, so whole
 * lists can travel in a Bundle between screens. Equality depends on the id alone, which lets list
 * removal find an entry by id.
 */
package com.nordavik.school.teachWork.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HaseEquipmentBean implements Serializable {

    private String id;
    private String labName;
    private String type;
    private String unti;
    private String equipnum;//领用数量
    private boolean isCheck;//是否被选中


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The primitive flag is boxed on return, so this never yields null.
     */
    public Boolean getCheck() {
        return isCheck;
    }

    /**
     * The argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setCheck(Boolean check) {
        isCheck = check;
    }
    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnti() {
        return unti;
    }

    public void setUnti(String unti) {
        this.unti = unti;
    }

    public String getEquipnum() {
        return equipnum;
    }

    public void setEquipnum(String equipnum) {
        this.equipnum = equipnum;
    }

    /**
     * isCheck is unboxed into the primitive field, so a null argument throws NullPointerException.
     */
    public HaseEquipmentBean(String id, String labName, String type, String unti, String equipnum, Boolean isCheck) {
        this.id = id;
        this.labName = labName;
        this.type = type;
        this.unti = unti;
        this.equipnum = equipnum;
        this.isCheck = isCheck;
    }

    /**
     * Two beans are equal only when both have non-empty ids and the ids match; name, type, unit,
     * quantity and selection are ignored. An instance with an empty or null id equals nothing,
     * itself included, so List.remove given such an instance removes nothing.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HaseEquipmentBean) {
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            HaseEquipmentBean other = (HaseEquipmentBean) obj;
            if (TextUtils.isEmpty(other.getId())) {
                return false;
            }
             else {
                if (other.getId().equals(id)) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

}
