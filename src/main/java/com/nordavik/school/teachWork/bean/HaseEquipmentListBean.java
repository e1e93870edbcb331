package com.nordavik.school.teachWork.bean;

import java.util.List;

/**
 * The equipment an experiment brings with it (sys/laboratory/findSubEquipmentList.api).
 */
public class HaseEquipmentListBean {
    private List<HaseEquipmentBean> data;

    public List<HaseEquipmentBean> getData() {
        return data;
    }
}
