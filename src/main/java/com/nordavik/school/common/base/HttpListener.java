package com.nordavik.school.common.base;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * <p>请求回调监听器。</p>
 */
public interface HttpListener<T> {
    /**
     * 请求成功。
     *
     * @param what     标志。
     * @param response 响应对象。
     */
    void onSucceed(int what, Response<String> response);

    /**
     * 请求失败。
     *
     * @param what     标志。
     * @param response 响应对象。
     */
    void onFaild(int what, Response<String> response);


}
