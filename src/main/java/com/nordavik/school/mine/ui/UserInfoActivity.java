/*
 * Shows the signed-in user's profile from UserStore and lets the user change sex and signature on
 * the server. initData fills the text views and builds the two-entry sex list. initListener
 * creates the single OnResponseListener shared by all requests, which tells them apart by the what
 * code. When the server answers with flag "true", the listener writes updateValue into UserStore
 * and the view, so the store changes only after the server confirms. A non-cancelable progress
 * dialog covers each request from onStart to onFinish.
 */
package com.nordavik.school.mine.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.utils.Util;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserInfoActivity extends TitleActivity {
    public static final String LOG = "UserInfoActivity";
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_user_sign)
    TextView tvUserSign;
    private ProgressDialog waitDialog = null;//加载等待进度条
    private OnResponseListener listener;
    private MineModel mineModel;
    /**
     * Value of the latest sex or signature request. onSucceed copies it into UserStore once the
     * server confirms.
     */
    private String updateValue = "";
    /**
     * The TYPE_ constants choose the dialog texts, and the HTTP_TYPE_ constants are the what codes
     * of requests. TYPE_USER_SIGN and HTTP_TYPE_UPDATE_SEX share the value 1 but are never
     * compared with each other.
     */
    private static final int TYPE_USER_NAME = 0;
    private static final int TYPE_USER_SIGN = 1;
    private static final int HTTP_TYPE_UPDATE_SEX = 1;
    private static final int HTTP_TYPE_UPDATE_SIGN = 2;
    /**
     * Set when the shared edit dialog is shown. The positive button reads it because one dialog
     * serves both edit types.
     */
    private int editType = -1;
    private UserStore mUserStore;
    private ArrayList<TypeBean> sexList;
    /**
     * Index into sexList of the current sex, or -1 when UserStore holds none. It is passed to the
     * wheel as the initial selection.
     */
    private int sexPosition = -1;
    /**
     * etInput and editDialog are created on the first showEditDialog call and reused after that.
     */
    private EditText etInput;
    private AlertDialog editDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("个人信息");
        initData();
        initListener();
    }

    private void initData() {
        mineModel = new MineModel();
        mUserStore = new UserStore(this);
        tvUserName.setText(mUserStore.getUserRealName());
        tvAccount.setText(mUserStore.getUserAccount());
        tvPhone.setText(mUserStore.getUserPhone());
        tvUserSign.setText(mUserStore.getUserSign());
        sexList = new ArrayList<TypeBean>();
        // Entry ids 1 and 2 sit at positions 0 and 1, so position = id - 1.
        sexList.add(new TypeBean(Integer.valueOf("1"), "男"));
        sexList.add(new TypeBean(Integer.valueOf("2"), "女"));
        // An empty stored value leaves sexPosition at -1 and tvSex unset. Any non-empty value
        // other than "1" is shown as the second entry.
        if (!TextUtils.isEmpty(mUserStore.getUserSex())) {
            if ("1".equals(mUserStore.getUserSex())) {
                sexPosition = 0;
                tvSex.setText("男");
            } else {
                sexPosition = 1;
                tvSex.setText("女");
            }
        }
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Built lazily on the first request and reused. It is not cancelable, so the user
                // cannot dismiss it while a request runs.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(UserInfoActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The body must be JSON with string fields "result" and "flag". A missing key
                    // or a non-JSON body throws, and the catch shows load_fail.
                    String ret = (String) response.get();
                    TLog.error(LOG + "====" + ret);
                    JSONObject jsonObject = new JSONObject(ret);
                    String msg = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();

                        if (HTTP_TYPE_UPDATE_SEX == what) {
                            mUserStore.setUserSex(updateValue);
                            // For example, updateValue "2" gives position 1.
                            sexPosition = "1".equals(updateValue) ? 0 : 1;
                            tvSex.setText(mUserStore.getUserSexText());
                        } else if (HTTP_TYPE_UPDATE_SIGN == what) {
                            mUserStore.setUserSign(updateValue);
                            tvUserSign.setText(updateValue);
                        }
                    } else {
                        // When flag is not "true", the server's result text is shown and nothing
                        // local changes.
                        showToast(msg);
                    }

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
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }


    @OnClick({R.id.ll_sex, R.id.ll_qrcode, R.id.ll_user_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_qrcode:
                toActivity(UserQrCodeActivity.class);
                break;
            case R.id.ll_user_name:
                showEditDialog(TYPE_USER_NAME);
                break;
            case R.id.ll_user_sign:
                showEditDialog(TYPE_USER_SIGN);
                break;
            case R.id.ll_sex:
                showSexSelector();
                break;
        }
    }

    private void showSexSelector() {
        Util.alertBottomWheelOption(this, sexList, sexPosition, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                // Picking the current sex sends nothing. sexPosition changes only after the server
                // answers with flag "true".
                if (sexPosition != postion) {
                    // The chosen entry's id becomes the value sent, so position 1 sends "2".
                    updateValue = String.valueOf(sexList.get(postion).getId());
                    mineModel.updateUserInfo(listener, updateValue, null, null, null, HTTP_TYPE_UPDATE_SEX);
                }

            }
        });
    }


    /**
     * The first call builds the EditText, limited to 10 characters, and the dialog with the texts
     * for type. Later calls reuse both and only reset the hint, text and title. editType and
     * show() apply only when the dialog is not already showing.
     */
    private void showEditDialog(int type) {
        if (etInput == null) {
            etInput = new EditText(this);
            etInput.setHint(getHint(type));
            etInput.setText(getContent(type));
            etInput.setBackgroundResource(R.drawable.shape_corner_ten);
            etInput.setPadding(60, 30, 60, 20);
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getTitle(type))
                    .setView(etInput)
                    .setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Input is trimmed, so whitespace alone counts as empty and only shows the
                    // toast.
                    String content = etInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // only the signature is sent to the server
                        if (editType != TYPE_USER_NAME) {
                            mineModel.updateUserInfo(listener, null, content, null, null, HTTP_TYPE_UPDATE_SIGN);
                            updateValue = content;
                        }

                    } else {
                        showToast("输入为空，设置失败");
                    }

                }
            });

            editDialog = builder.create();
        } else {
            etInput.setHint(getHint(type));
            etInput.setText(getContent(type));
            editDialog.setTitle(getTitle(type));
        }

        // If the dialog is already visible, editType keeps its earlier value.
        if (editDialog != null && !editDialog.isShowing()) {
            editType = type;
            editDialog.show();
        }
    }

    private String getContent(int type) {
        if (type == TYPE_USER_NAME) {
            return mUserStore.getUserRealName();
        } else {
            return mUserStore.getUserSign();
        }

    }

    private void toActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that no dialog window outlives the activity.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        // The model is released after super.onDestroy and the field is nulled, so later code sees
        // no model.
        if (mineModel != null) {
            mineModel.release();
            mineModel = null;
        }
    }

    private String getHint(int type) {
        if (type == TYPE_USER_NAME) {
            return "请输入姓名";
        } else {
            return "请输入个性签名";
        }
    }

    private String getTitle(int type) {
        if (type == TYPE_USER_NAME) {
            return "修改姓名";
        } else {
            return "修改个性签名";
        }
    }
}
