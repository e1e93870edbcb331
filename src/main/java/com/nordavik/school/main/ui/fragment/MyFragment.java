/*
 * Runs the profile page. onCreateView binds the views, creates the UserStore and LoginModel, and
 * builds the token-check listener. Each onResume refreshes the name, account label and avatar from
 * UserStore, then sends ValidateToken. If the reply's flag is "false", the push info is cleared
 * and a non-cancelable alert is shown; confirming it opens LoginActivity in a new, cleared task.
 * Clicks on the bound rows go through onViewClicked, which routes on the view id and, for the user
 * info row, on the stored user type.
 */
package com.nordavik.school.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.JPush.JPushUtil;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.LoginModel;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.GlideCircleTransform;
import com.nordavik.school.login.ui.LoginActivity;
import com.nordavik.school.main.ui.MainActivity;
import com.nordavik.school.mine.ui.ChangeAccountActivity;
import com.nordavik.school.mine.ui.MyActivity;
import com.nordavik.school.mine.ui.MyMsgActivity;
import com.nordavik.school.mine.ui.PersonalActivity;
import com.nordavik.school.mine.ui.SettingActivity;
import com.nordavik.school.mine.ui.UserInfoActivity;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 我的页面
 */
public class MyFragment extends BaseFragment implements OnDismissListener, OnItemClickListener,MainActivity.RefreshInterface{

    public static final String LOG = "MyFragment";
    /**
     * Binding from ButterKnife.bind; it is released in onDestroyView before the model.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_my_collect)
    LinearLayout llMyCollect;
    @BindView(R.id.ll_my_photo)
    LinearLayout llMyPhoto;
    @BindView(R.id.ll_my_collect_img)
    LinearLayout llMyCollectImg;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.ll_new_student)
    LinearLayout llNewStudent;
    @BindView(R.id.ll_change_account)
    LinearLayout llChangeAccount;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    private View mView;
    private UserStore mUserStore;
    private LoginModel loginModel;
    /**
     * Created lazily on the first failed token check and then reused, so at most one alert is
     * shown.
     */
    private AlertView mAlertView;

    // 验证token
    private OnResponseListener listener;
    /**
     * Request code passed with ValidateToken and checked as "what" in onSucceed.
     */
    private static final int HTTP_TYPE_VALIDATE_TOKEN = 1;
    /**
     * Cached from UserStore in initInfo. It decides both the account label and where the user info
     * row leads.
     */
    private String userType = "";
    /**
     * The last avatar address loaded into ivHead; it is compared in initInfo to skip reloading an
     * unchanged image.
     */
    private String userImg = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_4, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Reset for each new view, so the first initInfo after creation always loads the avatar
        // into the freshly inflated ImageView.
        userImg = "";

        iniData();
        iniListener();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initInfo();
        // Sends the check on every resume. It needs the listener from iniListener and loginModel
        // from iniData, both set in onCreateView.
        loginModel.ValidateToken(listener, HTTP_TYPE_VALIDATE_TOKEN);
    }

    private void iniListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String data = (String) response.get();
                    TLog.error(LOG + "---" + what + "===" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    // Only the exact text "false" triggers the logout alert; other values and JSON
                    // errors are ignored.
                    if ("false".equals(flag)) {
                        if (HTTP_TYPE_VALIDATE_TOKEN == what) { // 验证是否失效
                            // Push info is cleared before the alert, so it is gone even if the
                            // user never confirms.
                            JPushUtil.clearPushInfo();
                            showValidateFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {

            }

            @Override
            public void onFinish(int what) {

            }
        };
    }

    private void iniData() {
        mUserStore = new UserStore(getActivity());
        loginModel = new LoginModel();

    }

    private void initInfo() {
        userType = mUserStore.getUserType();
        tvName.setText(mUserStore.getUserRealName());
        // Type "2" shows the new-student row and the account label. Types "1" and "3" hide that
        // row and use the work-number label. Any other or empty type leaves both views as they
        // were.
        if(!TextUtils.isEmpty(userType) && userType.equals("2")){
            llNewStudent.setVisibility(View.VISIBLE);
            tvAccount.setText("帐号:" + mUserStore.getUserAccount());
        } else if (!TextUtils.isEmpty(userType) && ( userType.equals("1") || userType.equals("3"))){
            llNewStudent.setVisibility(View.GONE);
            tvAccount.setText("工号：" + mUserStore.getUserAccount());
        }

        // The avatar is reloaded only when the stored address differs from the cached one.
        // Backslashes become forward slashes, so a stored "upload\img\a.jpg" loads as
        // "upload/img/a.jpg". The image is cropped to a circle, and the default icon is shown
        // while loading or on error.
        if(!TextUtils.isEmpty(mUserStore.getUserImg())){
            if(!TextUtils.equals(userImg, mUserStore.getUserImg())){
                userImg = mUserStore.getUserImg();
                Glide.with(getActivity()).load(userImg.replaceAll("\\\\", "/"))
                        .placeholder(R.mipmap.icon_touxiang)
                        .error(R.mipmap.icon_touxiang)
                        .transform(new GlideCircleTransform(getActivity())).into(ivHead);
            }
        } else {
            // With no stored image the default icon is shown directly.
            ivHead.setImageResource(R.mipmap.icon_touxiang);
        }
    }

    @SuppressWarnings("all")
    @OnClick({R.id.iv_head, R.id.ll_my_collect, R.id.ll_my_photo, R.id.ll_my_collect_img, R.id.ll_user_info,
            R.id.ll_new_student, R.id.ll_change_account, R.id.ll_setting})
    public void onViewClicked(View view) {
        // Every id listed in @OnClick has a case; the three collection and photo rows only show a
        // short toast.
        switch (view.getId()) {
            case R.id.iv_head:
                // 个人信息
                toActivity(MyMsgActivity.class);
                break;
            case R.id.ll_change_account:
                toActivity(ChangeAccountActivity.class);
                break;
            case R.id.ll_my_collect:
                // 我的收藏
                Toast.makeText(getActivity(),"敬请期待",Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_my_collect_img:
                Toast.makeText(getActivity(),"敬请期待",Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_my_photo:
                Toast.makeText(getActivity(),"敬请期待",Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_new_student:
                toActivity(MyActivity.class);
                break;
            case R.id.ll_setting:
                toActivity(SettingActivity.class);
                break;
            case R.id.ll_user_info:
                // Routes on the same types as initInfo: "2" opens PersonalActivity, "1" or "3"
                // opens UserInfoActivity, and any other type does nothing.
                if(!TextUtils.isEmpty(userType) && userType.equals("2")){
                    toActivity(PersonalActivity.class);
                } else if (!TextUtils.isEmpty(userType) && (userType.equals("1") || userType.equals("3") )){
                    toActivity(UserInfoActivity.class);
                }
                break;
        }
    }

    private void toActivity(Class toActivity) {
        // Starts the given activity class from the host activity, with no extras.
        startActivity(new Intent(getActivity(), toActivity));
    }


    private void showValidateFail() {
        if (mAlertView == null) {
            // One confirm button and setCancelable(false), so the alert can only be left through
            // onItemClick.
            mAlertView = new AlertView("提示", "登录已失效请重新登录", null, null, new String[]{"确认"}, getActivity(), AlertView.Style.Alert, this).setCancelable(false).setOnDismissListener(this);
        }
        // Skips show when the alert is already visible, so repeated failures on later resumes do
        // not stack it.
        if (mAlertView != null && !mAlertView.isShowing()) {
            mAlertView.show();
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the single confirm button; the cancel position branch does nothing.
        if (o == mAlertView) {
            if (position == AlertView.CANCELPOSITION) {

            } else if (o == mAlertView && position == 0) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK clears the existing task, so Back from the login screen
                // cannot return to this page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void RefreshDataListener(@Nullable String flag) {
        TLog.error("========MyFragment==刷新了数据=====");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the model is released and nulled.
        unbinder.unbind();
        if (null != loginModel) {
            loginModel.release();
            loginModel = null;
        }
    }
}
