/*
 * Queries the inspection-record state for a code, sending the code and token to the asset endpoint
 * and passing the reply to the caller's listener.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class CarTourModel extends BaseModel {
    /**
     * 查询车辆二维码状态
     */
    public void getCodeState(OnResponseListener listener, String codeName, int what) {
        TLog.error("----查询车辆二维码状态----" + getBaseUrl() + "jw/cj/asset/assetInspectionRecords.api");
        Request<String> request = new StringRequest(getBaseUrl() + "jw/cj/asset/assetInspectionRecords.api");
        // set replaces any earlier value under the same key, whereas add would append another.
        request.set("code", codeName);
        request.set("token", getToken());
        addRequest(what, request, listener);
    }
}
