package com.nordavik.school.teachWork.bean;

import java.util.List;

/** Classes a head teacher is appraised for in one evaluation (pj/staffappraiser/getClassesByEvalId.api). */
public class AppraiseClassListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nowClassId;
        private String nowOrgName;

        public String getNowClassId() {
            return nowClassId;
        }

        public String getNowOrgName() {
            return nowOrgName;
        }
    }
}
