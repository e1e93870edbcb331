/*
 * Shows a club's detail screen. It has a tabbed pager of club fragments and one bottom button
 * whose text, background and click action depend on the status strings passed in the intent
 * extras. onCreate reads those extras and then calls initData, initView and initListener in that
 * order. initData builds the title and fragment lists and sets up the button, initView hands the
 * lists to the pager adapter and tab strip, and initListener links tabs with pages and creates the
 * shared response listener. Join and quit requests go through OrganizationModel with that
 * listener, which shows a blocking dialog, toasts the server message and closes the screen when
 * the flag is true.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.model.OrganizationModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.teachWork.ui.fragment.OrgnAttendanceFragment;
import com.nordavik.school.teachWork.ui.fragment.OrgnMyFragment;
import com.nordavik.school.teachWork.ui.fragment.OrgnSignUpFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社团详情
 */

public class OrgnDetailActivity extends TitleActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.sty_orgn)
    com.flyco.tablayout.SlidingTabLayout styOrgn;
    @BindView(R.id.vp_orgn)
    android.support.v4.view.ViewPager vpOrgn;
    @BindView(R.id.tv_enterout)
    TextView tvEnterout;

    //进入viewPager对应的fragment
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created in initView only after initData has filled fragments and titles, because it receives
     * both lists.
     */
    private ViewPagerFragmentAdapter adapter;

    /**
     * Tab labels, kept index-aligned with fragments: entry i labels the fragment at position i.
     */
    private List<String> titles = new ArrayList<>();

    private UserStore mUserStore;

    /**
     * Created lazily on the first request start and reused for every later request.
     */
    private ProgressDialog waitDialog = null;
    private String HttpType = "0";
    /**
     * Shared by the join and quit requests and assigned in initListener, after initData has
     * already attached the button handlers that use it.
     */
    private OnResponseListener listener;
    private String associationId = "";
    private String associationNewId = "";
    private String associationName = "";
    private String signStatus = "";//报名状态
    private String status = "";//报名开关状态
    private String newStatus = "";//新社团开关
    private String detailStatus = "";// 新社团详情开关
    private String singedNumber = "";
    private String hasNum = "";
    /**
     * Issues the join and quit requests and is released in onDestroy.
     */
    private OrganizationModel organizationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgn_detail);
        ButterKnife.bind(this);
        setTitle("社团");
        setStatusBar(true);
        //从上个页面传值过来
        Bundle data = this.getIntent().getExtras();
        associationId = data.getString("associationId");
        associationNewId = data.getString("associationNewId");
        associationName = data.getString("associationName");
        signStatus = data.getString("signStatus");
        status = data.getString("status");//老接口 点击跳详情用
        newStatus = data.getString("newStatus");//新接口 点击跳详情 判断是默认新版  还是旧版本点击
        detailStatus = data.getString("detailStatus");
        singedNumber = data.getString("singedNumber");
        hasNum = data.getString("hasNum");//剩余名额
        // The order matters: initView needs the lists that initData fills, and initListener must
        // create the response listener before any button click sends a request.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), this, fragments, titles);
        vpOrgn.setAdapter(adapter);
        styOrgn.setViewPager(vpOrgn);
    }

    private void initData() {
        mUserStore = new UserStore(this);
        organizationModel = new OrganizationModel();
        // Teachers get three tabs (attendance, info, members), while other users get two, so every
        // tab index shifts by one depending on the role.
        if (mUserStore.isTeacher()) {
            titles.add("社团考勤");
            fragments.add(OrgnAttendanceFragment.newInstance(associationId, associationNewId));

        }
        titles.add("社团信息");
        titles.add("社团人员");
        fragments.add(OrgnMyFragment.newInstance("1", associationId));
        fragments.add(OrgnSignUpFragment.newInstance("2", associationId, associationNewId));
        //兼容上个页面点击社团状态
        if (TextUtils.isEmpty(newStatus)) {
            // Status "0" gets the grey style and a join or quit label, but no click listener is
            // attached in this branch.
            if (!TextUtils.isEmpty(status) && (status.equals("0"))) {
                tvEnterout.setVisibility(View.VISIBLE);
                tvEnterout.setFocusable(false);
                tvEnterout.setBackgroundResource(R.drawable.shape_orgnno);
                // An empty signStatus means the user has not signed up, so joining is offered.
                // Otherwise the user is treated as a member.
                if (signStatus.length() == 0) {
                    tvEnterout.setText("申请加入");
                } else {
                    tvEnterout.setText("退出社团");
                }
            } else if (!TextUtils.isEmpty(status) && (status.equals("1"))) {
                tvEnterout.setBackgroundResource(R.drawable.login_logincorner);
                if (signStatus.length() == 0) {
                    tvEnterout.setVisibility(View.VISIBLE);
                    // hasNum holds the remaining places. For example, "3" parses to 3 and enables
                    // joining, while "0" shows the full-up label and a toast on click.
                    if (Integer.parseInt(hasNum) > 0) {
                        tvEnterout.setText("申请加入");
                        tvEnterout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener field is read when the click happens, not when the
                                // handler is created, so the listener assigned later in
                                // initListener is the one used.
                                organizationModel.SignAssociation(listener, associationId, associationNewId, singedNumber, 0);
                            }
                        });
                    } else {
                        tvEnterout.setText("已招满");
                        tvEnterout.setBackgroundResource(R.drawable.shape_orgnno);
                        tvEnterout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(OrgnDetailActivity.this, "名额已用完", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    tvEnterout.setVisibility(View.VISIBLE);
                    tvEnterout.setText("退出社团");
                    tvEnterout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmCancel(associationName);
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(status) && (status.equals("2"))) {
                tvEnterout.setVisibility(View.GONE);
            }

        } else {
            //新接口跳详情页 判断退出按钮
            if (!TextUtils.isEmpty(newStatus) && (newStatus.equals("1"))) {
                // detailStatus "0" only changes the background. Visibility, text and click
                // handling stay as the layout defines them.
                if (!TextUtils.isEmpty(detailStatus) && detailStatus.equals("0")) {
                    tvEnterout.setBackgroundResource(R.drawable.shape_orgnno);
                } else if (!TextUtils.isEmpty(detailStatus) && detailStatus.equals("1")) {
                    tvEnterout. setText ("退出社团") ;
                    tvEnterout.setBackgroundResource(R.drawable.login_logincorner);
                    tvEnterout.setVisibility(View.VISIBLE);
                    tvEnterout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmCancel(associationName);
                        }
                    });
                } else if (!TextUtils.isEmpty(detailStatus) && (detailStatus.equals("2"))) {
                    tvEnterout.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(newStatus) && (newStatus.equals("2"))) {
                tvEnterout.setVisibility(View.GONE);
            }
        }

    }

    private void initListener() {
        styOrgn.setOnTabSelectListener(this);
        vpOrgn.addOnPageChangeListener(this);
        // A single listener instance handles both quit and join requests, so its callbacks cannot
        // tell the two apart.
        listener = new OnResponseListener() {
            /**
             * 开始请求, 这里显示一个dialog.
             */
            @Override
            public void onStart(int what) {
                // The dialog is built once and made non-cancelable, so the user cannot dismiss it
                // while a request is running.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(OrgnDetailActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }

                // The isShowing check avoids calling show on a dialog that is already visible.
                if (waitDialog != null && !waitDialog.isShowing())
                    waitDialog.show();
            }

            /**
             * 结束请求, 这里关闭dialog.
             */
            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }

            /**
             * 成功回调的方法, 用户在这里处理自己的需求.
             */
            @Override
            public void onSucceed(int what, Response response) {
                // The response body is expected to be a JSON string with a "flag" and a "result"
                // key.
                String result = (String) response.get();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when a key is missing, which lands in the
                    // catch below and shows the generic failure toast.
                    String flag = jsonObject.getString("flag");
                    String msg = jsonObject.getString("result");
                    Toast.makeText(OrgnDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // Only the literal string "true" counts as success. On success the screen
                    // closes, while on any other flag the server message is shown and the screen
                    // stays open.
                    if (flag.equals("true")) {
                        TLog.error("--------退团和加入社团的返回参数--------" + msg);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(OrgnDetailActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * 失败回调的方法, 用户在这里处理失败的需求.
             */
            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(OrgnDetailActivity.this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
            }

        };
    }

    /**
     * 退出社团确认框
     */
    private void confirmCancel(String associationName) {
        // The confirm dialog offers "取消" as its cancel button and one other button, "确认". It is
        // not cancelable, so the user must choose one of them.
        AlertView alertView = new AlertView("提示",
                "确认退出【" + associationName + "】吗?", "取消", null,
                new String[]{"确认"},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                // Position 0 is the only entry in the others array, "确认", so only that choice
                // sends the quit request.
                if (position == 0) {
                    organizationModel.QuitAssociation(listener, associationId, associationNewId, 0);
                }
            }
        });
        alertView.setCancelable(false).show();
    }


    @Override
    public void onTabSelect(int position) {
        // Selecting a tab moves the pager, and onPageSelected moves the tab back the other way,
        // which keeps the two in sync in both directions.
        vpOrgn.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        styOrgn.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // being destroyed.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        // Nulled after release so that later code skips the model.
        if (organizationModel != null) {
            organizationModel.release();
            organizationModel = null;
        }
    }
}
