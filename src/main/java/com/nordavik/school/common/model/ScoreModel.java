/*
 * Builds score and class-lookup calls against the school server: each method logs the target URL
 * through TLog, creates a StringRequest from getBaseUrl() plus a fixed relative path, adds the
 * session token and its own form parameters, and hands the request to addRequest together with the
 * caller's recCode and listener. Nothing is returned and the class keeps no state of its own, so
 * results reach the caller only through the listener. Every call here uses POST and sends the
 * token as its first parameter.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class ScoreModel extends BaseModel {
    /**
     * 获取学生成绩列表
     */
    public void getStudentScoreList(OnResponseListener listener,    int currentPageNo,int pageSize,int recCode){
        TLog.error("-----获取学生成绩列表-----" + getBaseUrl() + "api/jw/cj/count/findStudentTestCountPage.api");
        // Paging values go out as ints and are not checked here, so page 1 with size 20 is sent
        // exactly as currentPageNo=1 and pageSize=20.
        Request<String> request = new StringRequest(getBaseUrl() + "api/jw/cj/count/findStudentTestCountPage.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        addRequest(recCode, request, listener);

    }
    /**
     * 获取考试详情
     */
    public void getTestDetail(OnResponseListener listener, String classId, String testId, int recCode) {
        TLog.error("-----获取考试详情-----" + getBaseUrl() + "api/jw/cj/count/getCountStudentBasic.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/jw/cj/count/getCountStudentBasic.api", RequestMethod.POST);
        request.add("token", getToken());
        // Both ids are forwarded as given, with no null or empty check in this method.
        request.add("classId", classId);
        request.add("testId", testId);
        addRequest(recCode, request, listener);
    }

    /**
     * 获取历次考试情况
     */
    public void getTestListDetail(OnResponseListener listener, String classId,int recCode) {
        TLog.error("-----获取历次考试情况-----" + getBaseUrl() + "api/jw/cj/count/queryCountStudentBasicList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/jw/cj/count/queryCountStudentBasicList.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("classId", classId);
        addRequest(recCode, request, listener);
    }

    /**
     * 鉴定班主任老师班级权限
     */
    public void getTeacherTestClassInfo(OnResponseListener listener, String testId, int recCode) {
        TLog.error("-----获取考试班级详情-----" + getBaseUrl() + "api/base/gradeclass/checkHeadTeacher.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/base/gradeclass/checkHeadTeacher.api", RequestMethod.POST);
        request.add("token", getToken());
        // Only the test id is sent and no teacher id is passed, so any per-user distinction can
        // only come from the token.
        request.add("testId", testId);
        addRequest(recCode, request, listener);
    }

    /**
     * 获取老师考试详情
     */
    public void getTeacherTestDetail(OnResponseListener listener, String testId, String classId,String course, int recCode){
        TLog.error("-----获取考试详情-----" + getBaseUrl() + "api/base/gradeclass/appGetCountcode.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/base/gradeclass/appGetCountcode.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("testId", testId);
        request.add("classId",classId);
        // course is a third filter beside the test and class ids, and all three go as plain
        // strings.
        request.add("course", course);
        addRequest(recCode, request, listener);
    }

    /**
     * 获取学生班级信息
     * */
    public void getStudentInfo(OnResponseListener listener,int recCode){
        TLog.error("-----获取学生详情-----" + getBaseUrl() + "api/base/gradeclass/getClassIdBystudentId.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/base/gradeclass/getClassIdBystudentId.api", RequestMethod.POST);
        // The token is the only parameter, so the student is identified by the session alone.
        request.add("token", getToken());
        addRequest(recCode, request, listener);
    }


}
