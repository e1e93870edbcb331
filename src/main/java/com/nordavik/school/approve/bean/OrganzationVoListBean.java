package com.nordavik.school.approve.bean;

/**
 * One department (organization) the user works in, from getUserInfoByStaffId.api.
 */
public class OrganzationVoListBean {
    private String organzationId;
    private String organzationName;
    /** The department's kind code. */
    private String codenumber;

    public String getOrganzationId() {
        return organzationId;
    }

    public String getOrganzationName() {
        return organzationName;
    }

    public String getCodenumber() {
        return codenumber;
    }
}
