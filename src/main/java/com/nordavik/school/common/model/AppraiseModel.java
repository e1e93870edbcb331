/*
 * Builds the network requests for class evaluation, staff self-evaluation, evidence, appeals and
 * monthly attendance. Each method logs its endpoint through TLog.error, creates a StringRequest on
 * getBaseUrl() plus a fixed path, adds parameters and hands the request to BaseModel.addRequest
 * with the caller's action code and listener. Nothing is parsed here; callers tell replies apart
 * by the action value their listener receives. Most methods send getToken() as a "token"
 * parameter, but several send none, and the attendance call puts the token in the query string.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

public class AppraiseModel extends BaseModel {

    /**
     * 获取综合评价列表
     */
    public void getClassAppraiseList(OnResponseListener listener, String xnId, String xqId, int pageNumber, int pageSize, int action) {
        TLog.error("-----综合评价列表-----" + getBaseUrl() + "api/pjnew/evalinfo/findEvalItemNewApiPage.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/pjnew/evalinfo/findEvalItemNewApiPage.api", RequestMethod.POST);
        request.add("currentPageNo", pageNumber);
        request.add("pageSize", pageSize);
        request.add("xnId", xnId);
        request.add("xqId", xqId);
        request.add("token", getToken());
        addRequest(action, request, listener);
    }


    /**
     * 班级评价 获取被评价的列表
     */
    public void getAppraisedGradeClassList(OnResponseListener listener, String evalId, String latestDate, int action) {
        TLog.error("-----班级评价 获取班级列表-----" + getBaseUrl() + "api/pjnew/evalmember/queryBeEvaluatedList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/pjnew/evalmember/queryBeEvaluatedList.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("evalId", evalId);
        request.add("latestDate", latestDate);
        addRequest(action, request, listener);
    }

    /**
     * 班级评价 获取评价项目列表
     */
    public void getClassAppraiseItemList(OnResponseListener listener, String evalId, String beEvaluatedId, String latestDate, int action) {
        TLog.error("-----班级评价 获取评价项目列表-----" + getBaseUrl() + "api/pjnew/evalindex/queryEvalCategoryList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/pjnew/evalindex/queryEvalCategoryList.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("evalId", evalId);
        request.add("beEvaluatedId", beEvaluatedId);
        request.add("latestDate", latestDate);
        addRequest(action, request, listener);
    }

    /**
     * 班级评价 获取评价项目详情列表
     */
    public void getClassAppraiseItemDetailList(OnResponseListener listener, String evalId, String beEvaluatedId, String categoryId, String latestDate, int action) {
        TLog.error("-----班级评价 获取评价项目详情列表-----" + getBaseUrl() + "api/pjnew/evalindex/queryEvalItemIndexList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/pjnew/evalindex/queryEvalItemIndexList.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("evalId", evalId);
        request.add("beEvaluatedId", beEvaluatedId);
        request.add("categoryId", categoryId);
        request.add("latestDate", latestDate);
        addRequest(action, request, listener);
    }

    /**
     * 班级评价 提交
     */
    public void submitClassAppraise(OnResponseListener listener, String evalId, String evalItemScoreJson, String latestDate, int action) {
        TLog.error("-----班级评价 提交-----" + getBaseUrl() + "api/pjnew/evalitem/saveOrUpdateEvalItem.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/pjnew/evalitem/saveOrUpdateEvalItem.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("evalId", evalId);
        request.add("latestDate", latestDate);
        request.add("evalItemScoreJson", evalItemScoreJson);
        addRequest(action, request, listener);
    }

    //==================*******************教职员工自评评议

    /**
     * 教职员工自评   综合评价列表
     */
    public void StaffAppraisedList(int action, OnResponseListener listener, String status, String xnId, String xqId, String pageSize) {
        TLog.error("-----综合评价列表-----" + getBaseUrl() + "pj/staffappraised/staffAppraisedList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "pj/staffappraised/staffAppraisedList.api", RequestMethod.POST);
        request.add("status", status);
        request.add("xnId", xnId);
        request.add("xqId", xqId);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(action, request, listener);
    }

    /**
     * 教职员工 综合评价详情
     */
    public void StaffAppraisedDetail(int action, OnResponseListener listener, String classId, String type, String evalId) {
        // The logged URL shows type and evalId as a query string; the request itself sends them,
        // plus classId and the token, as POST parameters.
        TLog.error("-----综合评价详情-----" + getBaseUrl() + "pj/staffappraiser/queryStaffEvalIndexAndCategoryRowsListByEvalId.api" + "?type=" + type + "&evalId=" + evalId);
        Request<String> request = new StringRequest(getBaseUrl() + "pj/staffappraiser/queryStaffEvalIndexAndCategoryRowsListByEvalId.api", RequestMethod.POST);
        request.add("type", type);
        request.add("classId", classId);
        request.add("evalId", evalId);
        request.add("token", getToken());
        addRequest(action, request, listener);
    }

    /**
     * 班主任获取班级列表
     */
    public void getHeadTeacherClass(OnResponseListener listener, String evalId, int action) {
        TLog.error("-----综合评价详情-----" + getBaseUrl() + "pj/staffappraiser/getClassesByEvalId.api");
        Request<String> request = new StringRequest(getBaseUrl() + "pj/staffappraiser/getClassesByEvalId.api", RequestMethod.POST);
        request.add("evalId", evalId);
        addRequest(action, request, listener);
    }

    /**
     * 教职员工申诉上传材料
     */
    public void AcceptStaffEvalComplainApp(int action, OnResponseListener listener, String id, String attaObjectId, String evalId, String indexId, String content) {
        // The log line echoes all five values, including content; the request sends them as POST
        // parameters together with the token.
        TLog.error("-----申诉上传材料-----" + getBaseUrl() + "pj/staffevalcomplain/acceptStaffEvalComplainApp.api" + "?id=" + id + "&attaObjectId=" + attaObjectId + "&evalId=" + evalId + "&indexId=" + indexId + "&content=" + content);
        Request<String> request = new StringRequest(getBaseUrl() + "pj/staffevalcomplain/acceptStaffEvalComplainApp.api", RequestMethod.POST);
        request.add("id", id);
        request.add("attaObjectId", attaObjectId);
        request.add("evalId", evalId);
        request.add("indexId", indexId);
        request.add("content", content);
        request.add("token", getToken());
        addRequest(action, request, listener);
    }


    /**
     * 教职员工综合评价列表 展示分数
     */
    public void GetScoreForStaffByEvalId(int action, OnResponseListener listener, String classId, String evalId) {
        TLog.error("-----综合评价分数展示-----" + getBaseUrl() + "pj/staffAppraised/getScoreForStaffByEvalId.api");
        Request<String> request = new StringRequest(getBaseUrl() + "pj/staffAppraised/getScoreForStaffByEvalId.api", RequestMethod.POST);
        request.add("classId", classId);
        request.add("evalId", evalId);
        addRequest(action, request, listener);
    }

    /**
     * 个人月考勤
     */
    public void FindAttenceRsByStaffId(int action, OnResponseListener listener, String monthOfYear) {
        // Uses the StringRequest constructor without a method argument, and token and monthOfYear
        // are appended raw to the URL instead of being added as parameters.
        TLog.error("-----个人月考勤统计接口-----" + getBaseUrl() + "api/attence/rs/findAttenceRsByStaffId.api" + "?monthOfYear=" + monthOfYear);
        addRequest(action, new StringRequest(getBaseUrl() + "api/attence/rs/findAttenceRsByStaffId.api" + "?token=" + getToken() + "&monthOfYear=" + monthOfYear), listener);
    }


    /**
     * 提交佐证
     */
    public void submitEvidence(OnResponseListener listener, String classId, String evalId, String categoryId, String indexId, String objectId, int action) {
        TLog.error("----上传佐证 提交-----" + getBaseUrl() + "pj/staffAppraised/saveOrUpdateSupportMaterialApp.api");
        Request<String> request = new StringRequest(getBaseUrl() + "pj/staffAppraised/saveOrUpdateSupportMaterialApp.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("classId", classId);
        request.add("evalId", evalId);
        request.add("categoryId", categoryId);
        request.add("indexId", indexId);
        request.add("objectId", objectId);
        addRequest(action, request, listener);
    }

    /**
     * 删除上传的附件
     */
    public void deleteEvidence(OnResponseListener listener, String id, int action) {
        TLog.error("----删除佐证 提交-----" + getBaseUrl() + "platform/attachment/deleteFile.api");
        Request<String> request = new StringRequest(getBaseUrl() + "platform/attachment/deleteFile.api", RequestMethod.POST);
        request.add("id", id);
        addRequest(action, request, listener);
    }


    /**
     * 获取教职评议申诉详情
     */
    public void getAppraiseAppealInfo(OnResponseListener listener, String complainId, int action) {
        TLog.error("----获取评价申诉详情-----" + getBaseUrl() + "api/pj/staffevalcomplain/getStaffStaffEvalComplainById.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/pj/staffevalcomplain/getStaffStaffEvalComplainById.api", RequestMethod.POST);
        request.add("complainId", complainId);
        addRequest(action, request, listener);
    }

    /**
     * 评议申诉处理
     */
    public void approveAppraiseAppeal(OnResponseListener listener, Map<String, String> paramMap, int action) {
        TLog.error("----评价申诉处理-----" + getBaseUrl() + "api/pj/staffevalcomplain/acceptStaffEvalComplain.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/pj/staffevalcomplain/acceptStaffEvalComplain.api", RequestMethod.POST);
        request.add("id", paramMap.get("id"));
        request.add("evalId", paramMap.get("evalId"));
        request.add("itemId", paramMap.get("itemId"));
        request.add("score", paramMap.get("score"));
        request.add("notion", paramMap.get("notion"));
        request.add("staffId", paramMap.get("staffId"));
        String status = paramMap.get("status");
        request.add("status", status);
        // checkUserId is sent only for status "2" or "3": status "2" adds it, while "1" or a
        // missing status leaves it out, since "2".equals(null) is false.
        if ("2".equals(status) || "3".equals(status)) {
            request.add("checkUserId", paramMap.get("checkUserId"));
        }
        request.add("token", getToken());
        addRequest(action, request, listener);
    }


    /**
     * 评议申诉重新发起
     */
    public void replayAppraiseAppeal(OnResponseListener listener, String id, String evalId, String itemId, String attaObjectId, String discription, int action) {
        TLog.error("----评价申诉重新发起-----" + getBaseUrl() + "api/pj/staffevalcomplain/saveOrUpdateStaffEvalComplain.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/pj/staffevalcomplain/saveOrUpdateStaffEvalComplain.api", RequestMethod.POST);
        request.add("id", id);
        request.add("evalId", evalId);
        request.add("itemId", itemId);
        request.add("attaObjectId", attaObjectId);
        request.add("discription", discription);
        request.add("token", getToken());
        addRequest(action, request, listener);
    }

    /**
     * 获取评议申诉详情
     */
    public void getAppraiseAppealFromInfo(OnResponseListener listener, String itemId, int action) {
        TLog.error("----评价申诉详情-----" + getBaseUrl() + "api/pj/staffevalcomplain/getStaffStaffEvalComplainByItemId.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/pj/staffevalcomplain/getStaffStaffEvalComplainByItemId.api", RequestMethod.POST);
        request.add("itemId", itemId);

        addRequest(action, request, listener);
    }

}
