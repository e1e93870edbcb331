/*
 * Maps the server's reply for one repair report onto Java fields: BaseResultBean gives the common
 * reply fields and data holds the report. Nothing here has a setter, so only the JSON parser fills
 * the fields and the screen then reads them. The screen reads the reporter and department, the
 * asset with its class, type and place, and the description. It also reads the handling date and
 * result, the attachments and the approval steps.
 */
package com.nordavik.school.officeWork.bean;

import java.util.List;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.common.bean.BaseResultBean;

/**
 * An asset repair report as getAssetRevisionInfo.api returns it.
 */
public class AssetRevisionInfoBean extends BaseResultBean {
    /**
     * No initializer or setter assigns this, so it stays null unless the parsed reply includes it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This date and createTime are kept as the strings the server sends; this class does no
         * parsing or format check on them.
         */
        private String dealDate;

        public String getDealDate() {
            return dealDate;
        }

        private String dealResult;

        public String getDealResult() {
            return dealResult;
        }

        private String objectId;

        public String getObjectId() {
            return objectId;
        }

        private String assetClassName;

        public String getAssetClassName() {
            return assetClassName;
        }

        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        private String creatorName;

        public String getCreatorName() {
            return creatorName;
        }

        /**
         * The attachment and approval lists are not initialized, so either may be null when the
         * reply omits it.
         */
        private List<AttaObjectBean> sysAttaInfoList;

        public List<AttaObjectBean> getSysAttaInfoList() {
            return sysAttaInfoList;
        }

        private List<TaskDetailVOListBean> taskDetailVOList;

        public List<TaskDetailVOListBean> getTaskDetailVOList() {
            return taskDetailVOList;
        }

        private String id;
        private String creator;
        private String orgId;
        private String departmentName;
        private String mobile;
        private String assetId;
        private String assetType;
        private String assetName;
        private String assetPlace;
        private String description;

        public String getId() {
            return id;
        }

        public String getCreator() {
            return creator;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getAssetType() {
            return assetType;
        }

        public String getAssetName() {
            return assetName;
        }

        public String getAssetPlace() {
            return assetPlace;
        }

        public String getDescription() {
            return description;
        }
    }
}
