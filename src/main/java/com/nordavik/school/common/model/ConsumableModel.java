/*
 * Issues requests for consumable supplies: a paged item lookup, saving an application, paging
 * applications, fetching one application and updating its sign status. ListConsumePage and
 * GetConsumeApplyById use the one-argument StringRequest, which in NoHttp defaults to GET, and put
 * query parameters straight into the URL; the other three POST form fields. Only the save call
 * adds the token. The logged URLs are built separately and do not always list the same parameters
 * that are sent.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class ConsumableModel  extends BaseModel {
    /**
     * Paging values are written into the URL, while name is added as a parameter that NoHttp
     * appends to the query for GET; with page 1 and size 20 the URL ends in
     * ?currentPageNo=1&pageSize=20 before name is attached.
     */
    public void ListConsumePage(OnResponseListener listener,int currentPageNo,int pageSize,String name,int what){
        TLog.error("-----易耗品基础信息分页查询-----"+getBaseUrl()+"api/zw/assets/consume/listConsumePage.api" +"?currentPageNo="+currentPageNo+"&pageSize="+pageSize+"&name="+name);
        Request<String> request = new StringRequest(getBaseUrl()+"api/zw/assets/consume/listConsumePage.api" +"?currentPageNo="+currentPageNo+"&pageSize="+pageSize);
        request.add("name",name);
        addRequest(what,request,listener);
    }

    /**
     * consumeJson is sent as a single string field; its JSON text is neither built nor checked
     * here.
     */
    public void SaveOrUpdConsumeApply(OnResponseListener listener,String consumeJson,String attaObjectId,String remark,int what){
        TLog.error("-----保存易耗品申领-----"+getBaseUrl()+"api/zw/assets/consumeapply/saveOrUpdConsumeApply.api" +"?consumeJson="+consumeJson+"&attaObjectId="+attaObjectId+"&remark="+remark);
        Request<String> request = new StringRequest(getBaseUrl()+"api/zw/assets/consumeapply/saveOrUpdConsumeApply.api",RequestMethod.POST);
        request.add("consumeJson",consumeJson);
        request.add("attaObjectId",attaObjectId);
        request.add("remark",remark);
        request.add("token",getToken());
        addRequest(what,request,listener);
    }

    /**
     * The filters are sent first, then pageSize and currentPageNo; the log line shows only the two
     * filters.
     */
    public void getConsumeApplyPage(OnResponseListener listener,String staffName,String signStatus,int currentPageNo,int pageSize,int what){
        TLog.error("-----根据条件分页查询领用-----"+getBaseUrl()+"api/zw/assets/consumeapply/findConsumeApplyPage.api" +"?staffName="+staffName+"&signStatus="+signStatus);
        Request<String> request = new StringRequest(getBaseUrl()+"api/zw/assets/consumeapply/findConsumeApplyPage.api",RequestMethod.POST);
        request.add("staffName",staffName);
        request.add("signStatus",signStatus);
        request.add("pageSize",pageSize);
        request.add("currentPageNo",currentPageNo);
        addRequest(what,request,listener);

    }

    /**
     * The id is concatenated into the query string, so a null id becomes the text null in the URL.
     */
    public void GetConsumeApplyById(OnResponseListener listener,String id,int what){
        TLog.error("-----根据id获取易耗品申领信息-----"+getBaseUrl()+"api/zw/assets/consumeapply/getConsumeApplyById.api" +"?id="+id);
        Request<String> request = new StringRequest(getBaseUrl()+"api/zw/assets/consumeapply/getConsumeApplyById.api"+"?id="+id);
        addRequest(what,request,listener);
    }

    /**
     * signStatus is passed as a string together with attaObjectId, and no token is added.
     */
    public void UpdateSignStatusById(OnResponseListener listener,String id,String signStatus,String attaObjectId,int what){
        TLog.error("-----根据申领主键签名-----"+getBaseUrl()+"api/zw/assets/consumeapply/updateSignStatusById.api" +"?id="+id+"&signStatus="+signStatus);
        Request<String> request = new StringRequest(getBaseUrl()+"api/zw/assets/consumeapply/updateSignStatusById.api",RequestMethod.POST);
        request.add("id",id);
        request.add("signStatus",signStatus);
        request.add("attaObjectId",attaObjectId);
        addRequest(what,request,listener);
    }

}
