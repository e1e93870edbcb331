/*
 * Sends the student registration and information-collection requests. Registration and the
 * user-name check address a host the caller supplies and send no token. Saving or fetching student
 * data, completion statistics, the minority-language list and a language choice use getBaseUrl()
 * and the token from getToken(). Each method builds a NoHttp StringRequest, adds its parameters
 * and passes it to addRequest with the listener and what code, and none returns a result directly.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.mine.bean.UerMessageBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

public class RegistModel extends BaseModel {
    /**
     * 注册
     */
    public void StudentMessageRegistered(OnResponseListener listener, Map<String, String> parameter, int what) {
        // The host comes from the httpAddress entry of the same map; if that key is absent, string
        // concatenation puts the text null where the host should be.
        Request<String> request = new StringRequest("http://" + parameter.get("httpAddress") + "/platform/studentmessage/studentMessageRegistered.api", RequestMethod.POST);
        // Every map entry, httpAddress included, is also posted as a form field, so the one map is
        // both the host source and the whole form body.
        for (Map.Entry<String, String> entry : parameter.entrySet()) {
            request.add(entry.getKey(), entry.getValue());
        }
        addRequest(what, request, listener);
    }

    /**
     * 信息采集保存信息
     */
    public void SaveOrUpdateStudentMessage(OnResponseListener listener, UerMessageBean bean, int what) {
        TLog.error("=========保存信息==========" + getBaseUrl() + "platform/studentmessage/saveOrUpdateStudentMessage.api?token=***");
        Request<String> request = new StringRequest(getBaseUrl() + "platform/studentmessage/saveOrUpdateStudentMessage.api", RequestMethod.POST);
        Gson gson = new Gson();
        // Gson turns bean.getData() into one JSON string, which is posted as the single data field
        // rather than as separate fields.
        String data = gson.toJson(bean.getData());
        request.add("data",data);
        request.add("token", getToken());
        addRequest(what, request, listener);
    }
    /**
     * 信息采集获取信息
     */
    public void GetStudentMessageInfo(OnResponseListener listener, int what) {
        TLog.error("=========获取信息==========" + getBaseUrl() + "platform/studentmessage/getStudentMessageInfo.api?token=***");
        // GET with the token in the query string; the log prints the same URL with the token
        // masked.
        Request<String> request = new StringRequest(getBaseUrl() + "platform/studentmessage/getStudentMessageInfo.api?token=" + getToken());
        addRequest(what, request, listener);
    }
    /**
     * 信息完成度统计
     */
    public void GetStatisticsByMessageType(OnResponseListener listener, int what) {
        TLog.error("=========信息完成度统计接口==========" + getBaseUrl() + "platform/studentmessage/getStatisticsByMessageType.api?token=***");
        Request<String> request = new StringRequest(getBaseUrl() + "platform/studentmessage/getStatisticsByMessageType.api?token=" + getToken());
        addRequest(what, request, listener);
    }

    /**
     * 新生报到小语种选择列表接口
     */
    public void GetMinorityLanguageVoList(OnResponseListener listener, int what) {
        TLog.error("=========新生报到小语种选择接口==========" + getBaseUrl() + "platform/minoritylanguage/getMinorityLanguageVoList.api?token=***");
        Request<String> request = new StringRequest(getBaseUrl() + "platform/minoritylanguage/getMinorityLanguageVoList.api?token=" + getToken());
        addRequest(what, request, listener);
    }

    /**
     * 验证是否被注册
     */
    public void CheckRepeatUserLoginName(OnResponseListener listener, String loginName, String host, int what) {
        TLog.error("==========检验用户名收否被注册=========" + "http://" + host + "/platform/studentmessage/checkRepeatUserLoginName.api?loginName=" + loginName);
        // No method is given, so this is a GET and NoHttp places loginName in the query string; no
        // token is sent.
        Request<String> request = new StringRequest("http://" + host + "/platform/studentmessage/checkRepeatUserLoginName.api");
        request.add("loginName", loginName);
        addRequest(what, request, listener);
    }

    /**
     * 上传已选择的小语种
     */
    public void SaveOrUpdateMinorityLanguagePeo(OnResponseListener listener, String id, int what) {
        TLog.error("=========上传已选择的小语种==========" + getBaseUrl() + "platform/minoritylanguage/saveOrUpdateMinorityLanguagePeo.api?token=***" +"&ids="+id);
        // id is appended as the ids query value exactly as passed, so any number of selections
        // travels in this one string.
        Request<String> request = new StringRequest(getBaseUrl() + "platform/minoritylanguage/saveOrUpdateMinorityLanguagePeo.api?token=" + getToken() +"&ids="+id);
        addRequest(what, request, listener);
    }
}
