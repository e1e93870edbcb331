/*
 * Shows an exam admission ticket for the exam id passed in the "ksId" intent extra. onCreate binds
 * the views, reads the extra, builds the models and one shared response listener, then calls
 * checkInternet. loadData asks testNoticeModel for the ticket, passing that listener and the code
 * HTTP_TYPE_LOAD_DATA. On success the listener parses the JSON into TestTicketBean, fills the
 * fixed text views and loads the photo with Glide. It then appends an optional date line and one
 * label-plus-subject row per schedule entry into llTime. onDestroy releases both models.
 */
package com.nordavik.school.information.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.model.TestNoticeModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.information.bean.TestTicketBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

public class TestTicketActivity extends TitleActivity {

    public final static String LOG = "TestNoticeActivity";

    private NotificationModel notificationModel;
    private TestNoticeModel testNoticeModel;
    private OnResponseListener listener;
    private UserStore mUserStore;

    /**
     * Request codes are handed to the model and come back as what in the listener; only
     * HTTP_TYPE_LOAD_DATA is sent and handled in this class.
     */
    private static final int HTTP_TYPE_READ_MSG = 2;
    private static final int HTTP_TYPE_LOAD_DATA = 1;

    @BindView(R.id.tv_test_name)
    TextView tvTestName;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_ticket_number)
    TextView tvTicketNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_seat_number)
    TextView tvSeatNumber;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * initData overwrites this with the extra, which is null when absent; the TextUtils.isEmpty
     * check in loadData covers both null and "".
     */
    private String ksId = "";
    private TestTicketBean testTicketBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ticket);
        ButterKnife.bind(this);
        setTitle("准考证");
        setStatusBar(true);
        // initData and initListener run before checkInternet so ksId, the models and the listener
        // are all set before any request can start.
        initData();
        initListener();
        checkInternet();
    }

    private void initData() {
        ksId = getIntent().getStringExtra("ksId");
        mUserStore = new UserStore(this);
        notificationModel = new NotificationModel();
        testNoticeModel = new TestNoticeModel();
    }

    private void initListener() {
        // One listener serves every request from this screen; the what argument tells the requests
        // apart.
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                try {
                    String json = response.get();
                    TLog.error(LOG + "==考试通知列表===" + json);
                    JSONObject obj = new JSONObject(json);
                    // getString throws when "result" or "flag" is missing, which lands in the
                    // catch below and shows the load-failure toast; flag must be exactly the
                    // string "true".
                    String result = obj.getString("result");
                    String flags = obj.getString("flag");
                    if (HTTP_TYPE_LOAD_DATA == what) {
                        if ("true".equals(flags)) {
                            // Parsed into a local variable; the field of the same name is left
                            // unchanged.
                            TestTicketBean testTicketBean = new Gson().fromJson(json, TestTicketBean.class);
                            tvTestName.setText(testTicketBean.getData().getTitle());
                            tvTicketNumber.setText("准考证号：" + testTicketBean.getData().getExamNum());
                            tvName.setText("姓名：" + testTicketBean.getData().getName());
                            // Sex code "1" shows 男; any other value, including null, shows 女.
                            if ("1".equals(testTicketBean.getData().getSex())){
                                tvSex.setText("性别：男");
                            }else{
                                tvSex.setText("性别：女");
                            }
                            tvSchool.setText("毕业学校：" + testTicketBean.getData().getGraduateSchool());
                            // Example: kcNum "3" and seatNum "12" give "考试座位号：3考场12座".
                            tvSeatNumber.setText("考试座位号：" + testTicketBean.getData().getKcNum() + "考场" + testTicketBean.getData().getSeatNum() + "座");
                            tvAddress.setText(testTicketBean.getData().getKcPlace());
                            // The regex "\\\\" matches a single backslash, so "img\a.jpg" becomes
                            // "img/a.jpg"; a null path throws here and reaches the catch after the
                            // text views are already filled.
                            String imageUrl= testTicketBean.getData().getPhotoPath().replaceAll("\\\\","/");
                            // Relative paths get the stored base URL in front; a path already
                            // starting with "http" is used unchanged.
                            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")){
                                imageUrl = mUserStore.getBaseUrl() + imageUrl;
                            }
                            // Glide shows icon_placeholders when the image cannot be loaded.
                            Glide.with(TestTicketActivity.this).load(imageUrl)
                                    .error(R.mipmap.icon_placeholders)
                                    .into(ivImage);
                            // A null list throws into the catch; an empty list adds no rows.
                            if (testTicketBean.getData().getKwKmMessageList().size() > 0) {
                                // Declared outside the loop, so it keeps the last non-empty sw or
                                // xw value from earlier entries.
                                String strAm = "";
                                for (TestTicketBean.DataBean.KwKmMessageListBean bean:testTicketBean.getData().getKwKmMessageList()) {
                                    // A date line is added only for entries whose date is
                                    // non-empty.
                                    if (!TextUtils.isEmpty(bean.getDate())){
                                        TextView tvTime = new TextView(TestTicketActivity.this);
                                        tvTime.setText(bean.getDate());
                                        tvTime.setTextColor(getResources().getColor(R.color.button_select));
                                        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                                        llTime.addView(tvTime);
                                    }

                                    LinearLayout layout = new LinearLayout(TestTicketActivity.this);
                                    layout.setOrientation(LinearLayout.HORIZONTAL);

                                    TextView tvTimeS = new TextView(TestTicketActivity.this);
                                    // sw takes precedence when both sw and xw are set.
                                    if (!TextUtils.isEmpty(bean.getSw())){
                                        strAm = bean.getSw();
                                        tvTimeS.setVisibility(View.VISIBLE);
                                    }else if (!TextUtils.isEmpty(bean.getXw())){
                                        strAm = bean.getXw();
                                        tvTimeS.setVisibility(View.VISIBLE);
                                    }else{
                                        // INVISIBLE rather than GONE, so the label still takes the
                                        // width of the carried-over strAm text and the subject
                                        // text is pushed right by that amount.
                                        tvTimeS.setVisibility(View.INVISIBLE);
                                    }
                                    tvTimeS.setText(strAm);
                                    tvTimeS.setTextColor(getResources().getColor(R.color.button_select));
                                    tvTimeS.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                                    layout.addView(tvTimeS);

                                    TextView tvTimeT = new TextView(TestTicketActivity.this);
                                    tvTimeT.setText(bean.getKmInfo());
                                    tvTimeT.setTextColor(getResources().getColor(R.color.button_select));
                                    tvTimeT.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                                    layout.addView(tvTimeT);

                                    // Rows are appended to llTime; nothing here removes earlier
                                    // children.
                                    llTime.addView(layout);
                                }


                            }
                        }else
                            Toast.makeText(TestTicketActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse error or null value in the success path ends here, with the same
                    // toast as a failed request.
                    e.printStackTrace();
                    Toast.makeText(TestTicketActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Network failures show the same message as parse failures.
                Toast.makeText(TestTicketActivity.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int i) {

            }
        };
    }

    @Override
    protected void loadData() {
        super.loadData();
        // With a null or empty ksId no request is made, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(ksId))
        testNoticeModel.getTestTicket(listener, ksId, HTTP_TYPE_LOAD_DATA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each model is released once and its reference dropped.
        if (notificationModel != null) {
            notificationModel.release();
            notificationModel = null;
        }
        if (testNoticeModel != null) {
            testNoticeModel.release();
            testNoticeModel = null;
        }
    }

}
