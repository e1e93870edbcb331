package com.nordavik.school.organization.bean;

/**
 * 模糊查询人员 result (platform/organization/getOrganizationUserForSearch.api). PersonnelSearchFragment
 * parses the answer into it and reads nothing from it.
 */
public class SearchPersonBean {
}
