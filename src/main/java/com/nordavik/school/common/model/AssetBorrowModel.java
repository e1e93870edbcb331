/*
 * Wraps two asset-borrowing calls on the shared BaseModel queue: a POST for the current user's
 * info carrying the token, and a paged list request. Each reply reaches the caller's listener
 * under the given what code.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class AssetBorrowModel extends BaseModel {
    /**
     * 查询用户信息
     */
    public void getUserInfo(OnResponseListener listener, int what) {
        TLog.error("-----查询用户信息-----" + getBaseUrl() + "oa/activiti/getUserInfoByStaffId.api");
        Request<String> request = new StringRequest(getBaseUrl() + "oa/activiti/getUserInfoByStaffId.api", RequestMethod.POST);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * 查询可借资产列表
     */
    public void getAssetBorrowList(OnResponseListener listener, int currentPageNo, int pageSize, int what) {
        TLog.error("----查询车辆二维码状态----" + getBaseUrl() + "platform/wage/getAllYearWithMonth.api");
        // Sends only the paging values, and no method is given, so the library default applies.
        // The session travels only in the tokenKey added by addRequest.
        Request<String> request = new StringRequest(getBaseUrl() + "platform/wage/getAllYearWithMonth.api");
        request.add("currentPageNo",currentPageNo);
        request.add("pageSize",pageSize);
        addRequest(what, request, listener);
    }

}
