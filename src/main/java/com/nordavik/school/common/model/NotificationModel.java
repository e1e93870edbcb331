/*
 * Builds NoHttp string requests for the notice, message, banner, menu, approval, letter and
 * class-grouping endpoints, and hands each one to the inherited addRequest along with the caller's
 * listener and what code. Every method follows the same path: append a relative path to
 * getBaseUrl(), attach parameters either in the query string or as request parameters, log the URL
 * through TLog.error, then enqueue. Most methods send the getToken() value, but five do not:
 * deleteMsg, BanerSelectList, deleteMsgList, getNextTaskId and getGroupClassDetailList. The class
 * declares no fields of its own, and no method depends on another having been called first.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 通知 模块 model
 */
public class NotificationModel extends BaseModel {

    /**
     * Sends a GET with both paging values and the token written straight into the query string
     * rather than added as request parameters.
     */
    public void FindNoticePage( OnResponseListener listener, int currentPageNo, int pageSize, int what ){

        // With currentPageNo 2 and pageSize 20, the path part becomes
        // base/notice/findNoticePage.api?currentPageNo=2&pageSize=20&token= followed by the token
        // value.
        String url = getBaseUrl() + "base/notice/findNoticePage.api?currentPageNo=" + currentPageNo
                + "&pageSize=" + pageSize + "&token=" + getToken();
        // A StringRequest built with only a URL uses NoHttp's default method, GET.
        Request<String> request = new StringRequest(url);
        addRequest(what, request, listener);
    }


    public void GetNoticeById( OnResponseListener listener, String id, int what ){

        // id is concatenated as-is with no URL encoding, so the caller must pass a value that is
        // already safe inside a query string.
        String url = getBaseUrl() + "base/notice/getNoticeById.api?id=" + id + "&token=" + getToken();
         // The logged URL is rebuilt without the token parameter, so it differs from the one
         // actually requested.
         TLog.error("=====通知详情接口=====" + getBaseUrl() + "base/notice/getNoticeById.api?id=" + id);
        Request<String> request = new StringRequest(url);
        addRequest(what, request, listener);
    }

    public void GetMessageByToken( OnResponseListener listener, String firstType,String type, int currentPageNo, int pageSize, int what ){

        // Both message classifiers are plain strings inserted unencoded; for example, firstType
        // "1", type "2" and page 1 of size 10 give
        // ?firstType=1&token=…&type=2&currentPageNo=1&pageSize=10.
        String url = getBaseUrl() + "base/message/getMessageByToken.api?firstType="+ firstType+"&token=" + getToken()+ "&type="+ type+
                "&currentPageNo="+ currentPageNo+"&pageSize="+ pageSize;
        // The log repeats the parameters but leaves out the token.
        TLog.error("=====通知 新闻 总体消息列表的整体接口=====" + getBaseUrl() + "base/message/getMessageByToken.api?firstType="
                + firstType + "&type=" + type + "&currentPageNo=" + currentPageNo + "&pageSize=" + pageSize);
        Request<String> request = new StringRequest(url);
        addRequest(what, request, listener);
    }

    /*
    * 	firstType	//消息一级分类
    token	//token
    currentPageNo	//当前页码
    pageSize	//每页大小
    */
    public void getTypeMsgList( OnResponseListener listener,String type, int currentPageNo, int pageSize, int what ){
        // The method's type argument is sent under the parameter name firstType, which matches the
        // block comment above rather than the Java parameter name.
        String url = getBaseUrl() + "base/message/getMessageListByFirstType.api";
        TLog.error("班主任获取班级学生社团考勤消息列表==" + url );
        // With POST, the values passed to add() travel as form parameters instead of in the URL.
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("firstType", type);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(what, request, listener);

    }


    /*
        id	//id
     */
    public void deleteMsg( OnResponseListener listener,String id,int what ){
        // Posts only the id, with no token, to the same path that getTypeMsgList uses.
        String url = getBaseUrl() + "base/message/getMessageListByFirstType.api";
        TLog.error("班主任获取班级学生社团考勤消息列表==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("id", id);
        addRequest(what, request, listener);

    }

    /**
     * A GET with no parameters at all, not even the token.
     */
    public void BanerSelectList( OnResponseListener listener, int what ){

        String url = getBaseUrl() + "base/baner/queryBaseBanerSelectList.api";
        TLog.error("=====banner=====" + url);
        Request<String> request = new StringRequest(url);
        addRequest(what, request, listener);
    }

    public void getMenuList( OnResponseListener listener,int what ){
        String url = getBaseUrl() + "api/mobile/getResourceByRoleId.api";
        TLog.error("=====获取用户菜单=====" + url);
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        // set() replaces any earlier value for the key, whereas add() can hold several values
        // under one key; with a single call here, both send one token.
        request.set("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * Marks a message as read by posting the token, optionId and messageId; the overload below
     * sends the same request without messageId.
     */
    public void readMsg( OnResponseListener listener,String optionId,String messageId,int what ){
        String url = getBaseUrl() + "base/message/ChangeMessAgeReadStute.api";
        TLog.error("====消息列表已读====" + url);
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.set("token", getToken());
        request.set("optionId", optionId);
        request.set("messageId", messageId);
        addRequest(what, request, listener);
    }

    /**
     * Same endpoint and log text as the three-argument version, with messageId omitted from the
     * body.
     */
    public void readMsg( OnResponseListener listener,String optionId,int what ){
        String url = getBaseUrl() + "base/message/ChangeMessAgeReadStute.api";
        TLog.error("====消息列表已读====" + url);
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.set("token", getToken());
        request.set("optionId", optionId);
        addRequest(what, request, listener);
    }

    public void readSystemMsg( OnResponseListener listener,String id,int what ){
        // System messages use a separate changeSystemNews path keyed by id rather than optionId.
        String url = getBaseUrl() + "base/message/changeSystemNews.api";
        TLog.error("====消息列表已读====" + url);
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.set("token", getToken());
        request.set("id", id);
        addRequest(what, request, listener);

    }

    public void readTypeMsg( OnResponseListener listener,String type,int what ){
        String url = getBaseUrl() + "sys/subconferenceNew/updateMyConferenceList.api";
        TLog.error("====消息列表已读====" + url);
        // This request is GET even though it uses set(); for GET, NoHttp appends set parameters to
        // the query string, so token and type appear in the URL.
        Request<String> request = new StringRequest(url);
        request.set("token", getToken());
        request.set("type", type);
        addRequest(what, request, listener);

    }

    public void getApproveMsgList( OnResponseListener listener,String typeSecond,int currentPageNo, int pageSize, int what ){
        // Approval messages come from the oa/activiti path, filtered by typeSecond and paged in
        // the same way as the other message lists.
        String url = getBaseUrl() + "oa/activiti/oaGetBaseMessageList.api";
        TLog.error("==获取审批消息列表==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("typeSecond", typeSecond);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(what, request, listener);

    }


    //typeFirst//一级消息类型
     //userId//操作用户
    public void deleteMsgList( OnResponseListener listener,String typeFirst,String ids,String optionIds,String userId,int what ){
        String url = getBaseUrl() + "base/message/deleteBatchMessage.api";
        TLog.error("==批量删除消息==" + url );
        // Unlike most methods here, no token is sent; the operator is identified only by userId.
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("typeFirst", typeFirst);
        request.add("userId", userId);
        // ids and optionIds are single strings forwarded untouched, so any joining of several ids
        // must be done by the caller.
        request.add("ids", ids);
        request.add("optionIds", optionIds);
        addRequest(what, request, listener);

    }


    /*获取二级消息列表
    firstType	//一级消息
    secondType	//二级消息
    currentPageNo	//当前页码
    pageSize	//每页总数*/
    public void getSecondMsgList( OnResponseListener listener,String firstType,String secondType,int currentPageNo, int pageSize,int what ){
        // Narrows the list by both firstType and secondType, and adds paging and the token as form
        // parameters.
        String url = getBaseUrl() + "base/message/getMessageListBySecondType.api";
        TLog.error("==获取二级消息列表==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("firstType", firstType);
        request.add("secondType", secondType);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    public void getNextTaskId( OnResponseListener listener,String userId,String taskId,int what ){
        // Posts the current taskId and userId without a token; the response is expected to
        // describe the next workflow node.
        String url = getBaseUrl() + "oa/activiti/getNextTaskNodeNew.api";
        TLog.error("==根据当前环节获取下一环节的taskid==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("taskId", taskId);
        request.add("userId", userId);
        addRequest(what, request, listener);
    }


    public void getHomeMessageDetail( OnResponseListener listener,String id,int what ){
        // Fetches one letter record by id from the jw/jx path; the log text here is the same as in
        // getNextTaskId.
        String url = getBaseUrl() + "jw/jx/letter/getLetterVoById.api";
        TLog.error("==根据当前环节获取下一环节的taskid==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("id", id);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    public void getGroupClassDetailList(OnResponseListener listener, String fbClassId,String name, int currentPageNo, int pageSize, int what ){

        // Posts fbClassId, name and paging values with no token; name is forwarded exactly as
        // received.
        String url = getBaseUrl() + "jw/jx/fbstudent/getClassDividingClassPage.api";
        TLog.error("==获取分班详情列表==" + url );
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("fbClassId", fbClassId);
        request.add("name", name);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        addRequest(what, request, listener);
    }

}
