/*
 * Requests salary data: the year-month lists that have wage or class-fee records, and the detail
 * for one chosen year and month. The two list calls are plain GETs with no token. Wage detail
 * sends year, month and token in the query string, while class-fee detail posts them as form
 * fields, and every call reports back only through the listener via addRequest.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class SalaryModel extends BaseModel {
    /**
     * 获取所有的有工资的年和月
     */
    public void GetAllYearWithMonth(OnResponseListener listener, int what) {
        TLog.error("----工资GetAllYearWithMonth----" + getBaseUrl() + "platform/wage/getAllYearWithMonth.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "platform/wage/getAllYearWithMonth.api");//拿到根路径，以及路径以后的路径
        addRequest(what, stringRequest, listener);
    }

    /**
     * 获取所有的有课时费的年和月
     */
    public void getSalaryClassYearWithMonth(OnResponseListener listener, int what) {
        TLog.error("----工资GetAllYearWithMonth----" + getBaseUrl() + "platform/classfee/getAllYearWithMonth.api");
        // Same shape as GetAllYearWithMonth, but under platform/classfee, so it asks for the
        // months that have class-fee data.
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "platform/classfee/getAllYearWithMonth.api");
        addRequest(what, stringRequest, listener);
    }

    /**
     * 根据年和月去获取工资详情
     */
    public void GetPersonWageContent(OnResponseListener listener, String year, String month, int what) {
        TLog.error("----工资GetAllYearWithMonth----" + getBaseUrl() + "platform/wage/getPersonWageContent.api?year=2018&month=1&token=TOKEN_PLACEHOLDER");
        // year and month are concatenated into the query as strings, followed by the real token,
        // all on one GET URL.
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "platform/wage/getPersonWageContent.api?year=" + year + "&month=" + month + "&token=" + getToken());//拿到根路径，以及路径以后的路径
        addRequest(what, stringRequest, listener);
    }

    /**
     * 获取课时费详情
     */
    public void getClassSalary(OnResponseListener listener, String year, String month, int what) {
        TLog.error("----课时费详情----" + getBaseUrl() + "platform/classfee/getPersonClassfeeContent.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "platform/classfee/getPersonClassfeeContent.api", RequestMethod.POST);//拿到根路径，以及路径以后的路径
        // Takes the same year and month as GetPersonWageContent, but posts them as form fields
        // together with the token.
        stringRequest.add("token", getToken());
        stringRequest.add("year", year);
        stringRequest.add("month", month);
        addRequest(what, stringRequest, listener);

    }
}
