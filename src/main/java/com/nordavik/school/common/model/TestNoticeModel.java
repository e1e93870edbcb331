/*
 * Sends exam-notice calls: paged notice lists for students and for teachers, deletion, a paged
 * per-test detail list and an admission-ticket lookup. Each method logs the URL through TLog,
 * posts a StringRequest to getBaseUrl() plus a path with the token added first, and hands it to
 * addRequest with recCode and the listener. Responses reach the caller only through that listener;
 * the class itself stores nothing between calls.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class TestNoticeModel extends BaseModel{
    /**
     *  获取学生考试通知
     *  jw/cj/kwmanagement/findStudentKwManagementVoPage.api
     * */
    public void getStudentTestNotice(OnResponseListener listener, int currentPageNo, int pageSize,String title, int recCode){
        TLog.error("-----获取学生通知-----" + getBaseUrl() + "jw/cj/kwmanagement/findStudentKwManagementVoPage.api");
        // Student and teacher lists differ only in the path; both send the paging values plus a
        // title filter that is passed unchecked.
        Request<String> request=new StringRequest(getBaseUrl() +"jw/cj/kwmanagement/findStudentKwManagementVoPage.api",RequestMethod.POST);
        request.add("token",getToken());
        request.add("currentPageNo",currentPageNo);
        request.add("pageSize",pageSize);
        request.add("title",title);
        addRequest(recCode,request,listener);
    }

    /**
     *  获取老师考试通知
     *  jw/cj/kwmanagement/findTeacherKwManagementVoPage.api
     * */
    public void getTeacherTestNotice(OnResponseListener listener, int currentPageNo, int pageSize,String title, int recCode){
        TLog.error("-----获取老师通知-----" + getBaseUrl() + "jw/cj/kwmanagement/findTeacherKwManagementVoPage.api");
        // Takes the same parameters as the student list, so a caller can switch roles by calling
        // this method with identical arguments.
        Request<String> request=new StringRequest(getBaseUrl() +"jw/cj/kwmanagement/findTeacherKwManagementVoPage.api",RequestMethod.POST);
        request.add("token",getToken());
        request.add("currentPageNo",currentPageNo);
        request.add("pageSize",pageSize);
        request.add("title",title);
        addRequest(recCode,request,listener);
    }


    /**
     *  删除通知
     *  jw/cj/kwmanagement/removeKwManagementById.api
     * */
    public void deleteTestNotice(OnResponseListener listener, String ids, int recCode){
        TLog.error("-----删除通知---" + getBaseUrl() + "jw/cj/kwmanagement/removeKwManagementById.api");
        Request<String> request=new StringRequest(getBaseUrl() +"jw/cj/kwmanagement/removeKwManagementById.api",RequestMethod.POST);
        request.add("token",getToken());
        // ids is one string passed as is; this method neither splits nor validates it, so any
        // format for several ids is left to the caller.
        request.add("ids",ids);
        addRequest(recCode,request,listener);
    }

    /**
     *  考试详情
     *  jw/cj/kwteachermessage/findKwTeacherMessageVoDetailPage.api
     * */
    public void getTestNoticeDetail(OnResponseListener listener, String KsId, int currentPageNo, int pageSize, int recCode){
        TLog.error("-----考试详情----" + getBaseUrl() + "jw/cj/kwteachermessage/findKwTeacherMessageVoDetailPage.api");
        Request<String> request=new StringRequest(getBaseUrl() +"jw/cj/kwteachermessage/findKwTeacherMessageVoDetailPage.api",RequestMethod.POST);
        request.add("token",getToken());
        // The form key is KsId with a capital K, exactly as written here, and this detail list is
        // paged like the notice lists.
        request.add("KsId",KsId);
        request.add("currentPageNo",currentPageNo);
        request.add("pageSize",pageSize);
        addRequest(recCode,request,listener);
    }

    /**
     *  准考证
     *  jw/cj/kwstudentmessage/getAdmissionTicket.api
     * */
    public void getTestTicket(OnResponseListener listener, String KsId, int recCode){
        TLog.error("-----准考证---" + getBaseUrl() + "jw/cj/kwstudentmessage/getAdmissionTicket.api");
        Request<String> request=new StringRequest(getBaseUrl() +"jw/cj/kwstudentmessage/getAdmissionTicket.api",RequestMethod.POST);
        request.add("token",getToken());
        // Only the token and KsId are sent; no student id is passed with the request.
        request.add("KsId",KsId);
        addRequest(recCode,request,listener);
    }


}
