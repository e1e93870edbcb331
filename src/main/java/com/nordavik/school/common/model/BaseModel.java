/*
 * Base for every request model. It reads the server URL, token and school id from a UserStore and
 * stamps each request with an encoded tokenKey. It then queues the request on the application-wide
 * request or download queue, remembering it so release can cancel it. Subclasses build requests
 * and call addRequest, and the owner calls release once the model is no longer needed.
 */
package com.nordavik.school.common.model;

import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.bean.TokenKeyBean;
import com.nordavik.school.common.utils.UserStore;
import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class BaseModel {
    /**
     * Holds every request queued through this model. Entries are not removed when a request
     * finishes; only release clears them.
     */
    private List<BasicRequest> requestList = new ArrayList<>();
    protected UserStore mUserStore;

    public BaseModel() {
        // BaseApplication.getInstance() must already return the application when any model is
        // constructed.
        this.mUserStore = new UserStore(BaseApplication.getInstance().getBaseContext());
    }

    /**
     * 获取token
     */
    protected String getToken() {
        return mUserStore.getUserToken();
    }

    /**
     * 获取后台地址
     */
    protected String getBaseUrl() {
        return mUserStore.getBaseUrl();
    }

    /**
     * 添加请求
     */
    public void addRequest(int what, Request request, OnResponseListener listener) {
        // tokenKey is built fresh for each request from the current school id and token, so a
        // changed token or school takes effect on the next call.
        request.add("tokenKey",new TokenKeyBean(mUserStore.getSchoolId(),getToken()).toBase64String());
        requestList.add(request);
        BaseApplication.getNohttpQueue().add(what, request, listener);
    }

    public void addRequest(int what, DownloadRequest request, DownloadListener listener) {
        request.add("tokenKey",new TokenKeyBean(mUserStore.getSchoolId(),getToken()).toBase64String());
        requestList.add(request);
        BaseApplication.getDownloadQueue().add(what, request, listener);
    }

    /**
     * 释放请求
     */
    public void release() {
        if (requestList != null && requestList.size() > 0) {
            for (BasicRequest request : requestList) {
                request.cancel();
            }
            requestList.clear();
        }
        // After release the list is null, so a later addRequest on this instance throws
        // NullPointerException; a new model is needed instead.
        requestList = null;
    }
}
