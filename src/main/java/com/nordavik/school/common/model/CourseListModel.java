/*
 * Requests the course schedule for the current login: one method asks for the teacher view and the
 * other for the student view. Both POST only the session token to a fixed path and pass the
 * request to addRequest with the caller's what code.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class CourseListModel extends BaseModel {
    public void getTeacherList(OnResponseListener listener, int what) {
        TLog.error("-----获取老师课表-----" + getBaseUrl() + "jw/jx/courseschedule/queryCourseScheduleList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/courseschedule/queryCourseScheduleList.api", RequestMethod.POST);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * Differs from getTeacherList only in the endpoint path; both bodies carry nothing but the
     * token.
     */
    public void getStudentList(OnResponseListener listener, int what) {
        TLog.error("-----获取学生课表-----" + getBaseUrl() + "jw/jx/courseschedule/queryCourseScheduleByStudentList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/jx/courseschedule/queryCourseScheduleByStudentList.api", RequestMethod.POST);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
}
