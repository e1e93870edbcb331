/*
 * Supplies lookups and a save call for tour-class records: grade and class lists and course-type
 * codes come from requests with no parameters, a class's scheduled course is fetched by period and
 * grade, and saveOrUpdTourClass posts the record. Each method logs a URL, builds a StringRequest
 * on getBaseUrl() and passes it to addRequest with recCode and the listener. getGradeList and
 * GradeAndClassSelectList request the same endpoint, and the second one's path begins with a
 * slash.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class TourClassModel extends BaseModel {
    /**
     * 获取年级和班级列表
     */
    public void getGradeList(OnResponseListener listener, int recCode) {
        TLog.error("----查询获取的年级列表----" + getBaseUrl() + "api/base/gradeclass/queryGradeAndClassSelectList.api");
        // No method argument and no token, so this GET from NoHttp's default carries no parameters
        // at all.
        Request<String> request = new StringRequest(getBaseUrl() + "api/base/gradeclass/queryGradeAndClassSelectList.api");
        addRequest(recCode, request, listener);
    }

    /**
     * 获取课程code码列表
     */
    public void getCourseCodeList(OnResponseListener listener, int recCode) {
        TLog.error("----课程code码列表----" + getBaseUrl() + "api/base/queryCourseTypeList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "api/base/queryCourseTypeList.api");
        addRequest(recCode, request, listener);
    }

    /**
     * 班级应上课程
     * api/jw/tourclass/courceSchedule.api
     */
    public void getCourseSchedule(OnResponseListener listener, String start_period, String gradeId, String gradeClassName, int recCode) {
        TLog.error("----班级应上课程----" + getBaseUrl() + "api/jw/tourclass/courceSchedule.api?courseNum=" + start_period + "&gradeId="+gradeId+"&gradeName="+gradeClassName);
        // The values go out as POST form fields together with the token, and gradeClassName is
        // sent under the key gradeName.
        Request<String> request = new StringRequest(getBaseUrl() + "api/jw/tourclass/courceSchedule.api", RequestMethod.POST);
        request.add("start_period", start_period);
        request.add("gradeId", gradeId);
        request.add("gradeName", gradeClassName);
        request.add("token", getToken());
        addRequest(recCode, request, listener);
    }

    /**
     * 添加应上班级课程
     */
    public void saveOrUpdTourClass(OnResponseListener listener,String name,String tourNum,String tourTime,String gradeId,String attaObjectId,String recordMessage,String tourClassDetails, int recCode) {
        TLog.error("----应上班级课程----" + getBaseUrl() + "jw/tourclass/saveOrUpdateTourClass.api");
        TLog.error("----tourClassDetails----"+tourClassDetails );
        TLog.error("----date----"+tourTime );
        TLog.error("----name----"+name );
        Request<String> request = new StringRequest(getBaseUrl() + "jw/tourclass/saveOrUpdateTourClass.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("name", name);
        request.add("tourNum", tourNum);
        request.add("tourTime",tourTime);
        request.add("gradeId", gradeId);
        // attaObjectId is sent as an id only; this method attaches no file content.
        request.add("attaObjectId", attaObjectId);
        request.add("recordMessage",recordMessage);
        // tourClassDetails is one pre-built string; this method neither assembles nor checks it,
        // so its format is set entirely by the caller.
        request.add("tourClassDetails",tourClassDetails);
        addRequest(recCode, request, listener);
    }

    /**
     * 获取查询年级和班级列表
     */
    public void   GradeAndClassSelectList(OnResponseListener listener,int recCode){
        TLog.error("----查询获取的年级班级----" + getBaseUrl() + "/api/base/gradeclass/queryGradeAndClassSelectList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "/api/base/gradeclass/queryGradeAndClassSelectList.api");
        addRequest(recCode, request, listener);
    }
}
