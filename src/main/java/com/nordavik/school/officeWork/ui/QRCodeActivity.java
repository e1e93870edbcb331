/*
 * Runs a camera QR scan while the screen is in the foreground and acts on each decoded text
 * according to the scan_type extra. In questionnaire mode the text is passed to another screen and
 * this one closes. Otherwise the text goes to the car-tour model, and the shared listener renders
 * the vehicle name with one line per inspection record, or shows a toast on failure.
 */
package com.nordavik.school.officeWork.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.model.CarTourModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.ui.ScanQuestionaireActivity;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.devices.QrScanner;

/**
 * 扫一扫: scans a QR code with the camera scanner. scan_type 0 (work menu) looks the code up as a
 * vehicle's inspection code (CarTourModel.getCodeState) and shows its records; scan_type 1
 * (questionnaire screens) opens the scanned questionnaire (ScanQuestionaireActivity, extra code).
 */
public class QRCodeActivity extends TitleActivity implements QrScanner.OnDecodedListener {
    public static final String LOG = "QRCodeActivity";
    /**
     * Passed as what; the listener never checks it, since this is the only request made.
     */
    private static final int HTTP_TYPE_CODE_STATE = 1;

    private TextView tvTip;
    private TextView tvResult;
    /**
     * Only 1 selects questionnaire mode; any other value, including a missing extra, selects the
     * vehicle lookup.
     */
    private int scanType = 0;
    private CarTourModel carTourModel;
    private OnResponseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        setTitle("扫一扫");
        setStatusBar(true);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvResult = (TextView) findViewById(R.id.tv_result);
        scanType = getIntent().getIntExtra("scan_type", 0);
        tvTip.setText(1 == scanType ? "扫描问卷二维码" : "扫描车辆二维码");
        carTourModel = new CarTourModel();
        // Built once and reused for every scan, so each reply replaces the text of the one before.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + json);
                    JSONObject object = new JSONObject(json);
                    // Any flag other than the text "true" clears the old result and shows the
                    // server's message instead.
                    if (!"true".equals(object.getString("flag"))) {
                        tvResult.setText("");
                        showToast(object.getString("result"));
                        return;
                    }
                    JSONObject data = object.getJSONObject("data");
                    StringBuilder text = new StringBuilder(data.getString("name"));
                    JSONArray records = data.getJSONArray("records");
                    // Example: a name with an empty records array shows the name plus one extra
                    // line; with two records it shows the name followed by two lines of time,
                    // inspector and result, separated by two spaces.
                    if (records.length() == 0) {
                        text.append("\n暂无巡检记录");
                    }
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = records.getJSONObject(i);
                        text.append("\n").append(record.getString("inspectTime")).append("  ")
                                .append(record.getString("inspectorName")).append("  ").append(record.getString("result"));
                    }
                    tvResult.setText(text.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened on every resume and closed on every pause, so the camera runs only while the
        // screen is visible.
        QrScanner.open(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QrScanner.close(this);
    }

    @Override
    public void onDecoded(String text) {
        if (1 == scanType) {
            Intent intent = new Intent(this, ScanQuestionaireActivity.class);
            intent.putExtra("code", text);
            startActivity(intent);
            // finish keeps the scan screen off the back stack once the questionnaire has opened.
            finish();
        } else {
            carTourModel.getCodeState(listener, text, HTTP_TYPE_CODE_STATE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (carTourModel != null) {
            carTourModel.release();
            carTourModel = null;
        }
    }
}
