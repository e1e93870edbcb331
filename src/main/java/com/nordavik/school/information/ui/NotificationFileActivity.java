/*
 * Shows the attachments of one notice as a list and opens an attachment once it has been
 * downloaded. onCreate reads the notice id from the launching intent, sets up the list, and then
 * calls initData before initListener. That order matters because initData creates the model and
 * adapter that the detail request and its reply use. The JSON reply is parsed into bean, whose
 * attachment list fills the adapter and is indexed again when a row is tapped. A tap downloads
 * that attachment's path and passes the saved file to FileTypeUtil to open.
 */
package com.nordavik.school.information.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.manage.SyLinearLayoutManager;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.adapter.NotificationFileAdapter;
import com.nordavik.school.information.bean.NotificationDetailBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFileActivity extends TitleActivity {
    private NotificationFileAdapter adapter;
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    /**
     * Id of the notice whose attachments are listed; it is sent to GetNoticeById as the lookup
     * key.
     */
    private String    id      = "";
    private NotificationModel notificationModel;
    private OnResponseListener listener;
    /**
     * Parsed detail reply, replaced on each successful response. The click handler reads file
     * names and paths from its attachment list by row position, so that list must stay in the same
     * order as the adapter's rows.
     */
    private NotificationDetailBean bean;
    private ResouseModel resouseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_file);
        ButterKnife.bind(this);
        setTitle("附件");
        // The activity must be started with an extras Bundle holding "id". getExtras() returns
        // null when there are no extras, and this call would then throw.
        id = getIntent().getExtras().getString("id");
        /**
         * 绑定适配器，设置管理器
         */
        rcvSet();
        setStatusBar(true);
        // initData must run before initListener, because initListener calls notificationModel and
        // initData creates it.
        initData();
        initListener();
    }


    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                // Both "flag" and "result" are read before the success check. A reply missing
                // either key throws JSONException, which is only printed, so no toast appears.
                String result = (String) response.get();
                TLog.error("----通知公告详情----" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String flag = object.getString("flag");
                    String content = object.getString("result");
                    // Only the exact string "true" counts as success; any other flag shows the
                    // server's "result" text as a toast.
                    if (!TextUtils.isEmpty(flag) && flag.equals("true")) {
                        Gson gson = new Gson();
                        bean = gson.fromJson(result, NotificationDetailBean.class);
                        bean.getData().getContent();
                        // An empty attachment list leaves the adapter's rows unchanged.
                        if (bean.getData().getAttaInfoList().size() > 0) {
                            adapter.setDatas(bean.getData().getAttaInfoList());

                        }

                    } else {
                        Toast.makeText(NotificationFileActivity.this, content, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(NotificationFileActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // The detail request goes out as soon as the listener exists, and the reply comes back
        // through the callbacks defined above.
        notificationModel.GetNoticeById(listener, id, 1);
    }

    private void rcvSet() {
        SyLinearLayoutManager layoutManager = new SyLinearLayoutManager(NotificationFileActivity.this, LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(layoutManager);
    }

    private void initData() {
        notificationModel = new NotificationModel();
        bean = new NotificationDetailBean();
        resouseModel = new ResouseModel();
        adapter = new NotificationFileAdapter(this);
        rcvMainbody.setAdapter(adapter);
        adapter.setOnItemClickListener(new NotificationFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row is looked up again in bean by position to get its file name and
                // server path.
                initDownLoad(bean.getData().getAttaInfoList().get(position).getFileName(), bean.getData().getAttaInfoList().get(position).getPath());
            }
        });
    }

    private void initDownLoad(String fileName, String url) {
        // The regex matches a single backslash, so each backslash in the path becomes a forward
        // slash before logging and downloading; for example a\b\c.pdf turns into a/b/c.pdf.
        TLog.error("========NitificationFilrList=====" + url.replaceAll("\\\\", "/"));
        download(url.replaceAll("\\\\", "/"), fileName);
    }

    private void download(String url, String name) {
        // Only onFinish acts here, opening the file saved at filePath. The start, progress, error
        // and cancel callbacks do nothing, so the user sees nothing for those events.
        resouseModel.DownloadFile(1, url, name, new DownloadListener() {
            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {

            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {

            }

            @Override
            public void onFinish(int what, String filePath) {
                TLog.error("======NotificationDetailActivity====下载成功====" + filePath);
                FileTypeUtil.openFile(new File(filePath), NotificationFileActivity.this);
            }

            @Override
            public void onDownloadError(int what, Exception exception) {

            }

            @Override
            public void onCancel(int what) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both models are released and nulled when the screen is destroyed.
        if (notificationModel != null) {
            notificationModel.release();
            notificationModel = null;
        }
        if(resouseModel!=null){
            resouseModel.release();
            resouseModel=null;
        }
    }
}
