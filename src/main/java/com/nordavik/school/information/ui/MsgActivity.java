/*
 * Shows a paged, filterable list of notifications for one category, picked by the "msg_type"
 * intent extra, and opens the matching detail or application screen when an item is tapped. Every
 * network call passes the same OnResponseListener. Its request code (list load, delete or
 * next-task-id) decides how each reply is handled. The isLoading flag is set in onStart and
 * cleared in onFinish, and it keeps refresh, load-more and filter changes from overlapping. A long
 * press enters an edit mode where checked items are deleted in one request and the list then
 * reloads. Tapping an approval item may first fetch a next task id, and clickPos carries the
 * tapped index to toApproveDetailPage when that reply arrives.
 */
package com.nordavik.school.information.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.approve.ui.MeetingApplyInfoActivity;
import com.nordavik.school.approve.ui.MultiFunctionApplyInfoActivity;
import com.nordavik.school.classCircle.ui.ClassCircleDetailActivity;
import com.nordavik.school.classCircle.ui.SchoolCircleDetailActivity;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.NotificationModel;
import com.nordavik.school.common.myInterface.NoActionResponseListener;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.ActionSheetDialog;
import com.nordavik.school.information.adapter.MsgListAdapter;
import com.nordavik.school.information.bean.MsgListBean;
import com.nordavik.school.microCourse.ui.StuMicroCourseListActivity;
import com.nordavik.school.mine.ui.MyMsgActivity;
import com.nordavik.school.mine.ui.VersionDetailActivity;
import com.nordavik.school.officeWork.ui.ArticleApplyInputActivity;
import com.nordavik.school.officeWork.ui.AssetsServicingInputActivity;
import com.nordavik.school.officeWork.ui.AttendanceApproveInfoActivity;
import com.nordavik.school.officeWork.ui.BusinessTravelApplyActivity;
import com.nordavik.school.officeWork.ui.CarApplyActivity;
import com.nordavik.school.officeWork.ui.LeaveApplyActivity;
import com.nordavik.school.officeWork.ui.MealApplyActivity;
import com.nordavik.school.officeWork.ui.PersonScheduleEditActivity;
import com.nordavik.school.officeWork.ui.ReceptionReimburseApplyActivity;
import com.nordavik.school.officeWork.ui.TripReimburseApplyActivity;
import com.nordavik.school.officeWork.ui.WorkMealReimburseApplyActivity;
import com.nordavik.school.studentWork.ui.GroupClassDetailActivity;
import com.nordavik.school.studentWork.ui.StuLeaveApplyActivity;
import com.nordavik.school.studentWork.ui.StuQuestionaireActivity;
import com.nordavik.school.studentWork.ui.StudentScoreDetailActivity;
import com.nordavik.school.teachWork.ui.AppealDetailActivity;
import com.nordavik.school.teachWork.ui.AppraiseAppealActivity;
import com.nordavik.school.teachWork.ui.AppraiseDetailActivity;
import com.nordavik.school.teachWork.ui.ClassOrgnAttendanceActivity;
import com.nordavik.school.teachWork.ui.ClassScoreDetailActivity;
import com.nordavik.school.teachWork.ui.CourseScheduleListActivity;
import com.nordavik.school.teachWork.ui.ExperimentActivity;
import com.nordavik.school.teachWork.ui.QuestionnaireActivity;
import com.nordavik.school.teachWork.ui.RewardInfoActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息
 */
public class MsgActivity extends TitleActivity implements MsgListAdapter.MsgListener {

    /**
     * Tag prefix that onSucceed logs together with the request code and the raw reply text.
     */
    public static final String LOG = "MsgActivity";

    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.xrcv_list)
    XRecyclerView xrcvList;

    private MsgListAdapter adapter;

    /**
     * Request codes passed as "what" to NotificationModel and handed back to the listener
     * callbacks. onStart, onSucceed, onFailed and onFinish branch on them, and only
     * HTTP_TYPE_LOAD_DATA runs without the wait dialog.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_DELETE = 2;
    private static final int HTTP_TYPE_GET_NEXT_TASK_ID = 3;

    private NotificationModel notificationModel;
    /**
     * Used only for mark-as-read requests, so their replies do not pass through the shared
     * listener's switch and never set or clear isLoading.
     */
    private NoActionResponseListener noActionResponseListener;
    /**
     * Shared reply handler for list, delete and next-task-id requests. It stays null until
     * initListener builds it.
     */
    private OnResponseListener listener;

    /**
     * Created on the first non-list request and reused for every later one.
     */
    private ProgressDialog waitDialog = null;

    private UserStore mUserStore;
    /**
     * Value of the "msg_type" extra. It decides the title, the filter entries, which list request
     * loadData sends, how an item is marked read and which screen a tap opens.
     */
    private String msgType = "";

    // 消息列表数据
    private List<MsgListBean.DataBean> dataList;
    private int checkPos = -1;

    /**
     * Page number of the latest list request. onRefresh resets it to 1, onLoadMore raises it
     * before loading, and showLoadFail steps it back when a later page fails.
     */
    private int currentPageNo = 1;
    private final int PAGE_SIZE = 10;
    /**
     * True from onStart to onFinish of any request sent through listener, delete and next-task-id
     * included. loadData, both loading callbacks and showTypeSelector return early while it is
     * set.
     */
    private boolean isLoading = false;
    /**
     * Tells onSucceed whether to append to dataList or replace it, and tells onFinish which
     * spinner to close.
     */
    private boolean isLoadMore = false;
    private boolean edit = false;
    /**
     * Index in dataList of the last tapped item. toApproveDetailPage reads it again when a
     * next-task-id reply arrives.
     */
    private int clickPos = -1;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private ActionSheetDialog.OnSheetItemClickListener typeClick;
    private ActionSheetDialog typeDialog;
    private ArrayList<TypeBean> typeList;

    /**
     * Code of the chosen filter entry, sent with every list request. It starts as "", the same
     * value as the first entry.
     */
    private String selectedType = "";
    /**
     * Starts at -1 so the first choice, even position 0, counts as a change and triggers a reload.
     */
    private int selectedPos = -1;
    @BindView(R.id.tv_type)
    TextView tvType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg);
        // Binding must come before rcvSet and initData, which use the bound views xrcvList and
        // llType.
        ButterKnife.bind(this);

        setStatusBar(true);
        setTitle("通知");

        rcvSet();

        // initData runs before initListener while listener is still null. That works because the
        // first loadData only happens through refresh in onResume, which Android calls after
        // onCreate has built listener.
        initData();

        initListener();
    }

    private void rcvSet() {
        // 垂直方向的列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xrcvList.setLayoutManager(linearLayoutManager);
    }

    private void initData() {

        // getStringExtra gives null when the extra is absent. Null fails every equals test below,
        // so the title becomes the system notice title and null is passed on as msgType.
        msgType = this.getIntent().getStringExtra("msg_type");
        // 2 school news  1 message  3 approval  4 focus  others system

        if ("2".equals(msgType)) {
            setTitle("学校新闻");
            // initTypeList adds no entries beyond "全部" for type "2", so the filter bar is hidden
            // for school news.
            llType.setVisibility(View.GONE);
        } else if ("1".equals(msgType)) {
            setTitle("消息通知");
        } else if ("3".equals(msgType)) {
            setTitle("审批通知");
        } else if ("4".equals(msgType)) {
            setTitle("重点关注");
        } else {
            setTitle("系统通知");

        }
        mUserStore = new UserStore(this);

        notificationModel = new NotificationModel();

        // initTypeList branches on msgType, so it has to run after msgType is read above.
        initTypeList();

        // 消息列表数据
        dataList = new ArrayList<>();

        // The adapter gets msgType and dataList. onSucceed changes dataList and then calls
        // notifyDataSetChanged to redraw.
        adapter = new MsgListAdapter(this, msgType, dataList);
        xrcvList.setAdapter(adapter);
        adapter.setMsgListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 刷新数据，显示加载
        if (xrcvList != null) {
            // Runs on the first show and again whenever the activity returns to the foreground,
            // for example after a detail screen opened by onItemClick closes, so page 1 reloads
            // each time. The null check covers the view that onDestroy clears.
            xrcvList.refresh();
        }

    }

    @Override
    protected void loadData() {
        super.loadData();

        // A request is already in flight. This request's onFinish will close the spinner the
        // caller opened.
        if (isLoading)
            return;

        // Approval lists use their own request without msgType. Both requests send selectedType,
        // currentPageNo and PAGE_SIZE, and the reply comes to listener.onSucceed under
        // HTTP_TYPE_LOAD_DATA.
        if ("3".equals(msgType)) {
            // 审批
            notificationModel.getApproveMsgList(listener, selectedType, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
        } else {
            notificationModel.getSecondMsgList(listener, msgType, selectedType, currentPageNo, PAGE_SIZE, HTTP_TYPE_LOAD_DATA);
        }

    }

    private void initListener() {
        xrcvList.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // While another request runs, the pull spinner is closed at once and this refresh
                // is dropped.
                if (isLoading) {
                    xrcvList.refreshComplete();
                    return;
                }
                // Turns load-more back on in case a short page turned it off earlier.
                xrcvList.setNoMore(false);
                currentPageNo = 1;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isLoading) {
                    xrcvList.loadMoreComplete();
                    return;
                }
                // Example: with page 1 shown, reaching the end asks for page 2. If that fails,
                // showLoadFail steps back to 1, so the next attempt asks for page 2 again.
                currentPageNo++;
                isLoadMore = true;
                // 加载下一页
                loadData();
            }

        });

        // 已读操作不做提示
        noActionResponseListener = new NoActionResponseListener();

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Set for every request code, so a pending delete or next-task-id request also
                // blocks refresh, load-more and the filter selector.
                isLoading = true;

                hideTip();

                // 列表加载以外的请求显示等待框
                if (HTTP_TYPE_LOAD_DATA != what) {
                    // Built once with cancelling turned off, so the user cannot dismiss it while a
                    // delete or next-task-id request runs.
                    if (waitDialog == null) {
                        waitDialog = new ProgressDialog(MsgActivity.this);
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
                    // The reply must be JSON with string fields "result" (the message shown on
                    // failure) and "flag". getString throws if either is missing, which lands in
                    // the catch below.
                    String result = (String) response.get();

                    TLog.error(LOG + "==" + what + "==" + result);

                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    Gson gson = new Gson();

                    switch (what) {
                        case HTTP_TYPE_LOAD_DATA:
                            // flag is compared as the text "true", not as a boolean.
                            if ("true".equals(flag)) {
                                MsgListBean msgListBean = gson.fromJson(result, MsgListBean.class);

                                // A refresh replaces the rows and a load-more appends to them.
                                if (!isLoadMore) {
                                    // 刷新列表，清除原数据
                                    dataList.clear();
                                }

                                dataList.addAll(msgListBean.getData());

                                // 返回数据少于PAGE_SIZE，说明数据到头了
                                if (msgListBean.getData().size() < PAGE_SIZE) {
                                    xrcvList.setNoMore(true);
                                }

                                adapter.notifyDataSetChanged();

                                // Checked after the change, so a refresh that returns no rows
                                // shows the empty tip.
                                if (dataList.size() == 0) {
                                    showNoDataTip("暂无消息~");
                                }
                            } else {
                                showLoadFail();
                            }
                            break;
                        case HTTP_TYPE_GET_NEXT_TASK_ID:
                            if ("true".equals(flag)) {
                                // "data" holds the next task id. clickPos still points at the item
                                // tapped in onItemClick.
                                toApproveDetailPage(jsonObject.getString("data"));
                            } else {
                                showToast(message);
                            }
                            break;
                        case HTTP_TYPE_DELETE:
                            if ("true".equals(flag)) {
                                // This request's onFinish has not run yet, and onRefresh returns
                                // early while isLoading is set. Clearing the flag here lets the
                                // refresh reload page 1 without the deleted items.
                                isLoading = false;
                                xrcvList.refresh();
                            } else {
                                showToast(message);
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the reply ends here. List requests
                    // are treated as a load failure, which rolls back the page number, and other
                    // requests as a submit failure.
                    e.printStackTrace();

                    if (HTTP_TYPE_LOAD_DATA == what) {
                        showLoadFail();
                    } else {
                        showToast(R.string.submit_failed);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Same split as the catch above: the list request gets load-failure handling and
                // the others get a toast.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    showLoadFail();
                } else {
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFinish(int what) {
                // Only non-list requests opened the dialog in onStart, so only they close it here.
                if (HTTP_TYPE_LOAD_DATA != what) {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }

                // Cleared before the null check, so the flag resets even for a reply that arrives
                // after onDestroy.
                isLoading = false;

                // onDestroy sets xrcvList to null, so a late reply stops here without touching the
                // list view.
                if (xrcvList == null) {
                    return;
                }

                // Closes whichever spinner started this load. Delete and next-task-id requests
                // leave both spinners alone.
                if (HTTP_TYPE_LOAD_DATA == what) {
                    if (isLoadMore) {
                        xrcvList.loadMoreComplete();
                    } else {
                        xrcvList.refreshComplete();
                    }
                }
            }
        };
    }

    /**
     * Opens the screen for the approval item at clickPos. taskId is either the item's own or one
     * fetched through HTTP_TYPE_GET_NEXT_TASK_ID. Items in state "6" return to the application
     * form for their typeSecond, and all others open ApprovalDetailActivity.
     */
    private void toApproveDetailPage(String taskId) {
        Intent intent = new Intent();
        // clickPos must be a valid index into dataList. onItemClick sets it before every path that
        // leads here.
        MsgListBean.DataBean dataBean = dataList.get(clickPos);
        if ("6".equals(dataBean.getState())) {
            // 已驳回，跳到申请页面
            if ("6".equals(dataBean.getTypeSecond())) {
                // 报修申请
                intent.setClass(this, AssetsServicingInputActivity.class);
            } else if ("10".equals(dataBean.getTypeSecond())) {
                // 物品领用
                intent.setClass(this, ArticleApplyInputActivity.class);
            } else if ("4".equals(dataBean.getTypeSecond())) {
                // 请假申请
                intent.setClass(this, LeaveApplyActivity.class);
            } else if ("5".equals(dataBean.getTypeSecond())) {
                // 出差申请
                intent.setClass(this, BusinessTravelApplyActivity.class);
            } else if ("1".equals(dataBean.getTypeSecond())) {
                // 出差报销
                intent.setClass(this, TripReimburseApplyActivity.class);
            } else if ("2".equals(dataBean.getTypeSecond())) {
                // 加班工作餐报销
                intent.setClass(this, WorkMealReimburseApplyActivity.class);
            } else if ("3".equals(dataBean.getTypeSecond())) {
                // 公务活动接待报销
                intent.setClass(this, ReceptionReimburseApplyActivity.class);
            } else if ("13".equals(dataBean.getTypeSecond())) {
                // 用车申请
                intent.setClass(this, CarApplyActivity.class);
            } else if ("14".equals(dataBean.getTypeSecond())) {
                // 用餐申请
                intent.setClass(this, MealApplyActivity.class);
            } else if ("8".equals(dataBean.getTypeSecond())) {
                // 实验室预约
                intent.setClass(this, ExperimentActivity.class);
            } else if ("12".equals(dataBean.getTypeSecond())) {
                // 学生请假
                intent.setClass(this, StuLeaveApplyActivity.class);
            } else {
                // Other typeSecond values in state "6" have no form on this screen, so the method
                // shows a toast and opens nothing.
                showToast("已被驳回,请前往PC端重新发起");
                return;
            }

            // Form screens get the item's businesskey and processId, the given taskId and
            // page_type 1.
            Bundle bundle = new Bundle();
            bundle.putString("externalId", dataList.get(clickPos).getBusinesskey());
            bundle.putString("taskId", taskId);
            bundle.putString("processId", dataList.get(clickPos).getProcessId());
            bundle.putInt("page_type", 1);
            intent.putExtras(bundle);

        } else {
            // 跳到审批详情
            intent.setClass(MsgActivity.this, ApprovalDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("taskId", taskId);
            bundle.putString("externalId", dataBean.getBusinesskey());
            bundle.putString("processId", dataBean.getProcessId());
            bundle.putString("staffName", dataBean.getStepName());
            // The process name shown in the detail comes from adapter.getTypeName for this msgType
            // and the item's typeSecond.
            bundle.putString("processName", adapter.getTypeName(msgType, dataBean.getTypeSecond()));
            // Only state "2" opens without the "detail" extra. An item in state "3", for example,
            // gets "detail" set.
            if (!"2".equals(dataBean.getState())) {
                // 非待处理，只查看详情
                bundle.putString("detail", "detail");
            }
            intent.putExtras(bundle);

        }
        MsgActivity.this.startActivity(intent);
    }

    @OnClick({R.id.ll_type, R.id.tv_cancel, R.id.tv_delete})
    public void onViewClicked(View view) {
        // Handles the three bound views: the filter bar opens the selector, cancel leaves edit
        // mode and delete asks for confirmation.
        switch (view.getId()) {
            case R.id.ll_type:
                showTypeSelector();
                break;
            case R.id.tv_cancel:
                showHideEdit(false);
                break;
            case R.id.tv_delete:
                showDeleteConfirm();
                break;
        }
    }

    @Override
    public void onItemLongClick() {
        // The adapter reports a long press, which switches the screen into edit mode.
        showHideEdit(true);
    }

    /**
     * The adapter calls this with the current checked state. The delete button is enabled and
     * coloured only while it reports true.
     */
    @Override
    public void onChecked(boolean isChecked) {
        // 删除按钮
        tvDelete.setEnabled(isChecked);
        if (isChecked) {
            tvDelete.setTextColor(getResources().getColor(R.color.msg_state_refuse));
        } else {
            tvDelete.setTextColor(getResources().getColor(R.color.msg_state_read));
        }
    }

    /**
     * Entering edit mode always starts with delete disabled and in the read colour, whatever was
     * checked before, until onChecked(true) arrives. The adapter is told about both entering and
     * leaving.
     */
    private void showHideEdit(boolean isShow) {
        if (isShow) {
            edit = true;
            tvDelete.setTextColor(getResources().getColor(R.color.msg_state_read));
            tvDelete.setEnabled(false);
            rlEdit.setVisibility(View.VISIBLE);
        } else {
            edit = false;
            rlEdit.setVisibility(View.GONE);
        }
        adapter.setEdit(edit);
    }

    @Override
    public void onItemClick(int position) {

        // Saved before any request is sent, so a later next-task-id reply can find the tapped
        // item.
        clickPos = position;

        MsgListBean.DataBean dataBean = dataList.get(position);

        // 阅读消息
        if (!"1".equals(dataBean.getReadState())) {
            // An item whose readState is not "1" gets a mark-read request. Approval items pass
            // businesskey where other types pass optionId, and msgType "5" uses a separate call
            // that takes optionId only. The row's read state is not changed here; the next reload
            // brings it back from the server.
            if ("3".equals(msgType)) {
                // 审批通知
                notificationModel.readMsg(noActionResponseListener, dataBean.getBusinesskey(), dataBean.getId(), 1);
            } else if ("5".equals(msgType)) {
                // 系统消息
                notificationModel.readSystemMsg(noActionResponseListener, dataBean.getOptionId(), 1);
            } else {
                notificationModel.readMsg(noActionResponseListener, dataBean.getOptionId(), dataBean.getId(), 1);
            }
        }

        // 点击条目查看详情
        Intent intent = new Intent();

        // Each branch sets the target class and extras from dataBean and falls through to
        // startActivity at the end. Branches that return open nothing here.
        if ("2".equals(msgType)) {
            intent.setClass(MsgActivity.this, SchoolNewsModelDetailActivity.class);
            intent.putExtra("id", dataBean.getOptionId());
        } else if ("1".equals(msgType)) {
            if ("6".equals(dataBean.getTypeSecond())) {
                //会议通知
                intent.setClass(MsgActivity.this, MeetingApplyInfoActivity.class);
                intent.putExtra("id", dataBean.getOptionId());
                intent.putExtra("pending",false);
            } else if ("7".equals(dataBean.getTypeSecond())) {
                //考试通知
                if (mUserStore.isTeacher())
                    intent = new Intent(MsgActivity.this, TestNoticeDetailActivity.class);
                else
                    intent = new Intent(MsgActivity.this, TestTicketActivity.class);
                // The intent was replaced just above by one of two screens, depending on
                // isTeacher, so ksId goes onto whichever was chosen.
                intent.putExtra("ksId", dataBean.getOptionId());
            } else if ("8".equals(dataBean.getTypeSecond())) {
                //考勤通知
                intent.setClass(MsgActivity.this, ClassOrgnAttendanceActivity.class);
                // The attendance screen gets the item's createTime as "date", not an id.
                intent.putExtra("date", dataBean.getCreateTime());
            } else if ("9".equals(dataBean.getTypeSecond())) {
                //综合评价
                intent.setClass(MsgActivity.this, AppraiseDetailActivity.class);
                intent.putExtra("id", dataBean.getOptionId());
            } else if ("10".equals(dataBean.getTypeSecond())) {
                //日程通知
                intent.setClass(MsgActivity.this, PersonScheduleEditActivity.class);
                intent.putExtra("id", dataBean.getOptionId());
            } else if ("11".equals(dataBean.getTypeSecond())) {
                //致家长的一封信
                intent.setClass(MsgActivity.this, HomeMessageDetailActivity.class);
                intent.putExtra("id", dataBean.getOptionId());
            } else if ("14".equals(dataBean.getTypeSecond())) {
                //分班通知
                intent.setClass(MsgActivity.this, GroupClassDetailActivity.class);
                // The class screen gets the item's taskId as "classId".
                intent.putExtra("classId", dataBean.getTaskId());
            } else if ("15".equals(dataBean.getTypeSecond())) {
                //问卷调查
                if (mUserStore.isTeacher())
                    intent.setClass(MsgActivity.this, QuestionnaireActivity.class);
                else
                    intent.setClass(MsgActivity.this, StuQuestionaireActivity.class);
            } else if ("12".equals(dataBean.getTypeSecond())) {
                //考试成绩通知
                if (mUserStore.isTeacher())
                    intent.setClass(MsgActivity.this, ClassScoreDetailActivity.class);
                else {
                    intent.setClass(MsgActivity.this, StudentScoreDetailActivity.class);
                    // Only the student screen gets isMsg. Both screens get testId and name, the
                    // latter taken from the item's content.
                    intent.putExtra("isMsg", true);
                }
                intent.putExtra("testId", dataBean.getOptionId());
                intent.putExtra("name", dataBean.getContent());
            } else if ("13".equals(dataBean.getTypeSecond())) {
                //课表通知
                intent.setClass(MsgActivity.this, CourseScheduleListActivity.class);
            } else if ("16".equals(dataBean.getTypeSecond())) {
                // 微课学习
                intent.setClass(MsgActivity.this, StuMicroCourseListActivity.class);
                // The course list opens with type "task" and no item id.
                intent.putExtra("type", "task");
            } else {
                // Any other typeSecond falls back to the generic detail screen with optionId.
                intent.setClass(MsgActivity.this, NotificationDetailActivity.class);
                intent.putExtra("id", dataBean.getOptionId());
            }
        } else if ("3".equals(msgType)) {

            // 判断审批类型
            if (!isTrueSencondType(dataBean.getTypeSecond(), dataBean.getName())) {
                // Approval types rejected by isTrueSencondType open nothing and only show a toast.
                showToast("暂未开放");
                return;
            }

            if ("15".equals(dataBean.getTypeSecond())) {
                // 一寸照片审核
                intent.setClass(MsgActivity.this, MyMsgActivity.class);

            } else if ("30".equals(dataBean.getTypeSecond())) {
                // 多功能室审核
                intent.setClass(MsgActivity.this, MultiFunctionApplyInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getBusinesskey());
                // pending is true only for state "2".
                bundle.putBoolean("pending", "2".equals(dataBean.getState()));
                intent.putExtras(bundle);

            } else if ("31".equals(dataBean.getTypeSecond())) {
                // 会议室审核
                intent.setClass(MsgActivity.this, MeetingApplyInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getBusinesskey());
                bundle.putBoolean("pending", "2".equals(dataBean.getState()));
                intent.putExtras(bundle);

            } else if ("20".equals(dataBean.getTypeSecond())) {
                //教工考勤 不需要获取下一步taskId
                intent.setClass(MsgActivity.this, AttendanceApproveInfoActivity.class);
                intent.putExtra("id", dataBean.getBusinesskey());
                // isDetail is false only for state "2". This pattern repeats for the appeal and
                // reward branches below.
                if ("2".equals(dataBean.getState())) {
                    intent.putExtra("isDetail", false);
                } else {
                    intent.putExtra("isDetail", true);
                }
            } else if ("18".equals(dataBean.getTypeSecond())) {
                //综合评价-评价申诉
                if ("6".equals(dataBean.getState())) {
                    // State "6" opens the appeal detail with re-appeal turned on, and other states
                    // open the appraisal appeal. isDetail is then set from state "2" whichever
                    // screen was chosen.
                    intent.setClass(MsgActivity.this, AppealDetailActivity.class);
                    intent.putExtra("appealId", dataBean.getBusinesskey());
                    intent.putExtra("isRepeat", true); // 显示重新申诉
                } else {
                    intent.setClass(MsgActivity.this, AppraiseAppealActivity.class);
                    intent.putExtra("id", dataBean.getBusinesskey());
                }
                if ("2".equals(dataBean.getState())) {
                    intent.putExtra("isDetail", false);
                } else {
                    intent.putExtra("isDetail", true);
                }
            } else if ("19".equals(dataBean.getTypeSecond())) {
                //奖励通知
                intent.setClass(MsgActivity.this, RewardInfoActivity.class);
                intent.putExtra("id", dataBean.getBusinesskey());
                if ("2".equals(dataBean.getState())) {
                    intent.putExtra("isDetail", false);
                } else {
                    intent.putExtra("isDetail", true);
                }
            } else if ("16".equals(dataBean.getTypeSecond())) {
                // 抄送阅知
                intent.setClass(MsgActivity.this, ApprovalDetailActivity.class);
                Bundle bundle = new Bundle();
                // Copy-send items use their own taskId and pass businesskeyShare as externalId. In
                // state "2" the businesskey goes along as copySendId with isRead, and other states
                // get a "detail" extra.
                bundle.putString("taskId", dataBean.getTaskId());
                bundle.putString("externalId", dataBean.getBusinesskeyShare());
                bundle.putString("processId", dataBean.getProcessId());
                bundle.putString("processName", dataBean.getName());
                if ("2".equals(dataBean.getState())) {
                    bundle.putBoolean("isRead", true);
                    bundle.putString("copySendId", dataBean.getBusinesskey());
                } else {
                    bundle.putString("detail", "22222");
                }
                intent.putExtras(bundle);
            } else {

                // All other approval types are opened through toApproveDetailPage, either at once
                // or after a next-task-id request.
                if ("5".equals(dataBean.getState())) {
                    // 已撤回
                    showToast("该流程已撤回");
                } else if (!"2".equals(dataBean.getState())
                        && !"6".equals(dataBean.getState())) {
                    // States other than "2", "5" and "6" open at once with the item's own taskId,
                    // for example state "3".
                    toApproveDetailPage(dataBean.getTaskId());
                } else {
                    // In states "2" and "6", types "0" and "7" use their own taskId, and every
                    // other type asks getNextTaskId. That reply reaches onSucceed and then
                    // toApproveDetailPage. Example: state "2" with typeSecond "4" sends the
                    // request, and on flag "true" opens ApprovalDetailActivity without the
                    // "detail" extra.
                    if ("0".equals(dataBean.getTypeSecond())
                            || "7".equals(dataBean.getTypeSecond())) {
                        // 特定的收发文流程不需要获取下一步taskId
                        toApproveDetailPage(dataBean.getTaskId());
                    } else {
                        // 获取下一步taskId后再跳转详情
                        notificationModel.getNextTaskId(listener, dataBean.getUserId(), dataBean.getTaskId(), HTTP_TYPE_GET_NEXT_TASK_ID);
                    }
                }
                // Navigation has already happened or waits for the reply, so the shared
                // startActivity below must not run with an intent that has no target.
                return;
            }
        } else if ("4".equals(msgType)) {
            // 重点关注
            if ("2".equals(dataBean.getTypeSecond())) {
                // Typesecond "2" opens the class circle detail and anything else opens the school
                // circle detail, both with optionId.
                intent.setClass(MsgActivity.this, ClassCircleDetailActivity.class);
                intent.putExtra("id", dataBean.getOptionId());
            } else {
                intent.setClass(MsgActivity.this, SchoolCircleDetailActivity.class);
                intent.putExtra("id", dataBean.getOptionId());
            }
        } else if ("1".equals(dataBean.getTypeSecond())) {
            // 系统通知
            intent.setClass(MsgActivity.this, VersionDetailActivity.class);
            // Any other msgType, null and "5" included, opens the version detail only when
            // typeSecond is "1", passing content as "version_detail". Other items return without
            // opening anything.
            intent.putExtra("version_detail", dataBean.getContent());
        } else {
            return;
        }

        MsgActivity.this.startActivity(intent);

    }

    private void initTypeList() {
        // Entries are added once, in the order below, and each tap is reported through typeClick.
        typeDialog = new ActionSheetDialog(this)
                .builder();
        typeList = new ArrayList<>();
        // Position 0, "全部" with value "", exists for every msgType. The third argument of each
        // entry is the typeSecond code that onItemClick branches on, so choosing "会议通知" sends "6".
        typeList.add(new TypeBean(0, "全部", ""));
        if ("1".equals(msgType)) {
            typeList.add(new TypeBean(1, "通知公告", "1"));
            typeList.add(new TypeBean(2, "会议通知", "6"));
            typeList.add(new TypeBean(3, "考试通知", "7"));
            typeList.add(new TypeBean(4, "考勤通知", "8"));
            typeList.add(new TypeBean(5, "综合评价通知", "9"));
            typeList.add(new TypeBean(6, "日程通知", "10"));
            typeList.add(new TypeBean(7, "致家长的一封信", "11"));
            typeList.add(new TypeBean(8, "考试成绩", "12"));
            typeList.add(new TypeBean(9, "课表通知", "13"));
            typeList.add(new TypeBean(10, "分班通知", "14"));
            typeList.add(new TypeBean(11, "问卷调查", "15"));
            typeList.add(new TypeBean(12, "微课学习", "16"));
        } else if ("3".equals(msgType)) {
            typeList.add(new TypeBean(1, "收文处理", "0"));
            typeList.add(new TypeBean(2, "出差报销", "1"));
            typeList.add(new TypeBean(3, "加班工作餐报销", "2"));
            typeList.add(new TypeBean(4, "公务活动接待报销", "3"));
            typeList.add(new TypeBean(5, "请假申请", "4"));
            typeList.add(new TypeBean(6, "出差申请", "5"));
            typeList.add(new TypeBean(7, "报修申请", "6"));
            typeList.add(new TypeBean(8, "发文处理", "7"));
            typeList.add(new TypeBean(9, "实验室预约", "8"));
            typeList.add(new TypeBean(10, "实验室退还", "9"));
            typeList.add(new TypeBean(11, "物品领用", "10"));
            typeList.add(new TypeBean(12, "校党工发文", "11"));
            typeList.add(new TypeBean(13, "学生请假", "12"));
            typeList.add(new TypeBean(14, "用车申请", "13"));
            typeList.add(new TypeBean(15, "用餐申请", "14"));
            typeList.add(new TypeBean(16, "一寸照片审核", "15"));
            typeList.add(new TypeBean(17, "多功能室审核", "30"));
            typeList.add(new TypeBean(18, "会议室审核", "31"));
            typeList.add(new TypeBean(19, "抄送阅知", "16"));
            typeList.add(new TypeBean(20, "教工考勤", "20"));
            typeList.add(new TypeBean(21, "评价申诉", "18"));
            typeList.add(new TypeBean(22, "奖励通知", "19"));
        } else if ("4".equals(msgType)) {
            typeList.add(new TypeBean(1, "班级圈", "2"));
            typeList.add(new TypeBean(2, "校级圈", "1"));
        } else if ("5".equals(msgType)) {
            typeList.add(new TypeBean(1, "版本升级", "1"));
        }

        if (typeClick == null) {
            // which is used as an index into typeList in the order the entries were added. Tapping
            // the current entry again does nothing. Otherwise the filter and label change and
            // refresh reloads from page 1.
            typeClick = new ActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick(int which) {

                    if (selectedPos != which) {
                        selectedPos = which;
                        selectedType = typeList.get(selectedPos).getValue();
                        tvType.setText(typeList.get(selectedPos).getName());
                        xrcvList.refresh();
                    }
                }
            };
        }

        for (TypeBean typeBean : typeList) {
            // Every entry shares the one click listener, which tells them apart by position.
            typeDialog.addSheetItem(typeBean.getName(), ActionSheetDialog.SheetItemColor.Blue, typeClick);
        }
    }

    private void showTypeSelector() {
        // The filter cannot change while any request is running.
        if (isLoading)
            return;

        if (typeList == null || typeList.size() == 0)
            return;

        if (typeDialog != null) {
            typeDialog.show();
        }
    }

    private void showDeleteConfirm() {
        // "取消" is the cancel text and "确认" is the only other button, which the callback receives
        // as position 0.
        new AlertView("提示",
                "是否确认删除?", "取消", null,
                new String[]{"确认"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                if (position == 0) {
                    // Checked ids are read before showHideEdit(false). Edit mode is left even when
                    // nothing was checked, and then no request is sent.
                    ArrayList<String> idList = adapter.getCheckedList();

                    showHideEdit(false);

                    if (idList == null || idList.size() == 0) {
                        return;
                    }

                    // Joins ids with commas and no trailing separator. ["a","b","c"] becomes
                    // "a,b,c", and a single id stays as it is.
                    String ids = "";
                    for (String id : idList) {
                        if (ids.length() > 0)
                            ids += "," + id;
                        else
                            ids += id;
                    }

                    // Option ids are joined the same way, and both strings go into one delete
                    // request whose success reloads the list.
                    ArrayList<String> optionIdList = adapter.getCheckedOpList();

                    String optionIds = "";
                    for (String id : optionIdList) {
                        if (optionIds.length() > 0)
                            optionIds += "," + id;
                        else
                            optionIds += id;
                    }

                    // 批量删除
                    notificationModel.deleteMsgList(listener, msgType, ids, optionIds, mUserStore.getUserId(), HTTP_TYPE_DELETE);
                }
            }
        }).setCancelable(false).show();
    }

    // 加载失败提示
    private void showLoadFail() {
        // Example: if page 3 fails, the number returns to 2, so the next load-more asks for page 3
        // again. Page 1 is never stepped below 1.
        if (currentPageNo > 1) {
            // 下一页加载失败，页码回退
            currentPageNo--;
        }

        // Rows already loaded from earlier pages stay visible, with the tip hidden. Only an empty
        // list shows the no-data tip.
        if (dataList.size() == 0) {
            showNoDataTip("暂无消息~");
        } else {
            hideTip();
        }
        showToast(R.string.load_fail);
    }

    /**
     * Decides whether onItemClick opens an approval item at all. An empty code gives false. Type
     * "16" is judged by the item's name through Constant.inApproveType, and every other code
     * through Constant.inMsgSecondTypeApprove.
     */
    private boolean isTrueSencondType(String secondType, String name) {

        if (TextUtils.isEmpty(secondType))
            return false;

        if ("16".equals(secondType)) {
            // 抄送阅知 二级类型需要判断三级类型
            if (TextUtils.isEmpty(name))
                return false;

            return Constant.inApproveType(name);
        } else {
            return Constant.inMsgSecondTypeApprove(secondType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing before the activity's window goes away.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

        if (notificationModel != null) {
            // Releases the model and clears the field.
            notificationModel.release();
            notificationModel = null;
        }
        if (xrcvList != null) {
            // Destroys the list view and clears the field, which onFinish checks before touching
            // any spinner.
            xrcvList.destroy();
            xrcvList = null;
        }
    }
}
