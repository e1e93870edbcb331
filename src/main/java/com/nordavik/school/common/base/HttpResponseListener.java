/*
 * Adapts NoHttp's OnResponseListener to the app's HttpListener and can show a WaitDialog for the
 * life of one request. NoHttp calls onStart, then onSucceed or onFailed, then onFinish, so the
 * dialog appears at the start, the result is passed to the callback, and the dialog is dismissed
 * at the end.
 */
package com.nordavik.school.common.base;

import android.content.Context;
import android.content.DialogInterface;

import com.nordavik.school.common.ui.WaitDialog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * <p>请求回调监听器。</p>
 */

public class HttpResponseListener<T> implements OnResponseListener {


    private Context context;
    private HttpListener<T> callback;

    private Request<?> mRequest;
    private boolean isLoading;
    private boolean canCancl;
    private WaitDialog mWaitDialog;

    public HttpResponseListener(Context context, Request<?> request, HttpListener<T> httpCallback, boolean isLoading, boolean canCancl) {
        this.context = context;
        this.callback = httpCallback;
        this.isLoading = isLoading;
        this.mRequest = request;
        this.canCancl = canCancl;
        // No dialog is built without a context or when isLoading is false, and the show and
        // dismiss checks below then do nothing.
        if (context != null && isLoading) {
            mWaitDialog = new WaitDialog(context);
            mWaitDialog.setCancelable(canCancl);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling the dialog, possible only when canCancl is true, also cancels the
                    // request it belongs to.
                    mRequest.cancel();// 取消请求

                }
            });
        }


    }

    /**
     * 开始请求, 这里显示一个dialog.
     */
    @Override
    public void onStart(int what) {
        if (isLoading && mWaitDialog != null && !mWaitDialog.isShowing())
            mWaitDialog.show();
    }

    /**
     * 成功回调。
     */
    @Override
    public void onSucceed(int what, Response response) {
        // A null callback is allowed; the result is then dropped.
        if(callback!=null)
        callback.onSucceed(what, response);
    }

    /**
     * 失败回调。
     */
    @Override
    public void onFailed(int what, Response response) {
        if(callback!=null)
        callback.onFaild(what, response);
    }

    /**
     * 结束请求, 这里关闭dialog.
     */
    @Override
    public void onFinish(int what) {
        if (isLoading && mWaitDialog != null && mWaitDialog.isShowing())
            mWaitDialog.dismiss();

    }
}
