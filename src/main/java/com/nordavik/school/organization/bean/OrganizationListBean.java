package com.nordavik.school.organization.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 组织架构通讯录: the school and its departments, each with its people
 * (platform/organization/getOrganizationUser.api). The person beans travel in Intents.
 */
public class OrganizationListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 学校名称 */
        private String name;
        private List<OrganizationBean> organization;

        public String getName() {
            return name;
        }

        public List<OrganizationBean> getOrganization() {
            return organization;
        }

        /** 部门 */
        public static class OrganizationBean {
            private String name;
            private List<OrganizationUserBean> organizationUser;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<OrganizationUserBean> getOrganizationUser() {
                return organizationUser;
            }

            public void setOrganizationUser(List<OrganizationUserBean> organizationUser) {
                this.organizationUser = organizationUser;
            }

            /** 部门人员; check is the pickers' own tick, not sent by the server. */
            public static class OrganizationUserBean implements Serializable {
                private String staffId;
                private String name;
                private String position;
                private String mobile;
                private String phone;
                /** 非空: the caller has this person among the 常用联系人 */
                private String contactType;
                /** id of that 常用联系人 entry */
                private String contactId;
                private boolean check;

                public String getStaffId() {
                    return staffId;
                }

                public void setStaffId(String staffId) {
                    this.staffId = staffId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getPhone() {
                    return phone;
                }

                public String getContactType() {
                    return contactType;
                }

                public String getContactId() {
                    return contactId;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
