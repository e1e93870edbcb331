package com.nordavik.school.common.myInterface;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Listener for requests whose reply nobody reads (e.g. marking a message as read).
 */
public class NoActionResponseListener implements OnResponseListener<String> {
    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
    }

    @Override
    public void onFailed(int what, Response<String> response) {
    }

    @Override
    public void onFinish(int what) {
    }
}
