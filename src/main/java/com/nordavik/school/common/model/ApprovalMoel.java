/*
 * Builds and queues the server calls behind the approval screens. These cover the user's own
 * applications, the to-do, copy and draft lists, incoming and outgoing document views and their
 * saves, process histories, and function-room and meeting-room bookings. Each method logs a URL,
 * builds a string request on the stored base URL, adds its parameters, and passes it to addRequest
 * with the caller's what code and listener. The reply then arrives asynchronously on that
 * listener, and no method returns a result. Many methods also send the session token as "token",
 * and addRequest appends tokenKey to every request.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class ApprovalMoel extends BaseModel {
    /**
     * 我的申请
     */
    public void findMyProcessPage(int what, OnResponseListener listener, String titleLike, int currentPageNo, int pageSize) {
        // The logged URL shows only the page number. The request itself posts page, size, filter
        // and token as parameters, with titleLike sent under the processName key.
        TLog.error(getBaseUrl() + "oa/processwork/findMyProcessPage.api?currentPageNo=" + currentPageNo);
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processwork/findMyProcessPage.api", RequestMethod.POST);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        request.add("processName", titleLike);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * Fetches the outgoing-document view for a process and task. It sends the same parameters as
     * the incoming GoDoDocInPhoneShow, but under the docregisterout path.
     */
    public void GoDoOutDocInPhoneShow(OnResponseListener listener, String processId, String taskId, int what) {
        TLog.error(getBaseUrl() + "api/oa/docregisterout/goDoOutDocInPhoneShow.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/oa/docregisterout/goDoOutDocInPhoneShow.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("processId", processId);
        request.add("taskId", taskId);
        addRequest(what, request, listener);
    }

    /**
     * 显示文件
     */
    public void GoDoDocInPhoneShow(int what, OnResponseListener listener, String processId, String taskId) {
        // Three overloads share this endpoint. This one and the (listener, processId, taskId,
        // what) one send identical parameters and differ only in argument order.
        TLog.error("====显示文件====" + getBaseUrl() + "api/oa/docregisterin/goDoDocInPhoneShow.api?" +
                "processId=" + processId + "&taskId=" + taskId);
        Request<String> request = new StringRequest(getBaseUrl() + "api/oa/docregisterin/goDoDocInPhoneShow.api", RequestMethod.POST);
        request.add("processId", processId);
        request.add("taskId", taskId);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }


    /**
     * Overload that sends only processId and token, so the server receives no taskId parameter at
     * all.
     */
    public void GoDoDocInPhoneShow(OnResponseListener listener, String processId, int what) {
        TLog.error(getBaseUrl() + "api/oa/docregisterin/goDoDocInPhoneShow.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/oa/docregisterin/goDoDocInPhoneShow.api", RequestMethod.POST);
        request.add("processId", processId);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }


    /**
     * Builds the same request as the (what, listener, processId, taskId) overload; only the
     * argument order differs.
     */
    public void GoDoDocInPhoneShow(OnResponseListener listener, String processId, String taskId, int what) {
        TLog.error("====显示文件====" + getBaseUrl() + "api/oa/docregisterin/goDoDocInPhoneShow.api?" +
                "processId=" + processId + "&taskId=" + taskId);
        Request<String> request = new StringRequest(getBaseUrl() + "api/oa/docregisterin/goDoDocInPhoneShow.api", RequestMethod.POST);
        request.add("processId", processId);
        request.add("taskId", taskId);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * 保存收文审批结果
     */
    public void SaveOrUpdate(OnResponseListener listener, String curStep,
                             String result, String processResults, String complete, String id, String userIds, int what) {
        // The argument names differ from the keys sent: result goes as processState, curStep as
        // stepNum, complete as type and userIds as operatorIds. For example, SaveOrUpdate(l, "3",
        // "1", "ok", "0", "42", "u1", 5) posts stepNum=3, processState=1, processResults=ok,
        // type=0, id=42 and operatorIds=u1. The what code appears in the log but is not a request
        // parameter.
        TLog.error(getBaseUrl() + "api/oa/docregisterin/saveOrUpdate.api?id=" + id + "&processState="
                + result + "&stepNum=" + curStep + "&type=" + complete + "&processResults=" + processResults + "&operatorIds=" + userIds + "&what=" + what);
        Request<String> request = new StringRequest(getBaseUrl() + "api/oa/docregisterin/saveOrUpdate.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("id", id);
        request.add("processState", result);
        request.add("stepNum", curStep);
        request.add("type", complete);
        request.add("processResults", processResults);
        request.add("operatorIds", userIds);

        addRequest(what, request, listener);
    }

    /**
     * 保存制文
     */
    public void specSaveOrUpdate(OnResponseListener listener, String nextnode,
                                 String pstatu, String result, String id, String userIds, int what) {
        // Same mapping as SaveOrUpdate but without a type field: pstatu goes as processState,
        // nextnode as stepNum and result as processResults.
        TLog.error(getBaseUrl() + "api/oa/yizhong/docregisterin/saveOrUpdate.api?id=" + id + "&processState="
                + pstatu + "&stepNum=" + nextnode + "&processResults=" + result + "&operatorIds=" + userIds);
        // Posts to the yizhong/docregisterin path rather than the plain docregisterin path used by
        // SaveOrUpdate.
        Request<String> request = new StringRequest(getBaseUrl() + "api/oa/yizhong/docregisterin/saveOrUpdate.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("id", id);
        request.add("processState", pstatu);
        request.add("stepNum", nextnode);
        request.add("processResults", result);
        request.add("operatorIds", userIds);
        addRequest(what, request, listener);
    }

    /**
     * 保存发文审批结果
     */
    public void sendSaveOrUpdate(OnResponseListener listener, String nextnode,
                                 String pstatu, String result, String id, String userIds, int what) {
        TLog.error(getBaseUrl() + "api/oa/docregisterout/saveOrUpdate.api?id=" + id + "&processState="
                + pstatu + "&stepNum=" + nextnode + "&processResults=" + result + "&operatorIds=" + userIds);
        // Uses the same argument-to-key mapping as specSaveOrUpdate, sent to the docregisterout
        // path for outgoing documents.
        Request<String> request = new StringRequest(getBaseUrl() + "api/oa/docregisterout/saveOrUpdate.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("id", id);
        request.add("processState", pstatu);
        request.add("stepNum", nextnode);
        request.add("processResults", result);
        request.add("operatorIds", userIds);
        addRequest(what, request, listener);
    }


    /**
     * attaId is placed straight into the query string of a .do URL, and no method is given, so the
     * library default applies. No token parameter is added here, so the session reaches the server
     * only through the tokenKey from addRequest.
     */
    public void DownloadContentLocalByAttaId(int what, OnResponseListener listener, String attaId) {
        TLog.error(getBaseUrl() + "platform/news/downloadContentLocalByAttaId.do?attaId=" + attaId);
        addRequest(what, new StringRequest(getBaseUrl() + "platform/news/downloadContentLocalByAttaId.do?attaId=" + attaId), listener);
    }

    /**
     * 流程信息
     */
    public void GoTaskListPhoneShow(OnResponseListener listener, String id, int what) {
        // Requests the incoming-document process history, with id sent under the processId key.
        // GoSendTaskListPhoneShow does the same for outgoing documents.
        TLog.error(getBaseUrl() + "api/oa/docregisterin/goTaskListPhoneShow.api?processId=" + id);
        Request<String> request = new StringRequest(getBaseUrl() + "api/oa/docregisterin/goTaskListPhoneShow.api", RequestMethod.POST);
        request.add("processId", id);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * 流程信息
     */
    public void GoSendTaskListPhoneShow(OnResponseListener listener, String id, int what) {
        TLog.error(getBaseUrl() + "api/oa/docregisterout/goTaskListPhoneShow.api?processId=" + id);
        Request<String> request = new StringRequest(getBaseUrl() + "api/oa/docregisterout/goTaskListPhoneShow.api", RequestMethod.POST);
        request.add("processId", id);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * Posts a push message for a process: processId goes as id, stepName as applyName and method
     * as title. No token parameter is added, only the tokenKey from addRequest.
     */
    public void pushApprove(OnResponseListener listener, String processId, String stepName, String method, int what) {
        TLog.error(getBaseUrl() + "oa/activiti/pushMessage.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/pushMessage.api", RequestMethod.POST);
        request.add("id", processId);
        request.add("applyName", stepName);
        request.add("title", method);
        addRequest(what, request, listener);
    }

    /**
     * 待办事宜列表
     */
    public void findMyTaskPage(OnResponseListener listener, String processStatus, String title, int currentId, int pageSize, int what) {
        TLog.error(getBaseUrl() + "oa/processwork/findMyTaskPage.api");
        // No method is passed to the constructor, so the library default applies here, unlike the
        // POST calls above. processStatus goes as state and currentId as currentPageNo.
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processwork/findMyTaskPage.api");
        request.add("state", processStatus);
        request.add("title", title);
        request.add("token", getToken());
        request.add("currentPageNo", currentId);
        request.add("pageSize", pageSize);
        addRequest(what, request, listener);
    }

    /**
     * 抄送列表
     */
    public void findCopyList(OnResponseListener listener, String processStatus, String title, int currentId, int pageSize, int what) {
        TLog.error(getBaseUrl() + "oa/processShare/findProcessShareVoPage.api");
        // Sends the same parameter set as findMyTaskPage, but to the process-share page endpoint.
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processShare/findProcessShareVoPage.api");
        request.add("state", processStatus);
        request.add("title", title);
        request.add("token", getToken());
        request.add("currentPageNo", currentId);
        request.add("pageSize", pageSize);
        addRequest(what, request, listener);
    }

    /**
     * 草稿列表
     */
    public void findDraftList(OnResponseListener listener, String title, int currentId, int pageSize, int what) {
        TLog.error(getBaseUrl() + "oa/processwork/findProcessWorkDraftPage.api");
        // Works like findMyTaskPage, but without a state filter.
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processwork/findProcessWorkDraftPage.api");
        request.add("title", title);
        request.add("token", getToken());
        request.add("currentPageNo", currentId);
        request.add("pageSize", pageSize);
        addRequest(what, request, listener);
    }

    /**
     * 删除草稿
     */
    public void deleteDraft(OnResponseListener listener, String draftId, int what) {
        TLog.error(getBaseUrl() + "oa/processwork/deleteProcessWorkDraftById.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processwork/deleteProcessWorkDraftById.api");
        request.add("token", getToken());
        // draftId is sent unchanged under the plural key ids.
        request.add("ids", draftId);
        addRequest(what, request, listener);
    }

    /**
     * 撤回用户申请
     */
    public void withdrawnTask(OnResponseListener listener, String processId, String userId, String title, String role, int what) {
        TLog.error(getBaseUrl() + "oa/activiti/deleteTask.api");
        // processId is sent as taskId, userId as assignee and role as content. There is no token
        // parameter; the session travels only in tokenKey.
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/deleteTask.api");
        request.add("taskId", processId);
        request.add("assignee", userId);
        request.add("title", title);
        request.add("content", role);
        addRequest(what, request, listener);
    }

    //流程信息_显示图片
    public void FileShowImage(int what, OnResponseListener listener, String taskId) {
        TLog.error(getBaseUrl() + "/api/oa/task/fileShow.api?taskId=" + taskId);
        // Unlike the other calls, token and taskId are put into the URL's query string, and
        // addRequest still appends tokenKey on top.
        addRequest(what, new StringRequest(getBaseUrl() + "/api/oa/task/fileShow.api?token=" + getToken() + "&taskId=" + taskId), listener);

    }

    /**
     * 系统通知
     */
    public void adviceList(OnResponseListener listener, String type, int what) {
        TLog.error(getBaseUrl() + "/api/oa/adviceList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "/api/oa/adviceList.api", RequestMethod.POST);
        // type is sent as given. The session token reaches the server only
        // inside tokenKey.
        request.add("type", type);
        addRequest(what, request, listener);
    }

    /**
     * 获取实验室审批申请列表
     */
    public void getExperimentApplyList(OnResponseListener listener, String stateStr, int currentId, int pageSize, int what) {
        TLog.error(getBaseUrl() + "oa/processwork/findMyTaskPageNew.api");
        // Uses the same paging keys as findMyTaskPage, but is always POSTed, to findMyTaskPageNew,
        // and carries no title filter.
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processwork/findMyTaskPageNew.api", RequestMethod.POST);
        request.add("state", stateStr);
        request.add("currentPageNo", currentId);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * 功能室申请列表
     */
    public void getMultiFunctionApplyList(OnResponseListener listener, String state, int currentId, int pageSize, int what) {
        TLog.error(getBaseUrl() + "sys/subfuncitionNew/findSubFuncitionPage.api");
        // getMeetingApplyList sends the same four parameters; only the path differs.
        Request<String> request = new StringRequest(getBaseUrl() + "sys/subfuncitionNew/findSubFuncitionPage.api", RequestMethod.POST);
        request.add("state", state);
        request.add("currentPageNo", currentId);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * 会议室申请列表
     */
    public void getMeetingApplyList(OnResponseListener listener, String state, int currentId, int pageSize, int what) {
        TLog.error(getBaseUrl() + "sys/subconferenceNew/findPersonConferencePage.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/subconferenceNew/findPersonConferencePage.api", RequestMethod.POST);
        request.add("state", state);
        request.add("currentPageNo", currentId);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * 根据id查询功能室申请记录
     */
    public void getMultiFunctionApplyInfo(OnResponseListener listener, String id, int what) {
        TLog.error(getBaseUrl() + "sys/subfuncitionNew/getSubFuncitionNew.api");
        // Only id is added; the session reaches the server through tokenKey alone.
        Request<String> request = new StringRequest(getBaseUrl() + "sys/subfuncitionNew/getSubFuncitionNew.api", RequestMethod.POST);
        request.add("id", id);
        addRequest(what, request, listener);
    }

    /**
     * 根据id查询会议室申请记录
     */
    public void getMeetingApplyInfo(OnResponseListener listener, String id, int what) {
        TLog.error(getBaseUrl() + "sys/subconferenceNew/getSubConferenceById.api");
        // Has the same shape as getMultiFunctionApplyInfo, against the subconferenceNew path.
        Request<String> request = new StringRequest(getBaseUrl() + "sys/subconferenceNew/getSubConferenceById.api", RequestMethod.POST);
        request.add("id", id);
        addRequest(what, request, listener);
    }

    /**
     * 审批功能室申请
     */
    public void approveMultiFunctionApply(OnResponseListener listener, String id, String opinion, String beginTime,
                                          String endTime, String result, int what) {
        TLog.error(getBaseUrl() + "sys/laboratory/saveOrUpdateSubFuncition.api");
        // opinion is sent as cancelReason and result as operationType. The times go under
        // startTimeStr and endTimeStr, whereas approveMeetingApply sends the same values as
        // startTime and endTime.
        Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/saveOrUpdateSubFuncition.api", RequestMethod.POST);
        request.add("id", id);
        request.add("cancelReason", opinion);
        request.add("startTimeStr", beginTime);
        request.add("endTimeStr", endTime);
        request.add("operationType", result);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * 审批会议室申请
     */
    public void approveMeetingApply(OnResponseListener listener, String id, String opinion, String beginTime,
                                    String endTime, String result, int what) {
        TLog.error(getBaseUrl() + "sys/laboratory/saveOrUpdateSubConference.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/saveOrUpdateSubConference.api", RequestMethod.POST);
        request.add("id", id);
        request.add("cancelReason", opinion);
        request.add("startTime", beginTime);
        request.add("endTime", endTime);
        request.add("operationType", result);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
}
