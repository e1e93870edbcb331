/*
 * Holds a trip reimbursement reply: it extends BaseResultBean and wraps one DataBean with the trip
 * values, attachments, step rows and a list of expense lines. Each expense line carries only the
 * consumeType code as received. consumeTypeName has a setter so text can be written onto a line
 * after the code is matched elsewhere; until then it is null. Amounts, days and dates are all
 * Strings, so sums or comparisons need parsing by the caller.
 */
package com.nordavik.school.approve.bean;

import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.bean.BaseResultBean;

import java.util.List;

/**
 * A trip reimbursement as getTripReimburseVoInfo.api returns it, with its expense lines.
 */
public class TripReimburseApplyInfoBean extends BaseResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String attaObjectId;

        public String getAttaObjectId() {
            return attaObjectId;
        }

        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        private String creatorName;

        public String getCreatorName() {
            return creatorName;
        }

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
        private String beginTime;
        /**
         * totalDay is text; nothing here derives it from beginTime or from the dates on the
         * expense lines.
         */
        private String totalDay;
        private String destination;
        /**
         * The four transport fields and transportOtherContent are separate strings, and nothing
         * here ties the content to transportOther.
         */
        private String transportCar;
        private String transportTrain;
        private String transportAirplane;
        private String transportOther;
        private String transportOtherContent;
        /**
         * The total money fields are not computed from the lines' consumeMoney. A caller checking
         * them must parse and add the line amounts itself; for example, lines of "120" and "80"
         * give 200 only after conversion.
         */
        private String moneyUpper;
        private String moneyLower;
        private String tripStaff;
        private String purpose;
        /**
         * Expense lines in reply order. The list reference is returned directly, so setting
         * consumeTypeName on an element changes the line every reader of this object sees.
         */
        private List<TripReimburseDetailListBean> tripReimburseDetailList;

        public String getId() {
            return id;
        }

        public String getCreator() {
            return creator;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getTotalDay() {
            return totalDay;
        }

        public String getDestination() {
            return destination;
        }

        public String getTransportCar() {
            return transportCar;
        }

        public String getTransportTrain() {
            return transportTrain;
        }

        public String getTransportAirplane() {
            return transportAirplane;
        }

        public String getTransportOther() {
            return transportOther;
        }

        public String getTransportOtherContent() {
            return transportOtherContent;
        }

        public String getMoneyUpper() {
            return moneyUpper;
        }

        public String getMoneyLower() {
            return moneyLower;
        }

        public String getTripStaff() {
            return tripStaff;
        }

        public String getPurpose() {
            return purpose;
        }

        public List<TripReimburseDetailListBean> getTripReimburseDetailList() {
            return tripReimburseDetailList;
        }

        /** One expense line of the reimbursement. */
        public static class TripReimburseDetailListBean {
            /** The consume type's display text, filled in by the screens from the type list. */
            private String consumeTypeName;

            public String getConsumeTypeName() {
                return consumeTypeName;
            }

            /**
             * The value is not checked against consumeType, so a line keeps whatever was set last,
             * or null if nothing was set.
             */
            public void setConsumeTypeName(String consumeTypeName) {
                this.consumeTypeName = consumeTypeName;
            }

            private String beginDate;
            private String endDate;
            private String tripOrigin;
            private String tripDestination;
            /**
             * consumeType is the code as received and consumeMoney the amount as text; neither is
             * validated here.
             */
            private String consumeType;
            private String consumeMoney;

            public String getBeginDate() {
                return beginDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getTripOrigin() {
                return tripOrigin;
            }

            public String getTripDestination() {
                return tripDestination;
            }

            public String getConsumeType() {
                return consumeType;
            }

            public String getConsumeMoney() {
                return consumeMoney;
            }
        }
    }
}
