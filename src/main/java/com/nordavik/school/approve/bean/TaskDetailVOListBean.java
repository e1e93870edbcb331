package com.nordavik.school.approve.bean;

import java.util.List;

/**
 * One row of a process's step list (taskDetailVOList in every application's info reply): row 0 is
 * the applicant's start, the others are the approval steps with their handler, comment and result
 * ("" pending, "0" rejected, else agreed). processState "2" on the last row: the process ended.
 */
public class TaskDetailVOListBean {
    private String taskId;
    private String name;
    private String assigneeId;
    private String assigneeName;
    private String comment;
    private String result;
    private String startTime;
    private String deleteReason;
    private String processState;
    private List<TaskShareVOListBean> processShareVoList;

    public String getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public String getComment() {
        return comment;
    }

    public String getResult() {
        return result;
    }

    public String getStartTime() {
        return startTime;
    }

    /** Set when the step was closed by the workflow itself (e.g. "deleted" for an or-sign). */
    public String getDeleteReason() {
        return deleteReason;
    }

    public String getProcessState() {
        return processState;
    }

    /** The people this step was copied to. */
    public List<TaskShareVOListBean> getProcessShareVoList() {
        return processShareVoList;
    }
}
