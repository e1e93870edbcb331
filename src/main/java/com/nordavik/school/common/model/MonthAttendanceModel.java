package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * Attendance requests. The int passed last to each method, what, is the tag handed to
 * addRequest.
 */
public class MonthAttendanceModel extends BaseModel {

    /**
     * 获取考勤信息（本人）
     *
     * @param listener
     * @param yearAndMonth
     */
    public void getAttendanceInfo(OnResponseListener listener, String yearAndMonth, int what) {
        TLog.error("-----获取考勤信息-----" + getBaseUrl() + "attence/rs/findAttenceRecordDTOByStaffId.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/rs/findAttenceRecordDTOByStaffId.api", RequestMethod.POST);
        // No staff id is sent. The token is the only per-user field, which is what "本人" in the doc
        // refers to.
        request.add("token", getToken());
        request.add("monthOfYear", yearAndMonth);
        addRequest(what, request, listener);
    }

    /**
     * 获取考勤统计（本人）
     *
     * @param listener
     * @param yearAndMonth
     */
    public void getAttendanceCount(OnResponseListener listener, String yearAndMonth, int what) {
        TLog.error("-----获取考勤统计-----" + getBaseUrl() + "attence/rs/findAttenceCountSettingByMonthOfYear.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/rs/findAttenceCountSettingByMonthOfYear.api", RequestMethod.POST);
        request.add("token", getToken());
        request.add("monthOfYear", yearAndMonth);
        addRequest(what, request, listener);
    }

    /**
     * 获取考勤班次
     *
     * @param listener
     * @param yearAndMonth
     */
    public void getAttendanceTime(OnResponseListener listener, String yearAndMonth, int what) {
        TLog.error("-----获取考勤班次-----" + getBaseUrl() + "attence/rs/findAttenceSettingByMonthOfYear.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/rs/findAttenceSettingByMonthOfYear.api", RequestMethod.POST);
        // Unlike the two calls above, this request sends no token, only the month.
        request.add("monthOfYear", yearAndMonth);
        addRequest(what, request, listener);
    }


    /**
     * 考勤申诉(补卡、换班、请假)
     *
     * @param listener
     * @param applyType 申诉类型
     * @param id        记录id
     * @param remark    申诉说明
     * @param what      请求标识
     */
    public void submitAttendanceApply(OnResponseListener listener, int applyType, String id, String remark, int what) {
        TLog.error("-----获取考勤班次-----" + getBaseUrl() + "attence/correct/sigleSaveCorrect.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/correct/sigleSaveCorrect.api", RequestMethod.POST);
        // Here applyType is the appeal kind, sent as the form field "type". The method's own what
        // parameter is only the request tag given to addRequest.
        request.add("type", applyType);
        request.add("recordId", id);
        request.add("remark", remark);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }

    /**
     * 获取考勤申诉单（补卡、换班、请假）详情
     *
     * @param listener
     * @param id
     * @param what
     */
    public void getAttendanceApplyInfo(OnResponseListener listener, String id, int what) {
        TLog.error("-----获取考勤申诉详情-----" + getBaseUrl() + "attence/correct/getSignDetail.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/correct/getSignDetail.api", RequestMethod.POST);
        request.add("id", id);
        addRequest(what, request, listener);
    }

    /**
     * 考勤申诉审批（补卡、换班、请假）
     *
     * @param listener
     * @param id
     * @param status
     * @param content 审批内容
     * @param what
     */
    public void approvalAttendanceApply(OnResponseListener listener, String id, String status, String content, int what) {
        TLog.error("-----审批考勤申诉-----" + getBaseUrl() + "attence/correct/examineSigleCorrect.api");
        Request<String> request = new StringRequest(getBaseUrl() + "attence/correct/examineSigleCorrect.api", RequestMethod.POST);
        request.add("id", id);
        // status is passed through as the caller's string and is not checked here.
        request.add("status", status);
        request.add("remark", content);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }


}
