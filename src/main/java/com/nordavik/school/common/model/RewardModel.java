/*
 * Sends the reward and penalty requests: fetching one record by id, and saving or updating a
 * record from the approval page. Both post the token with their fields through a NoHttp
 * StringRequest and addRequest, and the results reach only the listener passed in.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

/**
 * 奖惩模块
 */
public class RewardModel extends BaseModel {

    /**
     * 获取奖惩详情
     */
    public void getRewardInfo(OnResponseListener listener, String id, int what) {
        TLog.error("----获取奖惩详情----" + getBaseUrl() + "xz/reward/getRewardVoById.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "xz/reward/getRewardVoById.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        stringRequest.add("id", id);
        addRequest(what, stringRequest, listener);
    }


    /**
     * 保存或者修改审批页面
     */
    public void approvalReward(OnResponseListener listener, Map<String, String> map, int what) {
        TLog.error("----审批奖惩----" + getBaseUrl() + "xz/reward/saveOrUpdateReward.api");
        Request<String> stringRequest = new StringRequest(getBaseUrl() + "xz/reward/saveOrUpdateReward.api", RequestMethod.POST);
        stringRequest.add("token", getToken());
        // Exactly thirteen fixed keys are copied from the map, from id to remark; any other
        // entries are ignored, and a missing key yields null from Map.get for that field.
        stringRequest.add("id", map.get("id"));
        stringRequest.add("xnId", map.get("xnId"));
        stringRequest.add("xqId", map.get("xqId"));
        stringRequest.add("name", map.get("name"));
        stringRequest.add("attaObjectId", map.get("attaObjectId"));
        stringRequest.add("rewardLevel", map.get("rewardLevel"));
        stringRequest.add("rewardRank", map.get("rewardRank"));
        stringRequest.add("rewardType", map.get("rewardType"));
        stringRequest.add("moneyNum", map.get("moneyNum"));
        stringRequest.add("content", map.get("content"));
        stringRequest.add("studentXh", map.get("studentXh"));
        stringRequest.add("status", map.get("status"));
        stringRequest.add("remark", map.get("remark"));
        addRequest(what, stringRequest, listener);
    }


}
