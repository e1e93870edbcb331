package com.nordavik.school.organization.bean;

import java.util.List;

/**
 * 模糊查询人员 result (platform/organization/getOrganizationUserForSearch.api): data is the list of
 * matching people, which PersonnelSearchFragment hands to its adapter.
 */
public class SearchPersonBean {

    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> data;

    public List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> getData() {
        return data;
    }
}
