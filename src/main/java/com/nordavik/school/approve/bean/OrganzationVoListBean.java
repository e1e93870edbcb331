package com.nordavik.school.approve.bean;

/**
 * One department (organization) the user works in, from getUserInfoByStaffId.api.
 */
public class OrganzationVoListBean {
    private String organzationId;
    private String organzationName;

    public String getOrganzationId() {
        return organzationId;
    }

    public String getOrganzationName() {
        return organzationName;
    }
}
