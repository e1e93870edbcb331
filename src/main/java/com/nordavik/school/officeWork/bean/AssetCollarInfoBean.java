/*
 * Holds the data of an items application as the getAssetsCollarInfo.api response returns it. It
 * extends BaseResultBean, and DataBean adds the applicant, department, attachments, approval steps
 * and item rows. DataBean and its rows have getters only, so their values stay as read from the
 * response. Each list getter returns null when its key was absent.
 */
package com.nordavik.school.officeWork.bean;

import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.common.bean.BaseResultBean;

import java.util.List;

/**
 * An items application as getAssetsCollarInfo.api returns it, with its item rows.
 */
public class AssetCollarInfoBean extends BaseResultBean {
    /**
     * Null when the response carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An attachment id, kept next to the attachment list sysAttaInfoList.
         */
        private String attaObjectId;

        public String getAttaObjectId() {
            return attaObjectId;
        }

        private String staffId;

        public String getStaffId() {
            return staffId;
        }

        private String applyTime;

        public String getApplyTime() {
            return applyTime;
        }

        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        private List<AttaObjectBean> sysAttaInfoList;

        public List<AttaObjectBean> getSysAttaInfoList() {
            return sysAttaInfoList;
        }

        /**
         * Approval steps of the application, typed by TaskDetailVOListBean from the approve
         * package.
         */
        private List<TaskDetailVOListBean> taskDetailVOList;

        public List<TaskDetailVOListBean> getTaskDetailVOList() {
            return taskDetailVOList;
        }

        private String id;
        private String creator;
        private String creatorName;
        private String orgId;
        private String departmentName;
        private String type;
        private String title;
        private String remark;
        /**
         * The item rows. May be null if the response leaves them out.
         */
        private List<AssetsCollarDetailListBean> assetsCollarDetailList;

        public String getId() {
            return id;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public List<AssetsCollarDetailListBean> getAssetsCollarDetailList() {
            return assetsCollarDetailList;
        }

        /** One item row of the application; stock is what the store still holds. */
        public static class AssetsCollarDetailListBean {
            /**
             * Each row has both consumeId and fixdeId as plain Strings, and either may be null.
             */
            private String consumeId;
            private String fixdeId;
            private String assetsName;
            private String categoryName;
            /**
             * The quantity is a String while stock is an int, so comparing the two needs a parse.
             */
            private String assetsNum;
            private String unitCodeName;
            /**
             * A primitive int, so a row read without a stock value holds 0, not null.
             */
            private int stock;

            public String getConsumeId() {
                return consumeId;
            }

            public String getFixdeId() {
                return fixdeId;
            }

            public String getAssetsName() {
                return assetsName;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getAssetsNum() {
                return assetsNum;
            }

            public String getUnitCodeName() {
                return unitCodeName;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
