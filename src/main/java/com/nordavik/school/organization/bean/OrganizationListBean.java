/*
 * Maps the organisation reply into a root name plus a list of departments, each holding its
 * members. Departments and members are Serializable, so lists of them can travel in Intent extras.
 * Members also carry a mutable check flag that picker screens set to mark who is ticked. The two
 * outer classes are not Serializable, so only department and member objects can be passed that
 * way.
 */
package com.nordavik.school.organization.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The school's organisation: its departments (organization) with their members
 * (organizationUser). Members travel between the picker screens, so they are Serializable.
 */
public class OrganizationListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<OrganizationBean> organization;

        public String getName() {
            return name;
        }

        public List<OrganizationBean> getOrganization() {
            return organization;
        }

        /**
         * Declares no serialVersionUID, so the sending and receiving sides must use the same build
         * of this class.
         */
        public static class OrganizationBean implements Serializable {
            private String name;
            /**
             * May be null for a department without members; the single-person picker adapter
             * counts that as zero.
             */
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

            public static class OrganizationUserBean implements Serializable {
                private String staffId;
                private String name;
                private String mobile;
                /**
                 * Has only a getter, so unlike mobile it cannot be changed through this class.
                 */
                private String phone;
                private String position;
                private String contactId;
                private String contactType;
                /**
                 * Screen state rather than reply data: it stays false until a picker sets it.
                 * Because it lives in the shared object, every screen holding the same object sees
                 * the change.
                 */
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

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getPhone() {
                    return phone;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getContactId() {
                    return contactId;
                }

                public String getContactType() {
                    return contactType;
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
