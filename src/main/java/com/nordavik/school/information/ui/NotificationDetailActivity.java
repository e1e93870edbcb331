/*
 * Loads one notice by its id extra and fills in the title, the time and read-count line, the HTML
 * body and the attachment row. loadData sends one GetNoticeById request through NotificationModel
 * with the listener built in initListener; onSucceed checks the flag before parsing the whole
 * reply with Gson into NotificationDetailBean. The attachment row is shown, with a count, only
 * when the attachment list has items, and tapping it passes the same id to
 * NotificationFileActivity.
 */
package com.nordavik.school.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.bean.NotificationDetailBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 通知详情: one notice, found by the "id" extra: title, time, read count and body. When the
 * notice has attachments, ll_file opens NotificationFileActivity for the same id.
 */
public class NotificationDetailActivity extends TitleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.tv_file)
    TextView tvFile;

    /**
     * Starts empty and is replaced in onCreate by the "id" extra, which is null if the intent has
     * no such extra.
     */
    private String id = "";
    private NotificationModel notificationModel;
    private OnResponseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        ButterKnife.bind(this);
        setTitle("通知详情");
        setStatusBar(true);
        showBackwardView(true);
        id = getIntent().getStringExtra("id");
        notificationModel = new NotificationModel();
        // initListener runs before checkInternet so that listener is already set when a request is
        // made.
        initListener();
        checkInternet();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Sends the stored id; the reply arrives in listener.onSucceed or onFailed.
        notificationModel.GetNoticeById(listener, id, 1);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response response) {
                String result = (String) response.get();
                TLog.error("----通知公告详情----" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a flag of "true" is parsed into the bean; any other value shows the
                    // server's result text instead.
                    if ("true".equals(object.getString("flag"))) {
                        NotificationDetailBean.DataBean data = new Gson().fromJson(result, NotificationDetailBean.class).getData();
                        tvTitle.setText(data.getTitle());
                        // Joins time and read count with three spaces; for a read count of 12, the
                        // line ends in "阅读人次：12".
                        tvDesc.setText("发布时间：" + data.getUpdateTime() + "   阅读人次：" + data.getReadNum());
                        // Html.fromHtml turns the body's markup into styled text; a null or empty
                        // body leaves tvContent as it was.
                        if (!TextUtils.isEmpty(data.getContent())) {
                            tvContent.setText(Html.fromHtml(data.getContent()));
                        }
                        // Example: two attachments give "附件（2）" and a visible row. A null or empty
                        // list hides the row, so the file screen can only be reached when the
                        // notice has attachments.
                        if (data.getAttaInfoList() != null && data.getAttaInfoList().size() > 0) {
                            tvFile.setText("附件（" + data.getAttaInfoList().size() + "）");
                            llFile.setVisibility(View.VISIBLE);
                        } else {
                            llFile.setVisibility(View.GONE);
                        }
                    } else {
                        // The server's own message is shown, then the no-data tip.
                        Toast.makeText(NotificationDetailActivity.this, object.getString("result"), Toast.LENGTH_SHORT).show();
                        showNoDataTip();
                    }
                } catch (Exception e) {
                    // JSON errors and a missing data object end here with the generic load-failure
                    // toast; any views already filled keep their text.
                    e.printStackTrace();
                    Toast.makeText(NotificationDetailActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(NotificationDetailActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
            }
        };
    }

    @OnClick(R.id.ll_file)
    public void onViewClicked() {
        Intent intent = new Intent(this, NotificationFileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the model lets this run without error if the model is already
        // gone.
        if (notificationModel != null) {
            notificationModel.release();
            notificationModel = null;
        }
    }
}
