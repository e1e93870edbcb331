/*
 * Lists saved accounts, lets the user switch to or delete one, and opens the add screen. The list
 * is reloaded from AccountStore on every resume into the same list the adapter holds. A tap or
 * delete first records the row in checkPos and shows a confirm dialog. Confirming sends a login or
 * logout request, and the shared response listener reads checkPos again to save credentials or
 * drop the row. A successful switch restarts MainActivity in a fresh task, and logging out of the
 * current account restarts LoginActivity.
 */
package com.nordavik.school.mine.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.nordavik.school.R;
import com.nordavik.school.common.JPush.JPushUtil;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.AccountStore;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.login.ui.LoginActivity;
import com.nordavik.school.main.ui.MainActivity;
import com.nordavik.school.mine.adapter.AccountListAdapter;
import com.nordavik.school.mine.bean.AccountBean;
import com.nordavik.school.mine.bean.LoginUserInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChangeAccountActivity extends TitleActivity {
    public static final String LOG = "ChangeAccountActivity";
    private final static int HTTP_TYPE_LOGIN = 1;   //登录
    private final static int HTTP_TYPE_LOGOUT = 3;   //退出

    @BindView(R.id.rcv_list)
    ItemRemoveRecyclerView rcvList;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;

    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private List<AccountBean> dataList;   //数据数组
    private AccountListAdapter adapter;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;

    /**
     * Set before a dialog opens and read again when the dialog is confirmed and when the response
     * arrives, so those steps rely on it still pointing at the same row.
     */
    private int checkPos = -1;  //选中的项的位置

    private UserStore mUserStore;
    private AccountStore mAccountStore;
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_account);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("切换帐号");
        rcvSet();
        initData();
        initListener();
    }


    /***
     * recyclerview属性设置
     */
    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
    }

    /***
     * 初始化数据
     */
    private void initData() {
        mUserStore = new UserStore(this);
        mAccountStore = new AccountStore(this);
        loginModel = new LoginModel();
        dataList = new ArrayList<>();
        adapter = new AccountListAdapter(this, mUserStore, dataList);
        rcvList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initList();
    }

    /**
     * Runs on each resume, so accounts added on the add screen appear on return. A null or empty
     * store leaves the list empty.
     */
    private void initList() {
        List<AccountBean> mList = mAccountStore.getAccountList();
        dataList.clear();
        if (mList != null && mList.size() > 0) {
            dataList.addAll(mList);
        }
        adapter.notifyDataSetChanged();
    }

    /***
     * 接口监听
     */
    private void initListener() {
        // Row taps and delete taps arrive through the recycler view's own item listener; the
        // count-change callback is not used here.
        rcvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the account that is already signed in does nothing.
                if (!TextUtils.equals(dataList.get(position).getAccount(), mUserStore.getUserAccount())) {
                    checkPos = position;
                    showChangeConfirm();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                checkPos = position;
                showDeleteConfirm();
            }

            @Override
            public void onNumChanged(int position, String num) {
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Only login shows the blocking wait dialog; logout runs without one.
                if (HTTP_TYPE_LOGIN == what) {
                    // The dialog is created on the first login and reused for later ones.
                    if (waitDialog == null) {
                        waitDialog = new ProgressDialog(ChangeAccountActivity.this);
                        waitDialog.setMessage(getString(R.string.loading_and_wait));
                        waitDialog.setCancelable(false);
                    }
                    if (waitDialog != null && !waitDialog.isShowing()) {
                        waitDialog.show();
                    }
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The body is parsed twice: once as a JSONObject for flag and result, and once
                    // by Gson into LoginUserInfoBean for the user data.
                    String result = (String) response.get();
                    TLog.error(LOG + "====" + result);
                    JSONObject objectResult = new JSONObject(result);
                    String msg = objectResult.getString("result");
                    String isSuccess = objectResult.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(isSuccess)) {
                        if (HTTP_TYPE_LOGIN == what) {
                            LoginUserInfoBean bean = gson.fromJson(result, LoginUserInfoBean.class);
                            LoginUserInfoBean.DataBean userData = bean.getData();
                            // Credentials and server address come from the chosen row, while user
                            // data comes from the response; all are stored before leaving for the
                            // main page.
                            mUserStore.setUserAccount(dataList.get(checkPos).getAccount());
                            mUserStore.setPassword(dataList.get(checkPos).getPassword());
                            mUserStore.saveBaseUrl(dataList.get(checkPos).getBaseUrl()); // 保存服务器地址
                            mUserStore.saveUserInfo(userData);

                            // Push registration follows the user's message setting: when it is on,
                            // the user and school ids are registered; when it is off, push info is
                            // cleared.
                            if (mUserStore.getUserMsg()) {
                                JPushUtil.setPushInfo(userData.getId(), userData.getSchoolId());
                            }else{
                                JPushUtil.clearPushInfo();
                            }

                            adapter.notifyDataSetChanged();
                            toMainPage();
                        } else if (HTTP_TYPE_LOGOUT == what) {
                            // Logout of the current account removes its row, saves the shortened
                            // list and then signs out.
                            dataList.remove(checkPos);
                            mAccountStore.setAccountList(dataList);
                            logOut();
                        }
                    } else {
                        // A logout rejected by the server shows no message; only a failed login
                        // reports the server text.
                        if (HTTP_TYPE_LOGIN == what) {
                            showToast(msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A transport failure of either request shows the same load failure toast.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (HTTP_TYPE_LOGIN == what) {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }
        };
    }

    @OnClick(R.id.rl_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                // Five saved accounts is the limit; at five or more the add screen does not open.
                if (dataList.size() >= 5) {
                    showToast("当前已到达最大添加帐号数");
                }else{
                    toActivity(AddAccountActivity.class);
                }
                break;
        }
    }

    /***
     * 退出
     */
    private void logOut() {
        // Clears the stored user and push info, then starts LoginActivity in a cleared task so
        // back cannot return to this screen.
        mUserStore.clearUserInfo();
        //清除推送信息
        JPushUtil.clearPushInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /***
     * 切换帐号
     */
    private void showChangeConfirm() {
        final AlertView mAlertView = new AlertView("提示", "是否确认切换帐号?", "取消",
                null, new String[]{"确认"}, this, AlertView.Style.Alert,
                new com.bigkoo.alertview.OnItemClickListener() {

                    @Override
                    public void onItemClick(Object obj, int pos) {
                        // pos 0 is the only entry of the button array, the confirm button.
                        if (pos == 0) {
                            // Logs in with the base URL, password and account stored for the
                            // chosen row.
                            loginModel.login(listener, dataList.get(checkPos).getBaseUrl(), dataList.get(checkPos).getPassword(),
                                    dataList.get(checkPos).getAccount(), HTTP_TYPE_LOGIN);
                        }
                    }
                });
        mAlertView.setCancelable(false).show();
    }

    /***
     * 删除帐号
     */
    private void showDeleteConfirm() {
        final AlertView mAlertView = new AlertView("提示", "是否确认删除帐号?", "取消",
                null, new String[]{"确认"}, this, AlertView.Style.Alert,
                new com.bigkoo.alertview.OnItemClickListener() {

                    @Override
                    public void onItemClick(Object obj, int pos) {
                        if (pos == 0) {
                            // Deleting the signed-in account needs a server logout first; any
                            // other account is removed from the list and the store at once.
                            if (TextUtils.equals(mUserStore.getUserAccount(),
                                    dataList.get(checkPos).getAccount())) {
                                loginModel.GetLoginOut(listener, mUserStore.getUserToken(), HTTP_TYPE_LOGOUT);
                            } else {
                                dataList.remove(checkPos);
                                // notifyItemRemoved updates just that row instead of redrawing the
                                // whole list.
                                adapter.notifyItemRemoved(checkPos);
                                mAccountStore.setAccountList(dataList);
                            }
                        }
                    }
                });
        mAlertView.setCancelable(false).show();
    }

    /***
     * 跳转到指定页面
     */
    private void toActivity(Class cls) {
        // Opens a screen on top of this one, so returning to this screen triggers onResume and a
        // list reload.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /***
     * 跳转主页
     */
    private void toMainPage() {
        // Clearing the task makes the main page the only screen, so back does not return to the
        // account list.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        if (loginModel != null) {
            loginModel.release();
            loginModel = null;
        }
    }
}
