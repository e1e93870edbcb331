/*
 * Fetches a student's school years and terms, and the final score list for one year and term,
 * using requests with no method argument that carry the token and filters in the URL query string
 * rather than as form fields; results come back through the listener given to addRequest.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class TranscriptModel extends BaseModel {
//  获取学生的学年学期 http请求  api/jw/cj/queryStudentTestXnXqList.api?token=

    public void StudentTestXnXqList(OnResponseListener listener,int recCode){
        TLog.error("====获取学生的学年学期====" + getBaseUrl() + "api/jw/cj/queryStudentTestXnXqList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/jw/cj/queryStudentTestXnXqList.api?token="+getToken());
        addRequest(recCode, request, listener);
    }

    // 查询期末成绩单 http请求  api/jw/cj/queryStudentScoreList.api?token=
//    xnId    学年ID
//    xqId    学期ID
    public void StudentScoreList(OnResponseListener listener,String xnId,String xqId,int recCode){
        TLog.error("====查询期末成绩单====" + getBaseUrl() + "api/jw/cj/queryStudentScoreList.api?xnId="+xnId+"&xqId="+xqId);
        // xnId and xqId are appended after the token as written, so year 3 and term 1 give a query
        // of token=T&xnId=3&xqId=1; the log line above leaves the token out.
        Request<String> request = new StringRequest(getBaseUrl() + "api/jw/cj/queryStudentScoreList.api?token="+getToken()+"&xnId="+xnId+"&xqId="+xqId);
        addRequest(recCode, request, listener);
    }


}
