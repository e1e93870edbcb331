/*
 * Models the step report for one document. DataBean holds two register slots, one incoming and one
 * outgoing, plus the overall process state and a list of step rows. A caller reads data, then the
 * register it needs, then the rows in list order. Any of these is null when the reply lacks it,
 * since nothing here sets a default. Every value, states and times included, is a String. The
 * getters return the stored references, so a caller that changes the rows list changes this
 * object's list.
 */
package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * The steps of an incoming (收文) or outgoing (发文) document (goTaskListPhoneShow.api): the document
 * (docRegisterIn or docRegisterOut), the process state and one row per step task.
 */
public class ProcessMonitoringBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both register slots sit side by side and nothing here says which one is filled, so a
         * reader should check each for null before use.
         */
        private DocRegisterInBean docRegisterIn;
        private DocRegisterOutBean docRegisterOut;
        /**
         * Carries only the process-wide state; the state of each step is in rows.
         */
        private ProcessBean process;
        /**
         * One entry per step task, in the order the reply lists them; null when the reply has no
         * rows.
         */
        private List<RowsBean> rows;

        public DocRegisterInBean getDocRegisterIn() {
            return docRegisterIn;
        }

        public DocRegisterOutBean getDocRegisterOut() {
            return docRegisterOut;
        }

        public ProcessBean getProcess() {
            return process;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class DocRegisterInBean {
            private String applyName;
            private String title;
            private String toUnit;
            private String receiptDate;
            private String urgencyDegree;

            public String getApplyName() {
                return applyName;
            }

            public String getTitle() {
                return title;
            }

            public String getToUnit() {
                return toUnit;
            }

            public String getReceiptDate() {
                return receiptDate;
            }

            public String getUrgencyDegree() {
                return urgencyDegree;
            }
        }

        public static class DocRegisterOutBean {
            private String applyName;
            private String applyOrgName;
            private String title;

            public String getApplyName() {
                return applyName;
            }

            public String getApplyOrgName() {
                return applyOrgName;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ProcessBean {
            private String state;

            public String getState() {
                return state;
            }
        }

        /**
         * One step row. state and processState are separate String fields that this class never
         * compares or derives from each other. taskCreateTime and taskUpdateTime stay as received
         * text, so any ordering by time needs parsing by the caller.
         */
        public static class RowsBean {
            private String operatorId;
            private String staffName;
            private String stepName;
            private String state;
            private String processState;
            private String processResults;
            private String taskCreateTime;
            private String taskUpdateTime;

            public String getOperatorId() {
                return operatorId;
            }

            public String getStaffName() {
                return staffName;
            }

            public String getStepName() {
                return stepName;
            }

            public String getState() {
                return state;
            }

            public String getProcessState() {
                return processState;
            }

            public String getProcessResults() {
                return processResults;
            }

            public String getTaskCreateTime() {
                return taskCreateTime;
            }

            public String getTaskUpdateTime() {
                return taskUpdateTime;
            }
        }
    }
}
