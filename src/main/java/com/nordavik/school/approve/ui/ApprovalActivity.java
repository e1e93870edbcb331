/*
 * Approval home screen with three parts: a three-column grid of ten fixed application types,
 * badges that count pending tasks and copied items, and four header entries that open the approval
 * sub-screens. onCreate sets up and fills the grid and builds one shared response listener.
 * onResume then fires two requests through ApprovalMoel, and both report to that listener, which
 * tells them apart by the what code. A grid tap opens a form screen only when its title appears in
 * the menu_names extra, and onDestroy releases the model.
 */
package com.nordavik.school.approve.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ApprovalListAdapter;
import com.nordavik.school.common.base.BaseActivity;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.officeWork.ui.ArticleApplyInputActivity;
import com.nordavik.school.officeWork.ui.AssetsServicingInputActivity;
import com.nordavik.school.officeWork.ui.BusinessTravelApplyActivity;
import com.nordavik.school.officeWork.ui.CarApplyActivity;
import com.nordavik.school.officeWork.ui.ConsumableActivity;
import com.nordavik.school.officeWork.ui.LeaveApplyActivity;
import com.nordavik.school.officeWork.ui.MealApplyActivity;
import com.nordavik.school.officeWork.ui.ReimburseSelectActivity;
import com.nordavik.school.teachWork.ui.FunctionRoomActivity;
import com.nordavik.school.teachWork.ui.FunctionRoomApplyActivity;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives grid taps through ApprovalListAdapter.OnItemClickListener; header clicks arrive through
 * onViewClicked.
 */
public class ApprovalActivity extends TitleActivity implements ApprovalListAdapter.OnItemClickListener {


    @BindView(R.id.tv_work_num)
    TextView tvWorkNum;
    @BindView(R.id.tv_copy_num)
    TextView tvCopyNum;
    @BindView(R.id.rcv_approve)
    RecyclerView rcvApprove;


    /**
     * Shared by both count requests. It is built in onCreate, which the lifecycle always runs
     * before the first onResume uses it.
     */
    private OnResponseListener listener;
    /**
     * Text from the menu_names extra. A grid title opens its screen only if this text contains it.
     */
    private String menuNames;
    ApprovalListAdapter adapter;

    private ApprovalMoel approvalMoel;



    /**
     * Request codes passed as what, so onSucceed knows which badge a reply belongs to.
     */
    private final int HTTP_TYPE_LOAD_WORK_MSG = 1;
    private final int HTTP_TYPE_LOAD_COPY_MSG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        ButterKnife.bind(this);
        setTitle("审批");
        setStatusBar(true);
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        rcvApprove.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Three columns filled row by row downward, so the ten titles give four rows of 3, 3, 3
        // and 1.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvApprove.addItemDecoration(new BaseActivity.SpacesItemDecoration(15));
        rcvApprove.setLayoutManager(manager);
    }

    private void initData() {
        menuNames = getIntent().getStringExtra("menu_names");
        // Initial work badge comes from the caller. For example, 5 shows "5", while 0 or a missing
        // extra hides the badge; the first work-count reply overwrites it.
        int  msgNum = getIntent().getIntExtra("msg_num", 0);
        if (msgNum > 0) {
            tvWorkNum.setVisibility(View.VISIBLE);
            tvWorkNum.setText(String.valueOf(msgNum));
        } else {
            tvWorkNum.setVisibility(View.GONE);
        }

        approvalMoel = new ApprovalMoel();

        List<String> list = new ArrayList<>();
        list.add("报销申请");
        list.add("请假申请");
        list.add("出差申请");
        list.add("用餐申请");
        list.add("用车申请");
        list.add("空间预约");
        list.add("功能室预约");
        list.add("资产报修");
        list.add("物品领用");
        list.add("易耗品领用");

        // onItemClick's switch matches these exact strings, so a title changed here must also
        // change there.
        adapter = new ApprovalListAdapter(this);
        adapter.setDatas(list);
        rcvApprove.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initListener() {

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // Any cast, parse or missing-key error below falls into the catch and leaves
                    // both badges as they were.
                    String jsonStr = (String) response.get();
                    JSONObject object = new JSONObject(jsonStr);
                    String flag = object.getString("flag");
                    // Replies whose flag is not the text "true" are ignored without a message.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_LOAD_WORK_MSG == what) {
                            JSONObject obj = object.getJSONObject("data");
                            // Work replies nest the array as data.result, while copy replies put
                            // it directly in data.
                            JSONArray jsonArray = obj.getJSONArray("result");
                            if (jsonArray != null) {
                                if (jsonArray.length() > 0) {
                                    tvWorkNum.setVisibility(View.VISIBLE);
                                    // The badge shows the length of the returned page, not a
                                    // server-side total.
                                    tvWorkNum.setText(String.valueOf(jsonArray.length()));
                                } else {
                                    tvWorkNum.setVisibility(View.GONE);
                                }
                            }
                        } else if (HTTP_TYPE_LOAD_COPY_MSG == what){
                            JSONArray jsonArray = object.getJSONArray("data");
                            if (jsonArray != null) {
                                if (jsonArray.length() > 0) {
                                    tvCopyNum.setVisibility(View.VISIBLE);
                                    tvCopyNum.setText(String.valueOf(jsonArray.length()));
                                } else {
                                    tvCopyNum.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A transport failure of either request gives the same toast, and the badges keep
                // their last values.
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
        // Runs on every return to this screen, so counts refresh after the user comes back from a
        // sub-screen. Each request asks for page 1 with 99 rows, so a badge counts at most what
        // that one page returns.
        loadTaskNum();
    }

    /**
     * 我的任务和抄送数量
     */
    private void loadTaskNum() {
        //我的任务
        approvalMoel.findMyTaskPage(listener, Constant.STATE_PENDING, "", 1, 99, HTTP_TYPE_LOAD_WORK_MSG);
        //我的抄送
        approvalMoel.findCopyList(listener, "2", "", 1, 99, HTTP_TYPE_LOAD_COPY_MSG);
    }

    @Override
    public void onItemClick(int position, String title) {
        // Nothing happens, not even a toast, when menu_names or the tapped title is empty.
        if (!TextUtils.isEmpty(menuNames) && !TextUtils.isEmpty(title)) {
            // A substring test: the title unlocks its screen if it appears anywhere in menuNames,
            // whatever separators that text uses.
            if (menuNames.contains(title)) {
                switch (title){
                    case "报销申请":
                        toActivity(ReimburseSelectActivity.class);
                        break;
                    case "请假申请":
                        toActivity(LeaveApplyActivity.class);
                        break;
                    case "出差申请":
                        toActivity(BusinessTravelApplyActivity.class);
                        break;
                    case "用餐申请":
                        toActivity(MealApplyActivity.class);
                        break;
                    case "用车申请":
                        toActivity(CarApplyActivity.class);
                        break;
                    case "空间预约":
                        toActivity(FunctionRoomApplyActivity.class);
                        break;
                    case "功能室预约":
                        toActivity(FunctionRoomActivity.class);
                        break;
                    case "资产报修":
                        toActivity(AssetsServicingInputActivity.class);
                        break;
                    case "物品领用":
                        toActivity(ArticleApplyInputActivity.class);
                        break;
                    case "易耗品领用":
                        toActivity(ConsumableActivity.class);
                        break;
                }
            } else {
                // Titles that are in the grid but absent from menuNames end here.
                showToast("该功能暂未开放，请与管理员联系");
            }
        }
    }

    @OnClick({R.id.ll_istart, R.id.ll_approval, R.id.ll_copy, R.id.ll_draft_box})
    public void onViewClicked(View view) {
        // Header entries are not gated by menuNames and always open their screens.
        switch (view.getId()) {
            case R.id.ll_istart:
                //我发起的
                toActivity(IStartActivity.class);
                break;
            case R.id.ll_approval:
                //我的审批
                toActivity(IApprovalActivity.class);
                break;

            case R.id.ll_copy:
                //我的抄送
                toActivity(MyCopyActivity.class);
                break;
            case R.id.ll_draft_box:
                //草稿箱
                toActivity(MyDraftBoxActivity.class);
                break;
        }
    }

    /**
     * Starts the given activity with a bare explicit intent that carries no extras.
     */
    private void toActivity(Class c) {
        Intent intent = new Intent();
        intent.setClass(ApprovalActivity.this, c);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees the model's resources when the screen goes away. Clearing the field keeps release
        // from being called twice.
        if (approvalMoel != null) {
            approvalMoel.release();
            approvalMoel = null;
        }
    }
}
