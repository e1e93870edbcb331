/*
 * Builds POST form requests for personal-account features: hot and categorized help questions,
 * version records, the user manual, feedback, SMS codes, phone binding, password recovery, device
 * records and profile edits. Each method joins a path to a base URL, passes the URL to TLog.error,
 * adds its fields and hands the request with the int type to the inherited addRequest. Some
 * requests add getToken() as a token field and others, such as password recovery and the question
 * lists, do not. getAuthCode and findPassword each have an overload that fills in getBaseUrl(),
 * while the other overload takes the base URL from the caller.
 */
package com.nordavik.school.common.model;

import android.text.TextUtils;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class MineModel extends BaseModel {

    /**
     * 热点问题列表
     *
     * @param listener
     * @param problemType
     * @param id
     * @param keyWord
     */
    public void getQuestionList(OnResponseListener listener, String problemType, String id, String keyWord, int type) {
        TLog.error("=====获取热点问题列表======" + getBaseUrl() + "sys/appPersonal/getHotProbleList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/appPersonal/getHotProbleList.api", RequestMethod.POST);
        // problemType, id and keyWord are always added, even when null or empty; compare
        // updateUserInfo, which skips empty values.
        request.add("problemType", problemType);
        request.add("id", id);
        request.add("keyWord", keyWord);
        addRequest(type, request, listener);
    }

    /**
     * 问题分类列表
     *
     * @param listener
     */
    public void getQuestionTypeList(OnResponseListener listener, int type) {
        TLog.error("=====获取问题分类列表======" + getBaseUrl() + "sys/appPersonal/getAllProbleList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/appPersonal/getAllProbleList.api", RequestMethod.POST);
        addRequest(type, request, listener);
    }

    /**
     * 版本更新记录
     *
     * @param listener
     * @param schooId
     * @param currentPageNo
     * @param pageSize
     */
    public void getVersionList(OnResponseListener listener, String schooId, int currentPageNo, int pageSize, int type) {
        TLog.error("=====获取版本更新记录======" + getBaseUrl() + "sys/appPersonal/GetPersonList.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/appPersonal/GetPersonList.api", RequestMethod.POST);
        // schooId is sent under the field schoolId.
        request.add("schoolId", schooId);
        request.add("currentPageNo", currentPageNo);
        request.add("pageSize", pageSize);
        addRequest(type, request, listener);
    }

    /**
     * 用户手册
     *
     * @param listener
     */
    public void getUserPage(OnResponseListener listener, int type) {
        TLog.error("=====获取用户手册======" + getBaseUrl() + "sys/appPersonal/userManual.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/appPersonal/userManual.api", RequestMethod.POST);
        addRequest(type, request, listener);
    }

    /**
     * 用户反馈
     *
     * @param listener
     * @param title
     * @param desc
     * @param uri
     */
    public void submitFeedBack(OnResponseListener listener, String title, String desc, String uri, int type) {
        TLog.error("=====提交用户反馈======" + getBaseUrl() + "base/appPersonal/feedback.api");
        // This path starts with base/ while every other request here uses sys/, so a change to one
        // prefix does not carry over to the other.
        Request<String> request = new StringRequest(getBaseUrl() + "base/appPersonal/feedback.api", RequestMethod.POST);
        request.add("title", title);
        request.add("description", desc);
        request.add("attaObjectId", uri);
        request.add("token", getToken());
        addRequest(type, request, listener);
    }

    /**
     * Convenience overload that supplies getBaseUrl(); the overload below builds the request.
     */
    public void getAuthCode(OnResponseListener listener, String phoneNum, String isLock, int type) {
        getAuthCode(listener, getBaseUrl(), phoneNum, isLock, type);
    }

    /**
     * 获取短信验证码
     *
     * @param listener
     * @param baseUrl
     * @param phoneNum
     * @param isLock   验证码用途
     * @param type
     */
    public void getAuthCode(OnResponseListener listener, String baseUrl, String phoneNum, String isLock, int type) {
        // baseUrl is joined directly to the path, so it must end with a separator; for a baseUrl
        // ending in "/" the URL is baseUrl followed by "sys/appPersonal/sendAuthCode.api".
        TLog.error("=====获取验证码======" + baseUrl + "sys/appPersonal/sendAuthCode.api");
        Request<String> request = new StringRequest(baseUrl + "sys/appPersonal/sendAuthCode.api", RequestMethod.POST);
        request.add("userPhone", phoneNum);
        // isLock is passed through unchecked.
        request.add("isLock", isLock);
        request.add("token", getToken());
        addRequest(type, request, listener);
    }

    /**
     * 修改或绑定安全手机号
     *
     * @param listener
     * @param phoneNum
     * @param code
     * @param type
     */
    public void bindPhone(OnResponseListener listener, String phoneNum, String code, int type) {
        TLog.error("=====修改手机号绑定======" + getBaseUrl() + "sys/appPersonal/lockPhoneNumber.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/appPersonal/lockPhoneNumber.api", RequestMethod.POST);
        request.add("userPhone", phoneNum);
        // The number goes out under userPhone, the same field name getAuthCode uses for it.
        request.add("code", code);
        request.add("token", getToken());
        addRequest(type, request, listener);
    }

    /**
     * 找回密码
     *
     * @param listener
     * @param loginName
     * @param phoneNum
     * @param code
     * @param newPsd
     * @param type
     */
    public void findPassword(OnResponseListener listener, String loginName, String phoneNum, String code, String newPsd, int type) {
        findPassword(listener, getBaseUrl(), loginName, phoneNum, code, newPsd, type);
    }

    /**
     * 找回密码
     *
     * @param listener
     * @param baseUrl
     * @param loginName
     * @param phoneNum
     * @param code
     * @param newPsd
     * @param type
     */
    public void findPassword(OnResponseListener listener, String baseUrl, String loginName, String phoneNum, String code, String newPsd, int type) {
        TLog.error("=====找回密码======" + baseUrl + "sys/appPersonal/findPassWord.api");
        // Unlike getAuthCode, this request carries no token field, and the new password goes out
        // under password exactly as passed.
        Request<String> request = new StringRequest(baseUrl + "sys/appPersonal/findPassWord.api", RequestMethod.POST);
        request.add("loginName", loginName);
        request.add("userPhone", phoneNum);
        request.add("code", code);
        request.add("password", newPsd);
        addRequest(type, request, listener);
    }

    /**
     * 上传设备信息
     *
     * @param listener
     * @param device
     * @param ip
     * @param type
     */
    public void uploadDeviceInfo(OnResponseListener listener, String device, String ip, int type) {
        TLog.error("=====上报设备信息======" + getBaseUrl() + "sys/appPersonal/saveOrUpdateUserDevice.api");
        // device and ip are sent as deviceName and deviceIp.
        Request<String> request = new StringRequest(getBaseUrl() + "sys/appPersonal/saveOrUpdateUserDevice.api", RequestMethod.POST);
        request.add("deviceName", device);
        request.add("deviceIp", ip);
        request.add("token", getToken());
        addRequest(type, request, listener);
    }

    /**
     * 获取设备列表
     *
     * @param listener
     * @param type
     */
    public void getDeviceList(OnResponseListener listener, int type) {
        TLog.error("=====获取设备信息======" + getBaseUrl() + "sys/appPersonal/findUserDeviceVoPage.api");
        // No page number or size is sent, only the token.
        Request<String> request = new StringRequest(getBaseUrl() + "sys/appPersonal/findUserDeviceVoPage.api", RequestMethod.POST);
        request.add("token", getToken());
        addRequest(type, request, listener);
    }

    /**
     * 删除设备（单/多）
     *
     * @param listener
     * @param ids
     * @param type
     */
    public void deleteDevice(OnResponseListener listener, String ids, int type) {
        TLog.error("=====删除设备信息======" + getBaseUrl() + "sys/appPersonal/removeUserDeviceById.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/appPersonal/removeUserDeviceById.api", RequestMethod.POST);
        // ids is a single String, so deleting several devices means the caller joins them into one
        // value in whatever format the server expects.
        request.add("ids", ids);
        request.add("token", getToken());
        addRequest(type, request, listener);
    }

    /**
     * 个性化（更改 性别、心情、消息推送、头像）
     *
     * @param listener
     * @param sex
     * @param feel
     * @param msg
     * @param img
     * @param type
     */
    public void updateUserInfo(OnResponseListener listener, String sex, String feel, String msg, String img, int type) {
        TLog.error("=====更改用户信息======" + getBaseUrl() + "sys/appPersonal/updatePersonDetail.api");
        Request<String> request = new StringRequest(getBaseUrl() + "sys/appPersonal/updatePersonDetail.api", RequestMethod.POST);
        // Each of the four values is added only when TextUtils.isEmpty is false, that is when it
        // is neither null nor "", and they go out as sex, signString, pushType and headObjectId.
        // For sex "1", feel "", msg null and img null, only sex=1 plus the token is sent.
        if (!TextUtils.isEmpty(sex)) {
            request.add("sex", sex);
        }
        if (!TextUtils.isEmpty(feel)) {
            request.add("signString", feel);
        }
        if (!TextUtils.isEmpty(msg)) {
            request.add("pushType", msg);
        }
        if (!TextUtils.isEmpty(img)) {
            request.add("headObjectId", img);
        }
        // The token is added unconditionally, so a call with all four values empty still sends a
        // request carrying only the token.
        request.add("token", getToken());
        addRequest(type, request, listener);
    }
}
