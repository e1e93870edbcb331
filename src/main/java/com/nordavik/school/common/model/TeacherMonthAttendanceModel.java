/*
 * Builds and queues POST requests for a teacher's monthly attendance: one month's records, its
 * counts, its shift settings, submitting a correction appeal, reading an appeal's detail and
 * approving one. Each method logs the endpoint, creates a string request against getBaseUrl() plus
 * a relative path, and adds form parameters. It then hands the request to addRequest together with
 * the caller's action value. Four of the six methods add the token from getToken; the
 * shift-settings and appeal-detail calls send only their own parameters.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 教师月度考勤
 */

public class TeacherMonthAttendanceModel extends BaseModel {

    /**
     * 获取考勤信息
     */
    public void getAttendanceInfo(OnResponseListener listener, String monthOfYear, int action) {
        TLog.error("-----获取考勤信息-----" + getBaseUrl() + "attence/rsnew/findAttenceRecordDTOByStaffId.api");
        // The relative path has no leading slash, so the base URL is expected to end with one for
        // the joined address to be valid.
        Request<String> request = new StringRequest(getBaseUrl() + "attence/rsnew/findAttenceRecordDTOByStaffId.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("monthOfYear", monthOfYear);
        // Sending is left to addRequest in the base model; the caller's action value goes along
        // unchanged with the request and listener.
        addRequest(action, request, listener);
    }

    /**
     * 获取考勤统计
     */
    public void getAttendanceCount(OnResponseListener listener, String monthOfYear, int action) {
        TLog.error("-----获取考勤统计-----" + getBaseUrl() + "attence/rsnew/findAttenceCountSettingByMonthOfYear.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/rsnew/findAttenceCountSettingByMonthOfYear.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("monthOfYear", monthOfYear);
        addRequest(action, request, listener);
    }

    /**
     * 获取考勤班次
     */
    public void getAttendanceTime(OnResponseListener listener, String monthOfYear, int action) {
        TLog.error("-----获取考勤班次-----" + getBaseUrl() + "attence/rsnew/findAttenceSettingByMonthOfYear.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/rsnew/findAttenceSettingByMonthOfYear.api", RequestMethod.POST);
        request.add("monthOfYear", monthOfYear);
        addRequest(action, request, listener);
    }

    /**
     * 提交考勤申诉
     */
    public void submitAttendanceApply(OnResponseListener listener, int type,String recordId,String remark, int action) {
        TLog.error("-----获取考勤班次-----" + getBaseUrl() + "attence/correctnew/sigleSaveCorrect.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/correctnew/sigleSaveCorrect.api", RequestMethod.POST);
        // type is added as an int form value, next to the record being appealed and the caller's
        // remark text.
        request.add("type", type);
        request.add("recordId", recordId);
        request.add("remark", remark);
        request.add("token", getToken());
        addRequest(action, request, listener);
    }

    /**
     * 获取考勤申述详情
     */
    public void getAttendanceApplyInfo(OnResponseListener listener, String id, int action) {
        TLog.error("-----获取考勤申诉详情-----" + getBaseUrl() + "attence/correctnew/getSignDetail.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/correctnew/getSignDetail.api", RequestMethod.POST);
        request.add("id", id);
        addRequest(action, request, listener);
    }

    /**
     * 审批考勤申诉
     */
    public void approvalAttendanceApply(OnResponseListener listener, String id,String status,String remark,int action) {
        TLog.error("-----审批考勤申诉-----" + getBaseUrl() + "attence/correctnew/examineSigleCorrect.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/correctnew/examineSigleCorrect.api", RequestMethod.POST);
        request.add("id", id);
        // status is forwarded as the caller's string, and this method does not check its value.
        request.add("status", status);
        request.add("remark", remark);
        request.add("token", getToken());
        addRequest(action, request, listener);
    }
}
