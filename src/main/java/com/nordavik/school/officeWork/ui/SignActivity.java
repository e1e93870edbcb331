/*
 * Captures a handwritten signature, uploads it as an image and updates the sign status of the
 * record named by the id extra, then returns the saved file path to the caller. Confirm saves the
 * drawn path as a PNG with a random name and uploads it. When the upload succeeds, the listener
 * reads the new attachment id and sends the status update; only after that second success does the
 * screen return the path and close. One listener serves both requests, tells them apart by request
 * id, and shows a blocking progress dialog from the start to the finish of each. The back key and
 * the title back action both return an empty path.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.ConsumableModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.LinePathView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.TLog;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignActivity extends TitleActivity {
    private ConsumableModel consumableModel;
    private ResouseModel resouseModel;
    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;

    @BindView(R.id.lpv_sign)
    LinePathView lpvSign;
    @BindView(R.id.tv_resert)
    TextView tvResert;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Request ids passed to the models and echoed back as what, so onSucceed can tell the upload
     * reply from the status reply.
     */
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 1;
    private static final int HTTP_TYPE_UPDATE_STATUS = 2;
    /**
     * Same value as the platform's result-ok code, so the caller receives a success result even
     * when the path is empty.
     */
    public static final int RESULT_OK = -1;

    private String signStatus = "";
    /**
     * Starts as the id from the intent and is sent with the upload. It is then replaced by the
     * object id that the upload reply returns, before the status update is sent.
     */
    private String attaObjectId = "";
    private String id = "";
    /**
     * Set on each confirm to the path of the saved image. onResult hands it back after the status
     * update succeeds.
     */
    private String path = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        setTitle("领用签字");
        setStatusBar(true);
        initData();
        initListener();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        signStatus = extras.getString("signStatus");
        attaObjectId = extras.getString("attaObjectId");
        id = extras.getString("id");
        lpvSign.setPenColor(Color.BLACK);
        lpvSign.setBackColor(Color.WHITE);
        consumableModel = new ConsumableModel();
        resouseModel = new ResouseModel();
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once and reused. It cannot be cancelled, so the user waits
                // until onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(SignActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                String result = (String) response.get();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        switch (what) {
                            case HTTP_TYPE_UPLOAD_IMAGE:
                                //图片成功上传
                                TLog.error("========签字图片上传======" + result);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Takes the objectId of the first element of the data array. An
                                // empty array throws and falls into the catch block, which shows
                                // the submit-failure toast.
                                attaObjectId = jsonArray.getJSONObject(0).getString("objectId");
                                // Sends the second request from inside the first reply, with
                                // status "2" and the new attachment id, under the status request
                                // id.
                                consumableModel.UpdateSignStatusById(listener, id, "2", attaObjectId, HTTP_TYPE_UPDATE_STATUS);

                                break;
                            case HTTP_TYPE_UPDATE_STATUS:
                                // 签字状态更新成功
                                TLog.error("========签字图片绑定成功======" + result);
                                Toast.makeText(SignActivity.this, message, Toast.LENGTH_SHORT).show();
                                // This is the only path that hands back a non-empty file path.
                                onResult(path);
                                break;
                        }
                    } else {
                        TLog.error("=========签字错误========" + result);
                        Toast.makeText(SignActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SignActivity.this, "签字提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(SignActivity.this, "签字提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    private void onResult(String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back returns an empty path with the success code and closes the screen. It returns false
        // instead of passing the key on.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            onResult("");
            return false;
        } else {
            return super.onKeyDown(keycode, event);
        }
    }

    @Override
    protected void onBackward() {
        Intent intent = new Intent();
        intent.putExtra("path", "");
        setResult(RESULT_OK, intent);

        finish();
        super.onBackward();
    }

    @OnClick({R.id.tv_confirm, R.id.tv_resert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                lpvSign.getBitMap();
                UUID uuid = UUID.randomUUID();
                // A random UUID name keeps each confirm from overwriting an earlier signature
                // file, giving a path such as the photo directory followed by "/<uuid>.png".
                path = FileUtil.FILE_PHOTOPATH + "/" + uuid.toString()+".png";
                File file = new File(FileUtil.FILE_PHOTOPATH);
                // mkdir creates only the last directory, so the parent path must already exist.
                if (!file.exists()) {
                    file.mkdir();
                }

                // Nothing is saved or uploaded unless the pad reports that it was drawn on.
                if (lpvSign.getTouched()) {

                    try {
                        lpvSign.save(path, false, 100);
                    } catch (IOException e) {
                        // A save failure is logged and shown; no upload is sent.
                        e.printStackTrace();
                        Toast.makeText(SignActivity.this, "签字保存失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The one saved file is uploaded under the current attachment id with type
                    // code "2". The reply arrives in onSucceed as HTTP_TYPE_UPLOAD_IMAGE.
                    List<File> files = new ArrayList<>();
                    files.add(new File(path));
                    //文件绑定
                    resouseModel.SaveFilesToLocalByObjectId(listener, attaObjectId, files, "2", HTTP_TYPE_UPLOAD_IMAGE);

                } else {
                    Toast.makeText(SignActivity.this, "您没有签名~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_resert:
                // Clears the pad so a new signature can be drawn before confirming again.
                lpvSign.clear();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing if the screen closes during a request, then
        // releases both models.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (consumableModel != null) {
            consumableModel.release();
            consumableModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }

    }

}
