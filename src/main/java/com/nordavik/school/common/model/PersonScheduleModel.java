/*
 * Wraps the personal calendar endpoints: monthly listing, create-or-update, delete and detail,
 * each a POST built from getBaseUrl() and queued through the inherited addRequest with the
 * caller's listener and what code. saveOrUpdateSchedule reads its fields from a string map,
 * converts the two alert settings to integers and sends the id only when one is present.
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
 * 个人日程 model
 */
public class PersonScheduleModel extends BaseModel {

    /*
    时间	time
     */
    public void getMonthSchedule(OnResponseListener listener, String time, int what ){
        String url = getBaseUrl() + "base/calendartime/queryScheduleOfmoonList.api";
        TLog.error("-----获取某一个月的所有日程-----" + url);
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("token", getToken());
        // time is passed through as a string; the endpoint returns every schedule for the month it
        // names.
        request.add("time", time);
        addRequest(what, request, listener);
    }

    /*
    startDateStr		//开始时间
endDateStr		//结束时间
alertBeginDay	//提前几天提醒
alertFrequency	//提醒频率
scheduleContent	//日程内容
id		//日程id（新增时候不传，修改时候传）
    */
    public void saveOrUpdateSchedule(OnResponseListener listener, Map<String,String> map, int what ){

        String url = getBaseUrl() + "base/calendartime/saveOrUpdatePtlSchedule.api";
        TLog.error("-----新建或者编辑个人日程-----" + url);
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("token", getToken());
        request.add("startDateStr", map.get("startDateStr"));
        request.add("endDateStr", map.get("endDateStr"));
        // Integer.parseInt throws NumberFormatException before anything is queued if alertBeginDay
        // or alertFrequency is missing (null) or not an integer; for example, "3" becomes 3.
        request.add("alertBeginDay", Integer.parseInt(map.get("alertBeginDay")));
        request.add("alertFrequency", Integer.parseInt(map.get("alertFrequency")));
        request.add("scheduleContent", map.get("scheduleContent"));
        // TextUtils.isEmpty is true for both null and "", so a missing or empty id leaves the
        // parameter out, which the block comment treats as create; an id such as "42" makes it an
        // update.
        if (!TextUtils.isEmpty(map.get("id"))){
            request.add("id", map.get("id"));
        }
        addRequest(what, request, listener);
    }

    /*
    * id	//日程id
    */
    public void deleteSchedule(OnResponseListener listener, String id, int what ){
        String url = getBaseUrl() + "base/calendartime/deletePtlScheduleById.api";
        TLog.error("-----删除某个日程-----" + url);
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        request.add("token", getToken());
        request.add("id", id);
        addRequest(what, request, listener);
    }

    /*
    * id	//日程id
    */
    public void getScheduleInfo(OnResponseListener listener, String id, int what ){
        String url = getBaseUrl() + "base/calendartime/findPtlScheduleById.api";
        TLog.error("-----获取日程详情-----" + url);
        Request<String> request = new StringRequest(url,RequestMethod.POST);
        // Only the schedule id is posted; unlike the other three calls, no token is sent.
        request.add("id", id);
        addRequest(what, request, listener);
    }

}
