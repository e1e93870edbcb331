/*
 * Lets the user switch new-message notifications on or off. The switch starts from the value in
 * UserStore. Each change sends "1" or "0" to the server, saves the choice locally and sets or
 * clears push info through JPushUtil. The switch is disabled while the request runs, and a failure
 * only shows a toast.
 */
package com.nordavik.school.mine.ui;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.JPush.JPushUtil;
import com.nordavik.school.common.model.MineModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.UserStore;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class NewMsgActivity extends TitleActivity {
    public static final String LOG = "NewMsgActivity";
    private static final int HTTP_TYPE_SUBMIT = 1;

    private OnResponseListener listener;
    private MineModel mineModel;
    private UserStore mUserStore;

    @BindView(R.id.sw_new_msg)
    Switch swNewMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_msg);
        ButterKnife.bind(this);
        setStatusBar(true);
        setTitle("新消息通知");
        initData();
        initListener();
    }

    private void initData() {
        mineModel = new MineModel();
        mUserStore = new UserStore(this);
        // The switch is set before initListener attaches its listener, so the starting value sends
        // no request.
        swNewMsg.setChecked(mUserStore.getUserMsg());
    }

    private void initListener() {
        swNewMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener field is read when the switch changes, by which time initListener
                // has assigned it. Only the message setting is passed; the other fields are null.
                mineModel.updateUserInfo(listener, null, null, isChecked ? "1" : "0", null, HTTP_TYPE_SUBMIT);
                // The local value and the push state change at once, without waiting for the
                // server, so a failed request leaves them changed.
                mUserStore.setUserMsg(swNewMsg.isChecked());
                if (isChecked) {
                    // Turning it on registers the user id and the school id for push; turning it
                    // off clears them.
                    JPushUtil.setPushInfo(mUserStore.getUserId(), mUserStore.getSchoolId());
                } else {
                    JPushUtil.clearPushInfo();
                }
            }
        });
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Disabling the switch blocks another toggle until onFinish turns it back on.
                swNewMsg.setEnabled(false);
            }

            @Override
            public void onSucceed(int what, Response response) {

            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                swNewMsg.setEnabled(true);
            }
        };
    }
}
