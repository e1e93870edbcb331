/*
 * Shows one message's content as formatted HTML. onCreate reads the message id from the launching
 * intent and builds the model. It then creates the reply listener and at once sends the detail
 * request with that id, so the request goes out once per creation. The reply is parsed as JSON and
 * data.content is rendered into tvContent.
 */
package com.nordavik.school.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class HomeMessageDetailActivity extends TitleActivity {


    public static final String LOG = HomeMessageDetailActivity.class.getSimpleName();
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * initData replaces this with the "id" extra, which is null when the intent carries none, so
     * the request can go out with a null id.
     */
    private String id = "";
    private NotificationModel notificationModel;
    private OnResponseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_message_detail);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("致家长的一封信");
        initData();
        initListener();
    }

    /**
     * Must run before initListener, which sends the request using id and notificationModel.
     */
    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        notificationModel = new NotificationModel();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String result = (String) response.get();
                    TLog.error("----致家长的一封信----" + result);
                    JSONObject object = new JSONObject(result);
                    // A missing flag or result throws into the catch, which shows the no-data
                    // tip.
                    String flag = object.getString("flag");
                    object.getString("result");
                    if ("true".equals(flag)) {
                        // data must be an object holding "content"; otherwise getJSONObject or
                        // getString throws into the catch.
                        JSONObject data = object.getJSONObject("data");
                        // Empty content leaves tvContent as it was and shows no tip.
                        if (!TextUtils.isEmpty(data.getString("content")))
                            tvContent.setText(Html.fromHtml(data.getString("content")));
                    } else {
                        // The no-data tip appears when flag is not "true" or the reply cannot be
                        // read; a network failure shows the load failure toast.
                        showNoDataTip();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoDataTip();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A network failure shows only a toast, not the no-data tip.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // The listener does not check the request code 1 and treats every reply the same way.
        notificationModel.getHomeMessageDetail(listener, id, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips release when the model was never built, and nulling it after
        // release prevents a second release.
        if (notificationModel != null) {
            notificationModel.release();
            notificationModel = null;
        }
    }
}
