/*
 * Hosts the two-tab screen for one approval item. The first tab holds the fragment that acts on or
 * shows the item, and the second holds its process-monitoring fragment. initData reads the
 * launching extras and picks both fragments from processName; for received files it also uses the
 * user's school and staffName. initView hands the fragments to a ViewPager kept in step with a
 * SlidingTabLayout, and initListener builds one NoHttp response listener that every request
 * shares. Person and article picks arriving in onActivityResult are forwarded to the first tab's
 * fragment. Once a fragment calls showWithdrawn, a withdraw bar appears; confirming it withdraws
 * the task and then re-saves the application as a draft through a request specific to its type.
 */
package com.nordavik.school.approve.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.nordavik.school.R;
import com.nordavik.school.approve.bean.BusinessTravelApplyInfoBean;
import com.nordavik.school.approve.bean.LeaveApplyInfoBean;
import com.nordavik.school.approve.bean.ReceptionReimburseApplyInfoBean;
import com.nordavik.school.approve.bean.TripReimburseApplyInfoBean;
import com.nordavik.school.approve.bean.WorkMealReimburseApplyInfoBean;
import com.nordavik.school.approve.listener.FragmentListener;
import com.nordavik.school.approve.ui.fragment.article.ArticleDetailFragment;
import com.nordavik.school.approve.ui.fragment.article.ArticleFragment;
import com.nordavik.school.approve.ui.fragment.article.ArticleProcessMonitoringFragment;
import com.nordavik.school.approve.ui.fragment.asset.AssetDetailFragment;
import com.nordavik.school.approve.ui.fragment.asset.AssetFragment;
import com.nordavik.school.approve.ui.fragment.asset.AssetProcessMonitoringFragment;
import com.nordavik.school.approve.ui.fragment.businesstravel.BusinessTravelDetailFragment;
import com.nordavik.school.approve.ui.fragment.businesstravel.BusinessTravelProcessMonitoringFragment;
import com.nordavik.school.approve.ui.fragment.businesstravel.BussinessTravelFragment;
import com.nordavik.school.approve.ui.fragment.carapply.CarApplyDetailFragment;
import com.nordavik.school.approve.ui.fragment.carapply.CarApplyFragment;
import com.nordavik.school.approve.ui.fragment.carapply.CarApplyProcessFragment;
import com.nordavik.school.approve.ui.fragment.experiment.ExperimentApplyDetailFragment;
import com.nordavik.school.approve.ui.fragment.experiment.ExperimentApplyFragment;
import com.nordavik.school.approve.ui.fragment.experiment.ExperimentApplyProcessFragment;
import com.nordavik.school.approve.ui.fragment.leave.LeaveDetailFragment;
import com.nordavik.school.approve.ui.fragment.leave.LeaveFragment;
import com.nordavik.school.approve.ui.fragment.leave.LeaveProcessMonitoringFragment;
import com.nordavik.school.approve.ui.fragment.mealapply.MealApplyDetailFragment;
import com.nordavik.school.approve.ui.fragment.mealapply.MealApplyFragment;
import com.nordavik.school.approve.ui.fragment.mealapply.MealApplyProcessFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.ApprovalDetailFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.ApprovalheadmasterFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.ConductorFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.CrculationFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.DepartmentHeadFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.OfficeFragment;
import com.nordavik.school.approve.ui.fragment.receivefile.ProcessMonitoringFragment;
import com.nordavik.school.approve.ui.fragment.receptionreimburse.ReceptionReimburseDetailFragment;
import com.nordavik.school.approve.ui.fragment.receptionreimburse.ReceptionReimburseFragment;
import com.nordavik.school.approve.ui.fragment.receptionreimburse.ReceptionReimburseProcessMonitoringFragment;
import com.nordavik.school.approve.ui.fragment.schoolsendfile.SchoolSendFileDetailFragment;
import com.nordavik.school.approve.ui.fragment.schoolsendfile.SchoolSendFileFragment;
import com.nordavik.school.approve.ui.fragment.schoolsendfile.SchoolSendFileProcessMonitoringFragment;
import com.nordavik.school.approve.ui.fragment.sendfile.SendFileDetailFragment;
import com.nordavik.school.approve.ui.fragment.sendfile.SendFileFragment;
import com.nordavik.school.approve.ui.fragment.sendfile.SendProcessMonitoringFragment;
import com.nordavik.school.approve.ui.fragment.specreceivefile.SpecBranchHeadmasterFragment;
import com.nordavik.school.approve.ui.fragment.specreceivefile.SpecConductorFragment;
import com.nordavik.school.approve.ui.fragment.specreceivefile.SpecDepartmentHeadFragment;
import com.nordavik.school.approve.ui.fragment.specreceivefile.SpecMainHeadmasterFragment;
import com.nordavik.school.approve.ui.fragment.specreceivefile.SpecOfficeFragment;
import com.nordavik.school.approve.ui.fragment.stuLeave.StuLeaveApplyDetailFragment;
import com.nordavik.school.approve.ui.fragment.stuLeave.StuLeaveApplyFragment;
import com.nordavik.school.approve.ui.fragment.stuLeave.StuLeaveApplyProcessFragment;
import com.nordavik.school.approve.ui.fragment.tripreimburse.TripReimburseDetailFragment;
import com.nordavik.school.approve.ui.fragment.tripreimburse.TripReimburseFragment;
import com.nordavik.school.approve.ui.fragment.tripreimburse.TripReimburseProcessMonitoringFragment;
import com.nordavik.school.approve.ui.fragment.workmealreimburse.WorkMealReimburseDetailFragment;
import com.nordavik.school.approve.ui.fragment.workmealreimburse.WorkMealReimburseFragment;
import com.nordavik.school.approve.ui.fragment.workmealreimburse.WorkMealReimburseProcessMonitoringFragment;
import com.nordavik.school.common.adapter.ViewPagerFragmentAdapter;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.AppConfig;
import com.nordavik.school.common.bean.BaseResultBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.officeWork.bean.ArticleListBean;
import com.nordavik.school.officeWork.bean.AssetCollarInfoBean;
import com.nordavik.school.officeWork.bean.AssetRevisionInfoBean;
import com.nordavik.school.officeWork.bean.CarApplyInfoBean;
import com.nordavik.school.officeWork.bean.MealApplyInfoBean;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnTabSelectListener and ViewPager.OnPageChangeListener so tab taps and swipes can
 * drive each other. It implements FragmentListener so a fragment can hand over the data a
 * withdrawal needs.
 */
public class ApprovalDetailActivity extends TitleActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener, FragmentListener{

    /**
     * Prefix for TLog output, taken from the simple class name.
     */
    public static final String LOG = ApprovalDetailActivity.class.getSimpleName();
    @BindView(R.id.sty_orgnstu)
    SlidingTabLayout styOrgnstu;
    @BindView(R.id.vp_orgnstu)
    ViewPager vpOrgnstu;
    /**
     * Built once in initView over fragments and titles. The three result handlers read position 0
     * from it.
     */
    private ViewPagerFragmentAdapter adapter;
    /**
     * Filled only in initData, with at most two entries: index 0 is the action or detail fragment
     * and index 1 is the monitoring fragment. The order matters, because the result handlers use
     * index 0 and the FragmentListener is set on index 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Always holds the two tab labels, added in initData in the same order as fragments.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * These fields copy the intent extras in initData. The empty-string initial values do not
     * survive a missing key, because Bundle.getString returns null for it.
     */
    private String externalId = "";
    private String taskId = "";
    private String processId = "";
    /**
     * staffName picks the role fragment for received files, and processName picks the whole branch
     * in initData.
     */
    private String staffName = "";
    private String processName = "";
    /**
     * Only whether detail is empty matters; any non-empty value selects the Detail fragment
     * classes.
     */
    private String detail = "";
    /**
     * Read from the "istart" extra. When true, the second fragment receives this activity as its
     * FragmentListener, and the sent-file and received-file monitoring fragments get the flag as
     * an argument.
     */
    private boolean iStart = false;
    /**
     * isRead and copySendId are passed only to the non-detail fragments of the process types that
     * accept them.
     */
    private boolean isRead = false;
    private String copySendId = "";
    /**
     * A single progress dialog shared by every request, created lazily in the listener's onStart.
     */
    private ProgressDialog waitDialog = null;
    /**
     * One listener serves every request this screen sends; the what value tells the replies apart.
     */
    private OnResponseListener listener;
    private UserStore mUserStore;
    /**
     * Holds the last multi-person pick, and each result replaces the whole list.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectPersonList;
    /**
     * One instance is reused for every single-person pick: each result overwrites its name and
     * staffId. A fragment that keeps the reference therefore sees later picks too.
     */
    private OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean selectPerson;
    /**
     * approvalMoel sends the withdraw request, and assetsServicingModel sends every draft-save
     * request.
     */
    private ApprovalMoel approvalMoel;
    private AssetsServicingModel assetsServicingModel;
    /**
     * what tags for the two chained requests: WITHDRAW goes first, and ADD_DRAFT follows only
     * after the withdraw reply reports success.
     */
    private static final int HTTP_TYPE_WITHDRAW = 1;
    private static final int HTTP_TYPE_ADD_DRAFT = 2;
    /**
     * deleteTaskId, assignee, title and content stay empty until showWithdrawn fills them, and
     * they are exactly what the withdraw request sends.
     */
    private String deleteTaskId = "";
    private String assignee = "";
    private String title = "";
    private String content = "";
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    /**
     * Detail data handed over by showWithdrawn, and null until then. Its runtime class decides
     * which draft request addToDraftBox sends.
     */
    private BaseResultBean detailBean;
    /**
     * The order is required. Views are bound before anything touches them, and initData must fill
     * fragments and titles before initView builds the adapter from them. The listener, created
     * last, is first needed when the withdraw request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_detail);
        ButterKnife.bind(this);
        setTitle("审批");
        setStatusBar(true);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // The launching intent must carry extras, since getExtras() returns null otherwise and the
        // next line would fail.
        Bundle bundle = getIntent().getExtras();
        externalId = bundle.getString("externalId");
        taskId = bundle.getString("taskId");
        processId = bundle.getString("processId");
        staffName = bundle.getString("staffName");
        processName = bundle.getString("processName");
        detail = bundle.getString("detail");
        // Keys are case-sensitive: the start flag is read from "istart", not "iStart".
        iStart = bundle.getBoolean("istart", false);
        isRead = bundle.getBoolean("isRead",false);
        copySendId = bundle.getString("copySendId");
        // UserStore is read only by the received-file branch, to get the school name.
        mUserStore = new UserStore(this);
        selectPersonList = new ArrayList<>();
        selectPerson = new OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean();
        // The tab labels are fixed; only the fragments vary by process type.
        titles.add(getString(R.string.check_approve));
        titles.add(getString(R.string.process_monitor));
        // Each branch matches processName exactly and normally adds two fragments. A non-empty
        // detail extra picks the Detail class, built from externalId, processId and taskId. An
        // empty or missing one picks the other class, which for ten of the types also gets isRead
        // and copySendId. A processName that matches no branch adds no fragment at all.
        if ("报修申请".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(AssetDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(AssetFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            // Unlike every other externalId-based monitoring fragment here, this one is built
            // without taskId.
            fragments.add(AssetProcessMonitoringFragment.newInstance(externalId, processId));
        } else if ("物品领用".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(ArticleDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(ArticleFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            fragments.add(ArticleProcessMonitoringFragment.newInstance(externalId, processId, taskId));
        } else if ("请假申请".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(LeaveDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(LeaveFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            fragments.add(LeaveProcessMonitoringFragment.newInstance(externalId, processId, taskId));
        } else if ("出差申请".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(BusinessTravelDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(BussinessTravelFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            fragments.add(BusinessTravelProcessMonitoringFragment.newInstance(externalId, processId, taskId));
        } else if ("出差报销".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(TripReimburseDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(TripReimburseFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            fragments.add(TripReimburseProcessMonitoringFragment.newInstance(externalId, processId, taskId));
        } else if ("加班工作餐报销".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(WorkMealReimburseDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(WorkMealReimburseFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            fragments.add(WorkMealReimburseProcessMonitoringFragment.newInstance(externalId, processId, taskId));
        } else if ("公务活动接待报销".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(ReceptionReimburseDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(ReceptionReimburseFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            fragments.add(ReceptionReimburseProcessMonitoringFragment.newInstance(externalId, processId, taskId));
        } else if ("用车申请".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(CarApplyDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(CarApplyFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            fragments.add(CarApplyProcessFragment.newInstance(externalId, processId, taskId));
        } else if ("用餐申请".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(MealApplyDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(MealApplyFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            fragments.add(MealApplyProcessFragment.newInstance(externalId, processId, taskId));
        } else if ("实验室预约".equals(processName) || "实验室退还".equals(processName)) {
            // Both laboratory names share one fragment set. isReturn is false for "实验室预约" and true
            // for "实验室退还", the only other name that reaches this branch.
            boolean isReturn = "实验室预约".equals(processName) ? false : true;
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(ExperimentApplyDetailFragment.newInstance(externalId, processId, taskId, isReturn));
            } else {
                fragments.add(ExperimentApplyFragment.newInstance(externalId, processId, taskId, isReturn));
            }
            fragments.add(ExperimentApplyProcessFragment.newInstance(externalId, processId, taskId));
        } else if ("校党工发文".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(SchoolSendFileDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(SchoolSendFileFragment.newInstance(externalId, processId, taskId));
            }
            fragments.add(SchoolSendFileProcessMonitoringFragment.newInstance(externalId, processId, taskId));
        } else if ("学生请假".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(StuLeaveApplyDetailFragment.newInstance(externalId, processId, taskId));
            } else {
                fragments.add(StuLeaveApplyFragment.newInstance(externalId, processId, taskId, isRead, copySendId));
            }
            fragments.add(StuLeaveApplyProcessFragment.newInstance(externalId, processId, taskId));
        } else if ("发文处理".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(SendFileDetailFragment.newInstance(processId, taskId));
            } else {
                fragments.add(SendFileFragment.newInstance(processId, taskId));
            }
            fragments.add(SendProcessMonitoringFragment.newInstance(processId, iStart));
        } else if ("收文处理".equals(processName)) {
            if (!TextUtils.isEmpty(detail)) {
                fragments.add(ApprovalDetailFragment.newInstance(processId, taskId));
            } else {
                // The received-file action fragment depends on both the user's school name and the
                // role in staffName. The school name is compared with two AppConfig constants:
                // those two schools share one set of Spec fragments, and every other school uses a
                // different set.
                if (AppConfig.RECEIVE_FILE_SPEC_SCHOOL.equals(mUserStore.getUserSchoolName())
                        || AppConfig.RECEIVE_FILE_SPEC_SCHOOL_TWO.equals(mUserStore.getUserSchoolName())) {
                    // Switching on a String calls its hashCode, so staffName must be non-null on
                    // this path.
                    switch (staffName) {
                        case "办公室":
                            fragments.add(SpecOfficeFragment.newInstance(processId, taskId));
                            break;

                        case "主管校长":
                            fragments.add(SpecMainHeadmasterFragment.newInstance(processId, taskId));
                            break;

                        case "分管校长":
                            fragments.add(SpecBranchHeadmasterFragment.newInstance(processId, taskId));
                            break;

                        case "部门领导":
                            fragments.add(SpecDepartmentHeadFragment.newInstance(processId, taskId));
                            break;

                        case "办理人":
                            fragments.add(SpecConductorFragment.newInstance(processId, taskId));
                            break;

                        // An unknown role calls finish(), which only schedules closing. initData
                        // keeps running, so the monitoring fragment is still added and initView
                        // still builds the pager, here with one fragment.
                        default:
                            finish();
                            break;
                    }
                } else {
                    // Roles for all other schools; "办公室" appears in both switches but maps to a
                    // different fragment class in each.
                    switch (staffName) {
                        case "校长批示":
                            fragments.add(ApprovalheadmasterFragment.newInstance(processId, taskId));
                            break;

                        case "分管领导":
                            fragments.add(DepartmentHeadFragment.newInstance(processId, taskId));
                            break;

                        case "办公室":
                            fragments.add(OfficeFragment.newInstance(processId, taskId));
                            break;

                        case "处理人":
                            fragments.add(ConductorFragment.newInstance(processId, taskId));
                            break;

                        case "传阅":
                            fragments.add(CrculationFragment.newInstance(processId, taskId));
                            break;

                        default:
                            finish();
                            break;
                    }
                }


            }
            fragments.add(ProcessMonitoringFragment.newInstance(processId, iStart));
        }
        // This is the only place the activity registers itself as a FragmentListener, and it does
        // so only for the second fragment; that is how a fragment reaches showWithdrawn. The size
        // check covers the paths where fewer than two fragments were added.
        if (iStart) {
            if (fragments.size() > 1) {
                if (fragments.get(1) instanceof BaseFragment) {
                    ((BaseFragment) fragments.get(1)).setFragmentListener(this);
                }
            }
        }
        // The models are created last; only the withdraw flow uses them.
        approvalMoel = new ApprovalMoel();
        assetsServicingModel = new AssetsServicingModel();
    }

    public void refalsh() {
        finish();
    }

    /**
     * Dismisses a still-showing wait dialog so it is not left attached to the window of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    //选择人员、物品回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.error(LOG + "==onActivityResult==" + requestCode + "==" + resultCode);
        // Each branch needs both the request code and the matching result code. Any other pair,
        // including a cancelled pick, is ignored. When a branch does match, data must be non-null.
        if (Constant.REQUEST_CODE_PERSON == requestCode
                && Constant.RESULT_CODE_PERSON == resultCode) {
            // The picker returns the list under "datas".
            selectPersonList = (List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas");
            onSelectPersonResult(selectPersonList);
        } else if (Constant.REQUEST_CODE_SINGLE_PERSON == requestCode
                && Constant.RESULT_CODE_SINGLE_PERSON == resultCode) {
            // The single-person picker returns a HashMap under "message". Its "name" and "staffId"
            // entries are copied into the reused selectPerson.
            HashMap<String, String> userMap = (HashMap<String, String>) data.getSerializableExtra("message");
            selectPerson.setName(userMap.get("name"));
            selectPerson.setStaffId(userMap.get("staffId"));
            onSelectSinglePersonResult(selectPerson);
        } else if (Constant.REQUEST_CODE_ARTICLE == requestCode && Constant.RESULT_CODE_ARTICLE == resultCode) {
            // Selected articles arrive under "selected_article".
            List<ArticleListBean.DataBean.DetailListBean> selectArticleList = (List<ArticleListBean.DataBean.DetailListBean>) data.getSerializableExtra("selected_article");
            onSelectArticleResult(selectArticleList);
        }
    }

    /**
     * This handler and the two below send results to the fragment at tab 0, and only when it
     * extends BaseFragment; otherwise the result is dropped. Tab 0 holds whichever action or
     * detail fragment initData chose.
     */
    private void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean selectPerson) {
        Fragment fragment = adapter.getItem(0);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onSelectSinglePersonResult(selectPerson);
        }
    }

    private void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectPersonList) {
        Fragment fragment = adapter.getItem(0);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onSelectPersonResult(selectPersonList);
        }
    }

    private void onSelectArticleResult(List<ArticleListBean.DataBean.DetailListBean> selectArticleList) {
        Fragment fragment = adapter.getItem(0);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onSelectArticleResult(selectArticleList);
        }
    }

    /**
     * The adapter reads the lists built in initData. setViewPager then builds the tab strip from
     * the pager, so the adapter must be set first.
     */
    private void initView() {
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                this, fragments, titles);
        vpOrgnstu.setAdapter(adapter);
        styOrgnstu.setViewPager(vpOrgnstu);
    }

    /**
     * Tab taps and page changes each drive the other: onTabSelect moves the pager, and
     * onPageSelected moves the tab strip.
     */
    private void initListener() {
        styOrgnstu.setOnTabSelectListener(this);
        vpOrgnstu.addOnPageChangeListener(this);
        // Shared by the withdraw request and the draft-save request. onStart and onFinish show and
        // hide the one wait dialog, while onSucceed routes on the what tag.
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Created on first use with the loading message and made non-cancelable, so the
                // user cannot dismiss it while a request runs. Later requests reuse the same
                // instance.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ApprovalDetailActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (null != waitDialog && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Expects a JSON body with the string fields "result" and "flag". Only a flag of
                // "true" counts as success. A body that is not JSON, or that lacks either field,
                // makes the constructor or getString throw, and the catch then shows the
                // approve_failed toast.
                try {
                    TLog.error(LOG + "==" + what + "===" + response.get());
                    String message = response.get();
                    JSONObject resJson = new JSONObject(message);
                    String result = resJson.getString("result");
                    String flag = resJson.getString("flag");
                    if ("true".equals(flag)) {
                        // A successful reply to what 1 (HTTP_TYPE_WITHDRAW) starts the draft save.
                        // That reply returns here with what 2 (HTTP_TYPE_ADD_DRAFT) and closes the
                        // screen with a success toast. Any other what value is ignored.
                        if (HTTP_TYPE_WITHDRAW == what) {
                            addToDraftBox();
                        } else if (HTTP_TYPE_ADD_DRAFT == what) {
                            showToast("撤回成功");
                            finish();
                        }
                    } else {
                        // For any other flag, the server's result text is shown and no next step
                        // runs. A refused withdraw or draft save therefore leaves the screen open.
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.approve_failed);
                }
            }

            // A transport-level failure shows the same toast for either request type and does not
            // close the screen.
            @Override
            public void onFailed(int what, Response<String> response) {
                showToast(R.string.approve_failed);
            }

            // Runs after both success and failure, so the dialog is hidden either way.
            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    /**
     * FragmentListener callback that reveals the withdraw bar and keeps the task data that the
     * withdraw request and addToDraftBox will use. Calling it again overwrites the earlier values.
     */
    @Override
    public void showWithdrawn(BaseResultBean bean, String taskId, String assignee, String title, String content) {
        rlSubmit.setVisibility(View.VISIBLE);
        detailBean = bean;
        deleteTaskId = taskId;
        this.assignee = assignee;
        this.title = title;
        this.content = content;
    }

    /**
     * Keeps the tab strip in step after a swipe.
     */
    @Override
    public void onPageSelected(int position) {
        styOrgnstu.setCurrentTab(position);
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.sty_orgnstu, fragment);
        transaction.commit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Moves the pager to the tapped tab; the page change that follows then sets the same tab on
     * the strip.
     */
    @Override
    public void onTabSelect(int position) {
        vpOrgnstu.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Only tv_submit is bound here, so a click always opens the withdraw confirmation.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                showDeleteConfirm();
                break;
            default:
                break;
        }

    }

    /**
     * Asks for confirmation before withdrawing. setCancelable(false) means the dialog closes only
     * through its two buttons.
     */
    private void showDeleteConfirm() {
        new AlertView("提示", "是否确认撤回?", "取消", null,
                new String[]{"确认"},
                this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    // Position 0 is the only entry in the button array, "确认". Cancel is the
                    // separate cancel button. The request is tagged HTTP_TYPE_WITHDRAW, so onSucceed
                    // goes on to save the draft.
                    approvalMoel.withdrawnTask(listener, deleteTaskId, assignee, title, content, HTTP_TYPE_WITHDRAW);
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Second step of the withdraw: it rebuilds the withdrawn application as a draft from
     * detailBean. The class of detailBean picks the field names and the model method. In every
     * branch status or state is "0", flag and assignee are empty, and the request uses the shared
     * listener tagged HTTP_TYPE_ADD_DRAFT. If detailBean is null or of any other class, nothing is
     * sent and the screen closes at once.
     */
    private void addToDraftBox() {
        Map<String, String> addDraftMap = new HashMap<>();
        if (detailBean instanceof AssetCollarInfoBean) {
            AssetCollarInfoBean assetCollarInfoBean = (AssetCollarInfoBean) detailBean;
            addDraftMap.put("status", "0");
            addDraftMap.put("title",assetCollarInfoBean.getData().getTitle());
            addDraftMap.put("staffId",assetCollarInfoBean.getData().getStaffId());
            addDraftMap.put("orgId",assetCollarInfoBean.getData().getOrgId());
            addDraftMap.put("type",assetCollarInfoBean.getData().getType());
            addDraftMap.put("remark",assetCollarInfoBean.getData().getRemark());
            // The collar item list is sent as one JSON string: Gson turns a list of n detail
            // objects into a JSON array of n objects.
            addDraftMap.put("detailJson",new Gson().toJson(assetCollarInfoBean.getData().getAssetsCollarDetailList()));
            addDraftMap.put("objectId",assetCollarInfoBean.getData().getAttaObjectId());
            addDraftMap.put("flag", "");
            addDraftMap.put("assignee", "");
            addDraftMap.put("flowId", "");
            addDraftMap.put("applyTime", assetCollarInfoBean.getData().getApplyTime());
            assetsServicingModel.saveOrUpdateAssetsCollar(listener, false, addDraftMap, HTTP_TYPE_ADD_DRAFT);
        } else if (detailBean instanceof AssetRevisionInfoBean) {
            AssetRevisionInfoBean assetRevisionInfoBean = (AssetRevisionInfoBean) detailBean;
            addDraftMap.put("assetId", assetRevisionInfoBean.getData().getAssetId());
            addDraftMap.put("orgId", assetRevisionInfoBean.getData().getOrgId());
            addDraftMap.put("assetName", assetRevisionInfoBean.getData().getAssetName());
            addDraftMap.put("assetPlace", assetRevisionInfoBean.getData().getAssetPlace());
            addDraftMap.put("assetType", assetRevisionInfoBean.getData().getAssetType());
            addDraftMap.put("assignee", "");
            addDraftMap.put("createTime", assetRevisionInfoBean.getData().getCreateTime());
            addDraftMap.put("creator", assetRevisionInfoBean.getData().getCreator());
            addDraftMap.put("dealDate", assetRevisionInfoBean.getData().getDealDate());
            addDraftMap.put("dealResult", assetRevisionInfoBean.getData().getDealResult());
            addDraftMap.put("description", assetRevisionInfoBean.getData().getDescription());
            addDraftMap.put("flag", "");
            addDraftMap.put("mobile", assetRevisionInfoBean.getData().getMobile());
            addDraftMap.put("objectId", assetRevisionInfoBean.getData().getObjectId());
            addDraftMap.put("status", "0");
            assetsServicingModel.saveOrUpdateAssetRevision(listener, false, addDraftMap, HTTP_TYPE_ADD_DRAFT);
        } else if (detailBean instanceof LeaveApplyInfoBean) {
            LeaveApplyInfoBean leaveApplyInfoBean = (LeaveApplyInfoBean) detailBean;
            addDraftMap.put("state", "0");
            addDraftMap.put("staffId", leaveApplyInfoBean.getData().getStaffId());
            addDraftMap.put("creator", leaveApplyInfoBean.getData().getCreator());
            addDraftMap.put("type", leaveApplyInfoBean.getData().getApplyType());
            addDraftMap.put("startTime", leaveApplyInfoBean.getData().getStartTime());
            addDraftMap.put("endTime", leaveApplyInfoBean.getData().getEndTime());
            addDraftMap.put("leaveTime", leaveApplyInfoBean.getData().getLeaveTime());
            addDraftMap.put("reason", leaveApplyInfoBean.getData().getLeaveContent());
            addDraftMap.put("objectId", leaveApplyInfoBean.getData().getAttaObjectId());
            addDraftMap.put("personType", leaveApplyInfoBean.getData().getPosictionType());
            addDraftMap.put("createTime", leaveApplyInfoBean.getData().getCreateTime());
            addDraftMap.put("flag", "");
            addDraftMap.put("assignee", "");
            assetsServicingModel.saveOrUpdateLeave(listener, false,
                    addDraftMap, HTTP_TYPE_ADD_DRAFT);
        } else if (detailBean instanceof BusinessTravelApplyInfoBean) {
            BusinessTravelApplyInfoBean businessTravelApplyInfoBean = (BusinessTravelApplyInfoBean) detailBean;
            {
                addDraftMap.put("state", "0");
                addDraftMap.put("staffId", businessTravelApplyInfoBean.getData().getStaffId());
                addDraftMap.put("orgId", businessTravelApplyInfoBean.getData().getOrgId());
                addDraftMap.put("creator", businessTravelApplyInfoBean.getData().getCreator());
                // ":00" is appended to both times, so a value ending in "09:30" is sent ending in
                // "09:30:00". A null time would be sent as "null:00".
                addDraftMap.put("startTime", businessTravelApplyInfoBean.getData().getStartTime() + ":00");
                addDraftMap.put("endTime", businessTravelApplyInfoBean.getData().getEndTime() + ":00");
                addDraftMap.put("evectionTime", businessTravelApplyInfoBean.getData().getEvectionTime());
                addDraftMap.put("address", businessTravelApplyInfoBean.getData().getAddress());
                addDraftMap.put("peerStaffIds", businessTravelApplyInfoBean.getData().getPeerStaffIds());
                addDraftMap.put("peerStaffNames", businessTravelApplyInfoBean.getData().getPeerStaffNames());
                addDraftMap.put("reason", businessTravelApplyInfoBean.getData().getEvectionContent());
                addDraftMap.put("objectId", businessTravelApplyInfoBean.getData().getAttaObjectId());
                addDraftMap.put("personType", businessTravelApplyInfoBean.getData().getPosictionType());
                addDraftMap.put("createTime", businessTravelApplyInfoBean.getData().getCreateTime());
                addDraftMap.put("flag", "");
                addDraftMap.put("assignee", "");
                assetsServicingModel.saveOrUpdateBusinessTravel(listener, false, addDraftMap,
                        HTTP_TYPE_ADD_DRAFT);
            }
        } else if (detailBean instanceof TripReimburseApplyInfoBean) {
            TripReimburseApplyInfoBean tripReimburseApplyInfoBean = (TripReimburseApplyInfoBean) detailBean;
            {
                addDraftMap.put("creator", tripReimburseApplyInfoBean.getData().getCreator());
                addDraftMap.put("createTime", tripReimburseApplyInfoBean.getData().getCreateTime());
                addDraftMap.put("beginTime", tripReimburseApplyInfoBean.getData().getBeginTime());
                addDraftMap.put("totalDay", tripReimburseApplyInfoBean.getData().getTotalDay());
                addDraftMap.put("destination", tripReimburseApplyInfoBean.getData().getDestination());
                addDraftMap.put("purpose", tripReimburseApplyInfoBean.getData().getPurpose());
                addDraftMap.put("transportCar", tripReimburseApplyInfoBean.getData().getTransportCar());
                addDraftMap.put("transportTrain", tripReimburseApplyInfoBean.getData().getTransportTrain());
                addDraftMap.put("transportAirplane", tripReimburseApplyInfoBean.getData().getTransportAirplane());
                addDraftMap.put("transportOther", tripReimburseApplyInfoBean.getData().getTransportOther());
                addDraftMap.put("transportOtherContent", tripReimburseApplyInfoBean.getData().getTransportOtherContent());
                addDraftMap.put("moneyUpper", tripReimburseApplyInfoBean.getData().getMoneyUpper());
                addDraftMap.put("moneyLower", tripReimburseApplyInfoBean.getData().getMoneyLower());
                addDraftMap.put("tripStaff", tripReimburseApplyInfoBean.getData().getTripStaff());
                // The trip detail rows go under "jsonTripReimburseDetailDTO" as a JSON array built
                // by Gson.
                addDraftMap.put("jsonTripReimburseDetailDTO", new Gson().toJson(tripReimburseApplyInfoBean.getData().getTripReimburseDetailList()));
                addDraftMap.put("objectId", tripReimburseApplyInfoBean.getData().getAttaObjectId());
                addDraftMap.put("status", "0");
                addDraftMap.put("flag", "");
                addDraftMap.put("assignee", "");
                assetsServicingModel.saveOrUpdateTripReimburse(listener, false, addDraftMap,
                        HTTP_TYPE_ADD_DRAFT);
            }
        } else if (detailBean instanceof WorkMealReimburseApplyInfoBean) {
            WorkMealReimburseApplyInfoBean workMealReimburseApplyInfoBean = (WorkMealReimburseApplyInfoBean) detailBean;
            {
                addDraftMap.put("overtimeDate", workMealReimburseApplyInfoBean.getData().getOvertimeDate());
                addDraftMap.put("totalStaff", workMealReimburseApplyInfoBean.getData().getTotalStaff());
                addDraftMap.put("purpose", workMealReimburseApplyInfoBean.getData().getPurpose());
                addDraftMap.put("overtimeStaff", workMealReimburseApplyInfoBean.getData().getOvertimeStaff());
                addDraftMap.put("moneyLower", workMealReimburseApplyInfoBean.getData().getMoneyLower());
                addDraftMap.put("moneyUpper", workMealReimburseApplyInfoBean.getData().getMoneyUpper());
                // This branch and the reception branch send the attachment id as "attaObjectId";
                // every other branch uses "objectId".
                addDraftMap.put("attaObjectId", workMealReimburseApplyInfoBean.getData().getAttaObjectId());
                addDraftMap.put("status", "0");
                addDraftMap.put("flag", "");
                addDraftMap.put("assignee", "");
                assetsServicingModel.saveOrUpdateWorkMealReimburseApply(listener, false, addDraftMap,
                        HTTP_TYPE_ADD_DRAFT);
            }
        } else if (detailBean instanceof ReceptionReimburseApplyInfoBean) {
            ReceptionReimburseApplyInfoBean receptionReimburseApplyInfoBean = (ReceptionReimburseApplyInfoBean) detailBean;
            {
                addDraftMap.put("unitName", receptionReimburseApplyInfoBean.getData().getUnitName());
                addDraftMap.put("receptionName", receptionReimburseApplyInfoBean.getData().getReceptionName());
                addDraftMap.put("receptionDate", receptionReimburseApplyInfoBean.getData().getReceptionDate());
                addDraftMap.put("receptionPlace", receptionReimburseApplyInfoBean.getData().getReceptionPlace());
                addDraftMap.put("receptionPerson", receptionReimburseApplyInfoBean.getData().getReceptionPerson());
                addDraftMap.put("accompanyPerson", receptionReimburseApplyInfoBean.getData().getAccompanyPerson());
                addDraftMap.put("operator", receptionReimburseApplyInfoBean.getData().getOperator());
                addDraftMap.put("moneyUpper", receptionReimburseApplyInfoBean.getData().getMoneyUpper());
                addDraftMap.put("moneyLower", receptionReimburseApplyInfoBean.getData().getMoneyLower());
                addDraftMap.put("attaObjectId", receptionReimburseApplyInfoBean.getData().getAttaObjectId());
                addDraftMap.put("status", "0");
                addDraftMap.put("flag", "");
                addDraftMap.put("assignee", "");
                assetsServicingModel.saveOrUpdateReceptionReimburseApply(listener, false, addDraftMap,
                        HTTP_TYPE_ADD_DRAFT);
            }
        } else if (detailBean instanceof CarApplyInfoBean) {
            // Car and meal drafts use "state", and they take objectId from getObjectId rather than
            // getAttaObjectId.
            CarApplyInfoBean carApplyInfoBean = (CarApplyInfoBean) detailBean;
            {
                addDraftMap.put("staffId", carApplyInfoBean.getData().getStaffId());
                addDraftMap.put("departmentId", carApplyInfoBean.getData().getDepartmentId());
                addDraftMap.put("department", carApplyInfoBean.getData().getDepartment());
                addDraftMap.put("useTime", carApplyInfoBean.getData().getUseTime());
                addDraftMap.put("useNumber", carApplyInfoBean.getData().getUseNumber());
                addDraftMap.put("carMessage", carApplyInfoBean.getData().getCarMessage());
                addDraftMap.put("carReason", carApplyInfoBean.getData().getCarReason());
                addDraftMap.put("objectId", carApplyInfoBean.getData().getObjectId());
                addDraftMap.put("state", "0");
                addDraftMap.put("assignee", "");
                addDraftMap.put("flag", "");
                assetsServicingModel.saveOrUpdateCarApply(listener,false,addDraftMap,HTTP_TYPE_ADD_DRAFT);
            }
        } else if (detailBean instanceof MealApplyInfoBean) {
            MealApplyInfoBean mealApplyInfoBean = (MealApplyInfoBean) detailBean;
            {
                addDraftMap.put("staffId", mealApplyInfoBean.getData().getStaffId());
                addDraftMap.put("departmentId", mealApplyInfoBean.getData().getDepartmentId());
                addDraftMap.put("department", mealApplyInfoBean.getData().getDepartment());
                addDraftMap.put("mealTime", mealApplyInfoBean.getData().getMealTime());
                addDraftMap.put("mealNumber", mealApplyInfoBean.getData().getMealNumber());
                addDraftMap.put("mealLocation", mealApplyInfoBean.getData().getMealLocation());
                addDraftMap.put("mealType", mealApplyInfoBean.getData().getMealType());
                addDraftMap.put("mealReason", mealApplyInfoBean.getData().getMealReason());
                addDraftMap.put("objectId", mealApplyInfoBean.getData().getObjectId());
                addDraftMap.put("state", "0");
                addDraftMap.put("assignee", "");
                addDraftMap.put("flag", "");
                assetsServicingModel.saveOrUpdateMealApply(listener,false,addDraftMap,HTTP_TYPE_ADD_DRAFT);
            }
        } else {
            // Reached when showWithdrawn never ran or passed a detail type with no draft mapping.
            // The successful withdraw reply alone then counts as success.
            showToast("撤回成功");
            finish();
        }
    }
}
