/*
 * Builds and queues POST form requests for office approval workflows: asset repair and
 * requisition, staff and student leave, business trips, several kinds of reimbursement, outgoing
 * documents, car and meal bookings, lab bookings and copy-to notices. Every public method takes
 * the same path: it logs the target address through TLog, creates a StringRequest at getBaseUrl()
 * plus a relative endpoint, and copies its arguments or map entries into named form fields. Most
 * of them also add getToken(). It then hands the request, the caller's what code and the listener
 * to the inherited addRequest. The methods return void, so callers see replies only through the
 * listener they pass in, and they can use what to tell those replies apart. The class declares no
 * fields of its own; the base address, the token and request dispatch all come from BaseModel.
 */
package com.nordavik.school.common.model;

import android.text.TextUtils;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

/**
 * 资产的数据模型类
 */
public class AssetsServicingModel extends BaseModel {

    /**
     * 获取个人信息
     *
     * @param responseListener
     * @param what
     */
    public void getUserInfo(OnResponseListener responseListener, int what) {
        // The log runs before the request is built, so the address appears in the log even if
        // building or queueing fails later. The token is the only form field, so the request names
        // the user by nothing else. It is attached with add, while most methods here use set.
        TLog.error("-----资产报销获取电话-----" + getBaseUrl() + "oa/activiti/getUserInfoByStaffId.api");
        // Endpoint paths have no leading slash and are joined by plain string concatenation, so
        // the address is only well formed when getBaseUrl() ends with a slash. This holds for
        // every endpoint in the class.
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getUserInfoByStaffId.api",
                RequestMethod.POST);
        request.add("token", getToken());
        // The caller's what code travels with the request into addRequest. When one listener is
        // shared by several calls, that code is the only thing that separates this reply from the
        // others, so concurrent calls need distinct codes.
        addRequest(what, request, responseListener);
    }

    /**
     * 获取学生的信息
     *
     * @param responseListener
     * @param what
     */
    public void getStudentInfo(OnResponseListener responseListener, int what) {
        // Same shape as getUserInfo: a token-only body attached with add, sent to a different
        // lookup endpoint. Any user details come from the reply, not from arguments.
        TLog.error("-----获取学生信息-----" + getBaseUrl() + "oa/activiti/getStudentByToken.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getStudentByToken.api",
                RequestMethod.POST);
        request.add("token", getToken());
        addRequest(what, request, responseListener);
    }

    /**
     * 获取固定资产物品类别列表
     *
     * @param responseListener
     * @param what
     */
    public void loadAssetCategoryTreeData(OnResponseListener responseListener, int what) {
        // No fields at all, not even the token, so the request is built and queued in one
        // statement. This method and the consumables one below differ only in their endpoint.
        TLog.error("-----固定资产物品类别列表-----" + getBaseUrl() + "zw/assets/fixedassets/loadCategoryTreeData.api");
        addRequest(what, new StringRequest(getBaseUrl() + "zw/assets/fixedassets/loadCategoryTreeData.api", RequestMethod.POST), responseListener);
    }

    /**
     * 获取易耗品物品类别列表
     *
     * @param responseListener
     * @param what
     */
    public void loadConsumeCategoryTreeData(OnResponseListener responseListener, int what) {
        TLog.error("-----易耗品物品类别列表-----" + getBaseUrl() + "zw/assets/consume/loadConsumeCategoryTreeData.api");
        // Like the fixed-asset tree request, nothing is set on this request, so its reply cannot
        // depend on the current session through any field sent here.
        addRequest(what, new StringRequest(getBaseUrl() + "zw/assets/consume/loadConsumeCategoryTreeData.api",
                RequestMethod.POST), responseListener);
    }

    /**
     * 根据selfId和名称查询物品信息
     *
     * @param responseListener
     * @param selfId
     * @param what
     */
    public void queryAssetsFixedList(OnResponseListener responseListener, String selfId, String name, int what) {
        // The selfId parameter goes out under the key categoryId, so the parameter name and the
        // wire key differ. The item name travels as name. No token is attached to this query.
        TLog.error("-----资产报销获取电话-----" + getBaseUrl() + "zw/assets/fixedassets/queryAssetsFixedList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "zw/assets/fixedassets/queryAssetsFixedList.api",
                RequestMethod.POST);
        // Both values are passed to set as received, including null; this method does no filtering
        // of empty strings.
        request.set("categoryId", selfId);
        request.set("name", name);
        addRequest(what, request, responseListener);
    }

    /**
     * 根据易耗品selfId和名称查询物品信息
     *
     * @param responseListener
     * @param selfId
     * @param what
     */
    public void queryConsumeFixedList(OnResponseListener responseListener, String selfId, String name, int what) {
        // Consumables counterpart of queryAssetsFixedList. It uses the same two keys, categoryId
        // taken from selfId and name, and no token, against the consume endpoint.
        TLog.error("-----易耗品类别物品列表-----" + getBaseUrl() + "zw/assets/consume/queryConsumeList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "zw/assets/consume/queryConsumeList.api",
                RequestMethod.POST);
        request.set("categoryId", selfId);
        request.set("name", name);
        addRequest(what, request, responseListener);
    }

    /***
     * 获取下一步审批人员的信息
     * @param responseListener
     * @param processName
     * @param isEditAgain
     * @param what
     */
    public void getStartTaskNode(OnResponseListener responseListener, String processName, boolean isEditAgain, int what) {
        // Looks up the first task node of the process named by processName for the current token.
        // This is the three-field variant with no flag; the overload below adds one.
        TLog.error("-----获取下一步审批人员信息-----" + getBaseUrl() + "oa/activiti/getStartTaskNode.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getStartTaskNode.api",
                RequestMethod.POST);
        request.set("processName", processName);
        request.set("token", getToken());
        // The isEditAgain key is sent only when the flag is true, with the value "1". When it is
        // false the key is left out entirely rather than sent as "0". Example: processName "leave"
        // with isEditAgain false sends just processName and token.
        if (isEditAgain) {
            request.set("isEditAgain", "1");
        }
        addRequest(what, request, responseListener);
    }

    /***
     * 获取下一步审批人员的信息
     * @param responseListener
     * @param processName
     * @param flag
     * @param isEditAgain
     * @param what
     */
    public void getStartTaskNode(OnResponseListener responseListener, String processName, String flag, boolean isEditAgain, int what) {
        // Identical to the overload above except for the extra flag field, which is set even when
        // the caller passes null. Callers pick an overload by whether they have a flag value to
        // send.
        TLog.error("-----获取下一步审批人员信息-----" + getBaseUrl() + "oa/activiti/getStartTaskNode.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getStartTaskNode.api",
                RequestMethod.POST);
        request.set("processName", processName);
        request.set("flag", flag);
        request.set("token", getToken());
        // Same rule as the other overload: "1" when editing again, otherwise no isEditAgain key at
        // all.
        if (isEditAgain) {
            request.set("isEditAgain", "1");
        }
        addRequest(what, request, responseListener);
    }

    /***
     * 获取当前任务节点的信息
     * @param responseListener
     * @param taskId
     * @param processId
     * @param what
     */
    public void getCurrentTaskNode(OnResponseListener responseListener, String taskId, String processId, int what) {
        // Identifies the running task by the taskId and processId pair plus the token. It sends
        // exactly the same three fields as the two-argument getNextTaskNode; only the endpoint
        // differs.
        TLog.error("-----获取下一步审批人员信息-----" + getBaseUrl() + "oa/activiti/getCurrentTaskNode.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getCurrentTaskNode.api",
                RequestMethod.POST);
        request.set("taskId", taskId);
        request.set("processId", processId);
        request.set("token", getToken());
        addRequest(what, request, responseListener);
    }

    /***
     * 获取下一步审批人员的信息(不包含审批结果)
     * @param responseListener
     * @param taskId
     * @param processId
     * @param what
     */
    public void getNextTaskNode(OnResponseListener responseListener, String taskId, String processId, int what) {
        // Next-node lookup without a result value. The same endpoint is shared with the overload
        // below, which adds a result field.
        TLog.error("-----获取下一步审批人员信息-----" + getBaseUrl() + "oa/activiti/getNextTaskNode.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getNextTaskNode.api",
                RequestMethod.POST);
        request.set("taskId", taskId);
        request.set("processId", processId);
        request.set("token", getToken());
        addRequest(what, request, responseListener);
    }

    /***
     * 获取下一步审批人员的信息(包含审批结果)
     * @param responseListener
     * @param taskId
     * @param processId
     * @param result
     * @param what
     */
    public void getNextTaskNode(OnResponseListener responseListener, String taskId, String processId,
                                String result, int what) {
        // Same endpoint and fields as the shorter overload, plus result. This lets the next-node
        // lookup take into account a result value the caller supplies, such as an approval outcome
        // chosen on screen.
        TLog.error("-----获取下一步审批人员信息-----" + getBaseUrl() + "oa/activiti/getNextTaskNode.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getNextTaskNode.api",
                RequestMethod.POST);
        request.set("taskId", taskId);
        request.set("processId", processId);
        request.set("result", result);
        request.set("token", getToken());
        addRequest(what, request, responseListener);
    }

    /**
     * 获取资产报修详情
     *
     * @param responseListener
     */
    public void getAssetRevisionInfo(OnResponseListener responseListener,
                                     String businessKey, String processId, int what) {
        // The logged address shows businessKey and processId as a query string only for reading
        // the log. The request itself posts them as form fields on the bare endpoint.
        TLog.error("-----获取审批详情-----" + getBaseUrl() + "oa/assetrevision/getAssetRevisionInfo.api?" +
                "businessKey=" + businessKey + "&processId=" + processId);
        Request<String> request = new StringRequest(getBaseUrl() + "oa/assetrevision/getAssetRevisionInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        addRequest(what, request, responseListener);
    }

    /**
     * 获取资产领用详情
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param what
     */
    public void getAssetCollarInfo(OnResponseListener responseListener,
                                   String businessKey, String processId, String taskId, int what) {
        // Unlike the repair detail lookup, this requisition detail also sends taskId, so callers
        // must have the current task id on hand, or pass null, when opening it.
        TLog.error("-----获取领用详情-----" + getBaseUrl() + "oa/assetscollar/getAssetsCollarInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/assetscollar/getAssetsCollarInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        request.set("taskId", taskId);
        addRequest(what, request, responseListener);
    }

    /***
     * 提交报修
     * @param responseListener
     * @param params
     * @param what
     */
    public void saveOrUpdateAssetRevision(OnResponseListener responseListener, boolean isEdit,
                                          Map<String, String> params, int what) {
        // The map keys are copied one to one, with the same names, into fifteen form fields. A key
        // missing from a typical Map gives null from get, and that null is passed straight to set.
        // Callers must therefore use these exact key spellings.
        TLog.error("-----提交报修-----" + getBaseUrl() + "oa/assetrevision/saveOrUpdateAssetRevision.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/assetrevision/saveOrUpdateAssetRevision.api",
                RequestMethod.POST);
        request.set("assetId", params.get("assetId"));
        request.set("orgId", params.get("orgId"));
        request.set("assetName", params.get("assetName"));
        request.set("assetPlace", params.get("assetPlace"));
        request.set("assetType", params.get("assetType"));
        request.set("assignee", params.get("assignee"));
        request.set("createTime", params.get("createTime"));
        request.set("creator", params.get("creator"));
        request.set("dealDate", params.get("dealDate"));
        request.set("dealResult", params.get("dealResult"));
        request.set("description", params.get("description"));
        request.set("flag", params.get("flag"));
        request.set("mobile", params.get("mobile"));
        request.set("objectId", params.get("objectId"));
        request.set("status", params.get("status"));
        // The token is added after the record fields. Order has no meaning for form fields here;
        // the token simply has to be present for the session to be known.
        request.set("token", getToken());
        // TextUtils.isEmpty treats null and "" alike, so an id is sent only when the map holds a
        // real value. This happens even when isEdit is false, so a record that already has an id
        // is identified by it in both modes.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        // In edit mode id is set again without the emptiness check, along with taskId. Example:
        // isEdit true and id "42" sets id twice to "42" and adds taskId. isEdit false with id ""
        // sends neither key.
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }
        addRequest(what, request, responseListener);
    }

    /**
     * 保存或者提交领用
     *
     * @param responseListener
     * @param params
     * @param what
     */
    public void saveOrUpdateAssetsCollar(OnResponseListener responseListener, boolean isEdit,
                                         Map<String, String> params, int what) {
        // The map entry objectId goes out under the key attaObjectId. All other keys keep their
        // names. detailJson is passed through as a single string; this method neither builds nor
        // checks its contents.
        TLog.error("-----提交领用-----" + getBaseUrl() + "oa/assetscollar/saveOrUpdateAssetsCollar.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/assetscollar/saveOrUpdateAssetsCollar.api",
                RequestMethod.POST);
        request.set("status", params.get("status"));
        request.set("title", params.get("title"));
        request.set("staffId", params.get("staffId"));
        request.set("orgId", params.get("orgId"));
        request.set("type", params.get("type"));
        request.set("remark", params.get("remark"));
        request.set("attaObjectId", params.get("objectId"));
        // Whatever serialization the caller produced reaches the server untouched; an empty or
        // null detailJson is sent as is.
        request.set("detailJson", params.get("detailJson"));
        request.set("flag", params.get("flag"));
        request.set("assignee", params.get("assignee"));
        request.set("applyTime", params.get("applyTime"));
        request.set("flowId", params.get("flowId"));
        request.set("token", getToken());
        // Same id rule as saveOrUpdateAssetRevision: a non-empty id is attached whether or not
        // this is an edit.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        // Edit mode re-sends id unconditionally and adds taskId. A null taskId in the map is
        // passed through rather than skipped.
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }
        addRequest(what, request, responseListener);
    }

    /**
     * 获取物品列表
     *
     * @param responseListener
     * @param what
     */
    public void getArticleList(OnResponseListener responseListener, String type, String categoryName, int what) {
        // The categoryName argument is sent under the key name, next to type. No token is
        // attached, so the result does not depend on any session field sent here.
        TLog.error("-----获取物品列表-----" + getBaseUrl() + "zw/assets/fixedassets/queryAssetsFixedAndCategoryList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "zw/assets/fixedassets/queryAssetsFixedAndCategoryList.api",
                RequestMethod.POST);
        request.set("type", type);
        request.set("name", categoryName);
        addRequest(what, request, responseListener);
    }

    /**
     * 资产报修审批
     *
     * @param responseListener
     * @param params
     * @param what
     */
    public void completeActiviti(OnResponseListener responseListener, Map<String, String> params, int what) {
        // Generic completion call. It sends five map entries plus the token and carries no
        // processId or businessKey, unlike completeArticleActiviti and completeAssetActiviti,
        // which send both.
        TLog.error("-----资产报修审批-----" + getBaseUrl() + "oa/activiti/completeActiviti.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/completeActiviti.api",
                RequestMethod.POST);
        request.set("taskId", params.get("taskId"));
        request.set("result", params.get("result"));
        request.set("assignee", params.get("assignee"));
        request.set("comment", params.get("comment"));
        request.set("typeSecond", params.get("typeSecond"));
        request.set("token", getToken());
        addRequest(what, request, responseListener);
    }

    /**
     * 物品领用审批
     *
     * @param responseListener
     * @param params
     * @param what
     */
    public void completeArticleActiviti(OnResponseListener responseListener, Map<String, String> params, int what) {
        // Requisition completion. On top of the five common approval keys (taskId, result,
        // assignee, comment, typeSecond) it carries flowId, businessKey, processId and
        // provideJson. provideJson is a caller-built string passed through unchanged.
        TLog.error("-----物品领用审批-----" + getBaseUrl() + "oa/assetscollar/completeActivitiLeader.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/assetscollar/completeActivitiLeader.api",
                RequestMethod.POST);
        // 领用
        request.set("taskId", params.get("taskId"));
        request.set("result", params.get("result"));
        request.set("assignee", params.get("assignee"));
        request.set("comment", params.get("comment"));
        request.set("flowId", params.get("flowId"));
        request.set("businessKey", params.get("businessKey"));
        request.set("processId", params.get("processId"));
        request.set("provideJson", params.get("provideJson"));
        request.set("typeSecond", params.get("typeSecond"));
        request.set("token", getToken());
        addRequest(what, request, responseListener);
    }

    /**
     * 资产报修审批
     *
     * @param responseListener
     * @param params
     * @param what
     */
    public void completeAssetActiviti(OnResponseListener responseListener, Map<String, String> params, int what) {
        // Repair completion. It shares taskId, result, assignee, comment and typeSecond with the
        // other two completion methods, and adds processId, businessKey and assetClass. Map keys
        // match the wire keys here.
        TLog.error("-----资产报修审批-----" + getBaseUrl() + "oa/assetrevision/completeAssetRevisionActiviti.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/assetrevision/completeAssetRevisionActiviti.api",
                RequestMethod.POST);
        request.set("taskId", params.get("taskId"));
        request.set("result", params.get("result"));
        request.set("assignee", params.get("assignee"));
        request.set("comment", params.get("comment"));
        request.set("processId", params.get("processId"));
        request.set("businessKey", params.get("businessKey"));
        request.set("assetClass", params.get("assetClass"));
        request.set("typeSecond", params.get("typeSecond"));
        request.set("token", getToken());
        addRequest(what, request, responseListener);
    }


    /**
     * 驳回后释放库存
     *
     * @param responseListener
     * @param id
     * @param what
     */
    public void rejectAssets(OnResponseListener responseListener, String id, int what) {
        // Takes the record id as a direct argument rather than from a map. No task or process
        // identifiers are sent, so the id and the token are all that identify what is released.
        TLog.error("-----驳回后释放库存-----" + getBaseUrl() + "oa/assetscollar/updateRejectAssets.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/assetscollar/updateRejectAssets.api",
                RequestMethod.POST);
        request.set("id", id);
        request.set("token", getToken());
        addRequest(what, request, responseListener);
    }

    /**
     * 闭环报修只更新处理日期和处理意见
     *
     * @param responseListener
     * @param id
     * @param what
     */
    public void saveAssetRevisionResult(OnResponseListener responseListener, String id, String dealDate, String dealResult, int what) {
        // Shares the dealDate and dealResult keys with saveOrUpdateAssetRevision but sends no
        // other record fields. It touches only those two values plus the id and token.
        TLog.error("-----资产报修审批-----" + getBaseUrl() + "oa/assetrevision/saveAssetRevisionResult.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/assetrevision/saveAssetRevisionResult.api",
                RequestMethod.POST);
        request.set("id", id);
        request.set("dealDate", dealDate);
        request.set("dealResult", dealResult);
        request.set("token", getToken());
        addRequest(what, request, responseListener);
    }

    /**
     * 获取类型信息
     *
     * @param responseListener
     * @param type
     * @param what
     */
    public void getType(OnResponseListener responseListener, String type, int what) {
        // Sends only type and no token. The same lookup can therefore be made before any session
        // field is attached.
        TLog.error("-----获取类型-----" + getBaseUrl() + "common/GetAllAppType.api");
        Request<String> request = new StringRequest(getBaseUrl() + "common/GetAllAppType.api", RequestMethod.POST);
        request.set("type", type);
        addRequest(what, request, responseListener);
    }

    /**
     * 获取code码信息
     *
     * @param responseListener
     * @param code
     * @param what
     */
    public void getCodeType(OnResponseListener responseListener, String code, int what) {
        // Single-field lookup keyed by code, again without a token.
        TLog.error("-----获取code码-----" + getBaseUrl() + "oa/activiti/getListByCodecolumnCode.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getListByCodecolumnCode.api", RequestMethod.POST);
        request.set("code", code);
        addRequest(what, request, responseListener);
    }

    /**
     * 获取时长
     *
     * @param responseListener
     * @param type
     * @param startTime
     * @param endTime
     * @param what
     */
    public void getTimeLong(OnResponseListener responseListener, String type, String startTime, String endTime, int what) {
        // The duration is not computed on the device. The type, startTime and endTime strings go
        // to the counting endpoint unchecked, so their format is whatever that endpoint accepts.
        // The reply arrives through the listener like any other.
        TLog.error("-----获取时长-----" + getBaseUrl() + "oa/processleave/countLeaveTime.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processleave/countLeaveTime.api", RequestMethod.POST);
        request.set("type", type);
        request.set("startTime", startTime);
        request.set("endTime", endTime);
        addRequest(what, request, responseListener);
    }

    /**
     * 获取请假申请详情
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param what
     */
    public void getLeaveApplyInfo(OnResponseListener responseListener,
                                  String businessKey, String processId, int what) {
        // Leave detail needs only businessKey and processId with the token. Unlike the car, meal
        // and student-leave detail calls, it sends no taskId.
        TLog.error("-----获取请假详情-----" + getBaseUrl() + "oa/processleave/getProcessLeaveInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processleave/getProcessLeaveInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        addRequest(what, request, responseListener);
    }

    /**
     * 获取考勤班次信息
     *
     * @param responseListener
     * @param startTime
     * @param what
     */
    public void getWorkTime(OnResponseListener responseListener, String startTime, int what) {
        // Only startTime is sent, attached with add, and no token. The shift returned therefore
        // depends only on that date string.
        TLog.error("-----获取考勤班次信息-----" + getBaseUrl() + "api/attence/setting/getAttenceSettingByDate.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/attence/setting/getAttenceSettingByDate.api",
                RequestMethod.POST);
        request.add("startTime", startTime);
        addRequest(what, request, responseListener);
    }


    /**
     * 提交请假申请
     *
     * @param responseListener
     * @param isEdit
     * @param params
     * @param what
     */
    public void saveOrUpdateLeave(OnResponseListener responseListener, boolean isEdit,
                                  Map<String, String> params, int what) {
        // Several map keys are renamed on the way out. staffId fills both staffId and creator,
        // type becomes applyType, reason becomes leaveContent, objectId becomes attaObjectId and
        // personType becomes posictionType. The record's workflow field is state, not status.
        TLog.error("-----提交请假申请-----" + getBaseUrl() + "oa/processleave/saveOrUpdateProcessLeave.api");
        Request<String> request = new StringRequest(getBaseUrl() +
                "oa/processleave/saveOrUpdateProcessLeave.api", RequestMethod.POST);
        request.set("token", getToken());
        request.set("state", params.get("state"));
        request.set("staffId", params.get("staffId"));
        // creator is not read from its own map key; it repeats the staffId value, so both fields
        // always agree in this request.
        request.set("creator", params.get("staffId"));
        request.set("applyType", params.get("type"));
        request.set("startTime", params.get("startTime"));
        request.set("endTime", params.get("endTime"));
        request.set("leaveTime", params.get("leaveTime"));
        request.set("leaveContent", params.get("reason"));
        request.set("attaObjectId", params.get("objectId"));
        request.set("posictionType", params.get("personType"));
        request.set("createTime", params.get("createTime"));
        request.set("flag", params.get("flag"));
        request.set("assignee", params.get("assignee"));

        // A non-empty id is attached in both modes. null and "" both leave it out here.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        // Edit mode adds taskId and re-sends id without checking it. Callers editing must
        // therefore put both keys in the map.
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }
        addRequest(what, request, responseListener);
    }

    /**
     * 获取出差详情
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param what
     */
    public void getBusinessTravelApplyInfo(OnResponseListener responseListener,
                                           String businessKey, String processId, int what) {
        // Trip detail lookup with the same three fields as the leave detail: token, businessKey
        // and processId.
        TLog.error("-----获取出差详情-----" + getBaseUrl() + "oa/processevection/getProcessEvectionInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processevection/getProcessEvectionInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        addRequest(what, request, responseListener);
    }


    /***
     * 提交出差申请
     * @param responseListener
     * @param isEdit
     * @param params
     * @param what
     */
    public void saveOrUpdateBusinessTravel(OnResponseListener responseListener, boolean isEdit,
                                           Map<String, String> params, int what) {
        // Mirrors saveOrUpdateLeave. staffId is reused as creator, reason becomes evectionContent,
        // objectId becomes attaObjectId and personType becomes posictionType. It also adds orgId,
        // address and the trip-specific time field.
        TLog.error("-----提交出差申请-----" + getBaseUrl() + "oa/processevection/saveOrUpdateProcessEvection.api");
        Request<String> request = new StringRequest(getBaseUrl() +
                "oa/processevection/saveOrUpdateProcessEvection.api", RequestMethod.POST);
        request.set("token", getToken());
        request.set("state", params.get("state"));
        request.set("staffId", params.get("staffId"));
        request.set("creator", params.get("staffId"));
        request.set("orgId", params.get("orgId"));
        request.set("startTime", params.get("startTime"));
        request.set("endTime", params.get("endTime"));
        request.set("evectionTime", params.get("evectionTime"));
        request.set("address", params.get("address"));
        // peerStaffIds and peerStaffNames are sent as two separate strings. Nothing here checks
        // that they list the same number of people or the same order.
        request.set("peerStaffIds", params.get("peerStaffIds"));
        request.set("peerStaffNames", params.get("peerStaffNames"));
        request.set("evectionContent", params.get("reason"));
        request.set("attaObjectId", params.get("objectId"));
        request.set("posictionType", params.get("personType"));
        request.set("createTime", params.get("createTime"));
        request.set("flag", params.get("flag"));
        request.set("assignee", params.get("assignee"));
        // Same id handling as the other save methods: present when non-empty, and forced in edit
        // mode together with taskId.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }

        addRequest(what, request, responseListener);
    }

    /**
     * 获取出差报销详情
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param what
     */
    public void getTripReimburseApplyInfo(OnResponseListener responseListener,
                                          String businessKey, String processId, int what) {
        // Reimbursement detail lookup by businessKey and processId, with the token; no taskId.
        TLog.error("-----获取出差报销详情-----" + getBaseUrl() + "oa/tripreimburse/getTripReimburseVoInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/tripreimburse/getTripReimburseVoInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        addRequest(what, request, responseListener);
    }


    /***
     * 提交出差报销申请
     * @param responseListener
     * @param isEdit
     * @param params
     * @param what
     */
    public void saveOrUpdateTripReimburse(OnResponseListener responseListener, boolean isEdit,
                                          Map<String, String> params, int what) {
        // Keys keep their names except objectId, which becomes attaObjectId. The field for
        // workflow state is status here, where the leave and trip saves use state.
        TLog.error("-----提交出差报销申请-----" + getBaseUrl() + "oa/tripreimburse/saveOrUpdateTripReimburse.api");
        Request<String> request = new StringRequest(getBaseUrl() +
                "oa/tripreimburse/saveOrUpdateTripReimburse.api", RequestMethod.POST);
        request.set("token", getToken());
        request.set("creator", params.get("creator"));
        request.set("createTime", params.get("createTime"));
        request.set("beginTime", params.get("beginTime"));
        request.set("totalDay", params.get("totalDay"));
        request.set("destination", params.get("destination"));
        request.set("purpose", params.get("purpose"));
        // The four transport fields are independent strings. The method does not enforce that any
        // or only one is filled, and transportOtherContent is sent even when transportOther is
        // empty.
        request.set("transportCar", params.get("transportCar"));
        request.set("transportTrain", params.get("transportTrain"));
        request.set("transportAirplane", params.get("transportAirplane"));
        request.set("transportOther", params.get("transportOther"));
        request.set("transportOtherContent", params.get("transportOtherContent"));
        // moneyUpper and moneyLower both come from the caller. Neither is derived from the other
        // here, so keeping the two amounts consistent is left to whoever fills the map.
        request.set("moneyUpper", params.get("moneyUpper"));
        request.set("moneyLower", params.get("moneyLower"));
        request.set("tripStaff", params.get("tripStaff"));
        // The detail rows travel as one pre-serialized string under jsonTripReimburseDetailDTO,
        // copied straight from the map entry of the same name.
        request.set("jsonTripReimburseDetailDTO", params.get("jsonTripReimburseDetailDTO"));
        request.set("attaObjectId", params.get("objectId"));
        request.set("status", params.get("status"));
        request.set("flag", params.get("flag"));
        request.set("assignee", params.get("assignee"));

        // Standard id rule: a non-empty id identifies an existing record even outside edit mode.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        // Edit mode forces id and adds taskId.
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }

        addRequest(what, request, responseListener);
    }

    /***
     * 提交加班工作餐报销申请
     * @param responseListener
     * @param isEdit
     * @param params
     * @param what
     */
    public void saveOrUpdateWorkMealReimburseApply(OnResponseListener responseListener, boolean isEdit,
                                                   Map<String, String> params, int what) {
        // This save reads the map key attaObjectId directly, unlike the leave, trip and
        // trip-reimbursement saves, which read objectId and rename it. A caller filling both forms
        // the same way would lose the attachment id here.
        TLog.error("-----提交加班工作餐报销申请-----" + getBaseUrl() + "oa/overtimereimburse/saveOrUpdateOvertimeReimburse.api");
        Request<String> request = new StringRequest(getBaseUrl() +
                "oa/overtimereimburse/saveOrUpdateOvertimeReimburse.api", RequestMethod.POST);
        request.set("overtimeDate", params.get("overtimeDate"));
        request.set("totalStaff", params.get("totalStaff"));
        request.set("purpose", params.get("purpose"));
        request.set("overtimeStaff", params.get("overtimeStaff"));
        // As in the trip reimbursement, both amount fields are taken verbatim from the map with no
        // conversion between them.
        request.set("moneyLower", params.get("moneyLower"));
        request.set("moneyUpper", params.get("moneyUpper"));
        request.set("attaObjectId", params.get("attaObjectId"));
        request.set("assignee", params.get("assignee"));
        request.set("flag", params.get("flag"));
        request.set("status", params.get("status"));
        request.set("token", getToken());

        // A non-empty id marks an existing record regardless of isEdit.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        // Edit mode adds taskId and re-sends id.
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }

        addRequest(what, request, responseListener);
    }

    /**
     * 获取加班工作餐报销详情
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param what
     */
    public void getWorkMealReimburseApplyInfo(OnResponseListener responseListener,
                                              String businessKey, String processId, int what) {
        // Detail lookup with token, businessKey and processId only.
        TLog.error("-----获取加班工作餐报销详情-----" + getBaseUrl() + "oa/overtimereimburse/getOvertimeReimburseInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/overtimereimburse/getOvertimeReimburseInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        addRequest(what, request, responseListener);
    }


    /***
     * 提交公务活动接待报销申请
     * @param responseListener
     * @param isEdit
     * @param params
     * @param what
     */
    public void saveOrUpdateReceptionReimburseApply(OnResponseListener responseListener, boolean isEdit,
                                                    Map<String, String> params, int what) {
        // Like the work-meal save, this reads attaObjectId from the map under its wire name. All
        // other keys also match their form field names one to one.
        TLog.error("-----提交公务活动接待报销申请-----" + getBaseUrl() + "oa/receptionreimburse/saveOrUpdateReceptionReimburse.api");
        Request<String> request = new StringRequest(getBaseUrl() +
                "oa/receptionreimburse/saveOrUpdateReceptionReimburse.api", RequestMethod.POST);
        request.set("unitName", params.get("unitName"));
        request.set("receptionName", params.get("receptionName"));
        request.set("receptionDate", params.get("receptionDate"));
        request.set("receptionPlace", params.get("receptionPlace"));
        request.set("receptionPerson", params.get("receptionPerson"));
        request.set("accompanyPerson", params.get("accompanyPerson"));
        request.set("operator", params.get("operator"));
        // Both amount forms are sent as given; no conversion happens in this method.
        request.set("moneyUpper", params.get("moneyUpper"));
        request.set("moneyLower", params.get("moneyLower"));
        request.set("attaObjectId", params.get("attaObjectId"));
        request.set("status", params.get("status"));
        request.set("assignee", params.get("assignee"));
        request.set("flag", params.get("flag"));
        request.set("token", getToken());

        // Existing-record id sent when non-empty.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        // Edit mode forces id and adds taskId.
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }

        addRequest(what, request, responseListener);
    }


    /**
     * 获取公务活动接待报销详情
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param what
     */
    public void getReceptionReimburseApplyInfo(OnResponseListener responseListener,
                                               String businessKey, String processId, int what) {
        // Detail lookup with token, businessKey and processId.
        TLog.error("-----获取公务活动接待报销详情-----" + getBaseUrl() + "oa/receptionreimburse/getReceptionReimburseInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/receptionreimburse/getReceptionReimburseInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        addRequest(what, request, responseListener);
    }

    /**
     * 获取校党工发文
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param taskId
     * @param what
     */
    public void getSchoolSendFileInfo(OnResponseListener responseListener,
                                      String businessKey, String processId, String taskId, int what) {
        // Outgoing-document detail. This one also sends taskId, so the reply can be specific to
        // the task being handled.
        TLog.error("-----获取校党工发文详情-----" + getBaseUrl() + "oa/processregisterout/getProcessRegisterOutInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processregisterout/getProcessRegisterOutInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        request.set("taskId", taskId);
        addRequest(what, request, responseListener);
    }


    /**
     * 获取校党工发文附件
     *
     * @param responseListener
     * @param registerOutId
     * @param processId
     * @param what
     */
    public void getSchoolSendFileObject(OnResponseListener responseListener,
                                        String registerOutId, String processId, int what) {
        // Lists attachments for one outgoing document, identified by registerOutId together with
        // processId. No taskId is sent, so the list is not scoped to a task by any field here.
        TLog.error("-----获取校党工发文附件-----" + getBaseUrl()
                + "oa/processregisterout/queryActivityAttachmentRegisterOutList.api");
        Request<String> request =
                new StringRequest(getBaseUrl() + "oa/processregisterout/queryActivityAttachmentRegisterOutList.api",
                        RequestMethod.POST);
        request.set("token", getToken());
        request.set("registerOutId", registerOutId);
        request.set("processId", processId);
        addRequest(what, request, responseListener);
    }


    /**
     * 保存校党工发文附件
     *
     * @param responseListener
     * @param registerOutId
     * @param processId
     * @param taskId
     * @param instName
     * @param objectId
     * @param what
     */
    public void saveSchoolSendFileObject(OnResponseListener responseListener,
                                         String registerOutId, String processId, String taskId,
                                         String instName, String objectId, int what) {
        // The objectId argument is sent under the key attaObjectId. taskId and instName label
        // which task the attachment was added at.
        TLog.error("-----保存校党工发文附件-----" + getBaseUrl()
                + "oa/processregisterout/saveActivityAttachmentRegisterOut.api");
        Request<String> request =
                new StringRequest(getBaseUrl() + "oa/processregisterout/saveActivityAttachmentRegisterOut.api",
                        RequestMethod.POST);
        request.set("token", getToken());
        request.set("registerOutId", registerOutId);
        request.set("processId", processId);
        request.set("taskId", taskId);
        request.set("instName", instName);
        request.set("attaObjectId", objectId);
        addRequest(what, request, responseListener);
    }


    /**
     * 更新校党工发文发文编号
     *
     * @param responseListener
     * @param id
     * @param sendNumber
     * @param year
     * @param printDate
     * @param what
     */
    public void updateSchoolSendFileNumber(OnResponseListener responseListener,
                                           String id, String sendNumber, String year,
                                           String printDate, int what) {
        // Writes the number, year and printDate onto the record given by id. Nothing here checks
        // the number's format or uniqueness before sending.
        TLog.error("-----更新校党工发文号-----" + getBaseUrl()
                + "oa/processregisterout/updateSendNumber.api");
        Request<String> request =
                new StringRequest(getBaseUrl() + "oa/processregisterout/updateSendNumber.api",
                        RequestMethod.POST);
        request.set("token", getToken());
        request.set("id", id);
        request.set("sendNumber", sendNumber);
        request.set("year", year);
        request.set("printDate", printDate);
        addRequest(what, request, responseListener);
    }


    /**
     * 根据年份加载最大的文号
     *
     * @param responseListener
     * @param year
     * @param what
     */
    public void loadNumberByYear(OnResponseListener responseListener,
                                 String id, String year, int what) {
        // Sends id and year without a token. The record id lets the lookup relate the maximum
        // number to a specific document.
        TLog.error("-----根据选择的年份获取文号-----" + getBaseUrl()
                + "oa/processregisterout/getMaxSendNumberByYear.api");
        Request<String> request =
                new StringRequest(getBaseUrl() + "oa/processregisterout/getMaxSendNumberByYear.api",
                        RequestMethod.POST);
        request.set("id", id);
        request.set("year", year);
        addRequest(what, request, responseListener);
    }

    /**
     * 判断校党工发文的文号是否合法
     *
     * @param responseListener
     * @param sendNumber
     * @param what
     */
    public void checkNumber(OnResponseListener responseListener,
                            String sendNumber, String year, int what) {
        // Sends sendNumber and year without a token. This class does not chain the check to
        // updateSchoolSendFileNumber, so a caller wanting validation must wait for this reply
        // before calling the update.
        TLog.error("-----判断文号是否合法-----" + getBaseUrl()
                + "oa/processregisterout/checkSendNumberByYear.api");
        Request<String> request =
                new StringRequest(getBaseUrl() + "oa/processregisterout/checkSendNumberByYear.api",
                        RequestMethod.POST);
        request.set("sendNumber", sendNumber);
        request.set("year", year);
        addRequest(what, request, responseListener);
    }


    /**
     * 保存或者提交用车申请
     *
     * @param responseListener
     * @param isEdit
     * @param params
     * @param what
     */
    public void saveOrUpdateCarApply(OnResponseListener responseListener, boolean isEdit,
                                     Map<String, String> params, int what) {
        // All keys keep their names. Unlike most saves, the attachment goes out as objectId rather
        // than attaObjectId, and workflow state is the state key.
        TLog.error("-----提交用车申请-----" + getBaseUrl() + "oa/processcarapply/saveOrUpdateProcesscarApply.api");
        Request<String> request = new StringRequest(getBaseUrl() +
                "oa/processcarapply/saveOrUpdateProcesscarApply.api", RequestMethod.POST);
        request.set("staffId", params.get("staffId"));
        request.set("departmentId", params.get("departmentId"));
        request.set("department", params.get("department"));
        request.set("useTime", params.get("useTime"));
        request.set("useNumber", params.get("useNumber"));
        request.set("carMessage", params.get("carMessage"));
        request.set("carReason", params.get("carReason"));
        request.set("objectId", params.get("objectId"));
        request.set("state", params.get("state"));
        request.set("assignee", params.get("assignee"));
        request.set("flag", params.get("flag"));
        request.set("token", getToken());

        // Non-empty id marks an existing request in either mode.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        // Edit mode forces id and adds taskId.
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }
        addRequest(what, request, responseListener);
    }

    /**
     * 获取用车申请的详情
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param taskId
     * @param what
     */
    public void getCarApplyInfo(OnResponseListener responseListener,
                                String businessKey, String processId, String taskId, int what) {
        // Car detail lookup including taskId, alongside businessKey and processId.
        TLog.error("-----获取用车申请详情----" + getBaseUrl() + "oa/processcarapply/getProcessCarApplyInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processcarapply/getProcessCarApplyInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        request.set("taskId", taskId);
        addRequest(what, request, responseListener);
    }


    /**
     * 保存或者提交用餐申请
     *
     * @param responseListener
     * @param isEdit
     * @param params
     * @param what
     */
    public void saveOrUpdateMealApply(OnResponseListener responseListener, boolean isEdit,
                                      Map<String, String> params, int what) {
        // Same key pattern as the car booking. objectId keeps its name, and the meal fields are
        // copied one to one.
        TLog.error("-----提交用餐申请-----" + getBaseUrl() + "oa/processmealapply/saveOrUpdateProcessMealApply.api");
        Request<String> request = new StringRequest(getBaseUrl() +
                "oa/processmealapply/saveOrUpdateProcessMealApply.api", RequestMethod.POST);
        request.set("staffId", params.get("staffId"));
        request.set("departmentId", params.get("departmentId"));
        request.set("department", params.get("department"));
        request.set("mealTime", params.get("mealTime"));
        request.set("mealNumber", params.get("mealNumber"));
        request.set("mealLocation", params.get("mealLocation"));
        request.set("mealType", params.get("mealType"));
        request.set("mealReason", params.get("mealReason"));
        request.set("objectId", params.get("objectId"));
        request.set("state", params.get("state"));
        request.set("assignee", params.get("assignee"));
        request.set("flag", params.get("flag"));
        request.set("token", getToken());

        // Existing-record id sent when non-empty.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        // Edit mode forces id and adds taskId.
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }

        addRequest(what, request, responseListener);
    }


    /**
     * 获取用餐申请的详情
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param taskId
     * @param what
     */
    public void getMealApplyInfo(OnResponseListener responseListener,
                                 String businessKey, String processId, String taskId, int what) {
        // Meal detail lookup including taskId.
        TLog.error("-----获取用餐申请详情-----" + getBaseUrl() + "oa/processmealapply/getProcessMealApplyInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processmealapply/getProcessMealApplyInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        request.set("taskId", taskId);
        addRequest(what, request, responseListener);
    }


    /**
     * 提交学生请假申请
     *
     * @param responseListener
     * @param isEdit
     * @param params
     * @param what
     */
    public void saveOrUpdateStuLeaveApply(OnResponseListener responseListener, boolean isEdit,
                                          Map<String, String> params, int what) {
        // Lighter than the staff leave save: no staffId, creator, assignee or flag keys are sent.
        // The applicant is known only through the token, and the attachment is read from
        // attaObjectId.
        TLog.error("-----提交学生请假申请-----" + getBaseUrl() + "oa/stuLeave/saveOrUpdateStuLeavePhone.api");
        Request<String> request = new StringRequest(getBaseUrl() +
                "oa/stuLeave/saveOrUpdateStuLeavePhone.api", RequestMethod.POST);
        request.set("startTime", params.get("startTime"));
        request.set("endTime", params.get("endTime"));
        request.set("leaveTime", params.get("leaveTime"));
        request.set("reason", params.get("reason"));
        request.set("attaObjectId", params.get("attaObjectId"));
        request.set("state", params.get("state"));
        request.set("token", getToken());

        // Non-empty id marks an existing record.
        if (!TextUtils.isEmpty(params.get("id"))) {
            request.set("id", params.get("id"));
        }
        // Edit mode forces id and adds taskId.
        if (isEdit) {
            request.set("id", params.get("id"));
            request.set("taskId", params.get("taskId"));
        }

        addRequest(what, request, responseListener);
    }

    /**
     * 获取学生请假申请的详情
     *
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param taskId
     * @param what
     */
    public void getStuLeaveApplyInfo(OnResponseListener responseListener,
                                     String businessKey, String processId, String taskId, int what) {
        // Student-leave detail including taskId.
        TLog.error("-----获取学生请假申请详情-----" + getBaseUrl() + "oa/stuLeave/getStuLeavePhone.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/stuLeave/getStuLeavePhone.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        request.set("taskId", taskId);
        addRequest(what, request, responseListener);
    }

    /**
     * 获取实验室预约申请详情
     * @param responseListener
     * @param businessKey
     * @param processId
     * @param taskId
     * @param what
     */
    public void getExperimentApplyInfo(OnResponseListener responseListener,
                                          String businessKey, String processId,String taskId, int what) {
        // Lab booking detail under a separate sys endpoint, with the same four fields as the other
        // task-aware detail lookups.
        TLog.error("-----获取实验室预约申请详情----" + getBaseUrl() + "sys/laboratory/getSubLaboratoryInfo.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/laboratory/getSubLaboratoryInfo.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("businessKey", businessKey);
        request.set("processId", processId);
        request.set("taskId", taskId);
        addRequest(what, request, responseListener);
    }


    /**
     * 保存实验室预约申请的审核结果
     */
    public void updateExperimentApplyState(OnResponseListener responseListener,
                                       String id, String examineType,String examineRemark,
                                           String returnType,  String returnRemark, int what) {
        // Sends the examine pair and the return pair side by side. All five strings are set as
        // given, including null, so callers fill whichever pair applies and leave the other null
        // or empty.
        TLog.error("-----获取实验室预约申请详情----" + getBaseUrl() + "sys/sublaboratoryNew/saveCheck.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/sublaboratoryNew/saveCheck.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("id", id);
        request.set("examineType", examineType);
        request.set("examineRemark", examineRemark);
        request.set("returnType", returnType);
        request.set("returnRemark", returnRemark);
        addRequest(what, request, responseListener);
    }

    /**
     * 添加抄送信息
     *
     * @param responseListener
     * @param params
     * @param what
     */
    public void addCopySend(OnResponseListener responseListener,
                            Map<String, String> params, int what) {
        // The map key businessKey is sent under the form key bussinessKey, spelled that way. The
        // other seven keys keep their names.
        TLog.error("-----添加抄送-----" + getBaseUrl() + "oa/processShare/saveOrUpdateProcessShare.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processShare/saveOrUpdateProcessShare.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("bussinessKey", params.get("businessKey"));
        request.set("processId", params.get("processId"));
        request.set("taskId", params.get("taskId"));
        request.set("userId", params.get("userId"));
        request.set("processName", params.get("processName"));
        request.set("title", params.get("title"));
        request.set("creator", params.get("creator"));
        request.set("creatorName", params.get("creatorName"));
        addRequest(what, request, responseListener);
    }

    /**
     * 阅读抄送
     *
     * @param responseListener
     * @param id
     * @param what
     */
    public void readCopySend(OnResponseListener responseListener,
                             String id, String cmmt, int what) {
        // Posts to the same endpoint as addCopySend but sends only id, cmmt and the token. The two
        // calls are distinguished by which fields are present, not by address.
        TLog.error("-----阅读抄送-----" + getBaseUrl() + "oa/processShare/saveOrUpdateProcessShare.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/processShare/saveOrUpdateProcessShare.api",
                RequestMethod.POST);
        request.set("token", getToken());
        request.set("id", id);
        request.set("cmmt", cmmt);
        addRequest(what, request, responseListener);
    }

}
