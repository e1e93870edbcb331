/*
 * Shows one reward record, chosen by the "id" intent extra, and lets the user approve or reject it
 * with a remark unless the "isDetail" extra is true, in which case the page is read-only. onCreate
 * binds the views, sets up the two lists, reads the extras, sets which controls are visible, then
 * builds one shared response listener and sends the info request. That same listener handles the
 * approval response, and the what code (1 for info, 2 for submit) tells the two apart. Tapping an
 * attachment opens a local copy from the receive folder, or downloads it first and then opens it.
 * onDestroy dismisses any showing dialog and releases both models.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.model.RewardModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.teachWork.adapter.RewardListAdapter;
import com.nordavik.school.teachWork.bean.RewardInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类 名：RewardInfoActivity
 * 描 述：评奖评优信息
 */
public class RewardInfoActivity extends TitleActivity implements ShowFileNameAdapter.OnItemClickListener {

    /**
     * Prefix for log lines written through TLog.
     */
    public static final String LOG = "RewardInfoActivity";

    // 请求标识
    private final static int HTTP_TYPE_GET_INFO = 1;
    /**
     * These codes are passed as "what" to the model and come back to the shared listener, where
     * they pick the branch of onSucceed to run.
     */
    private final static int HTTP_TYPE_SUBMIT = 2;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_study_year)
    TextView tvStudyYear;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.tv_reward_level)
    TextView tvRewardLevel;
    @BindView(R.id.tv_reward_rank)
    TextView tvRewardRank;
    @BindView(R.id.tv_reward_type)
    TextView tvRewardType;
    @BindView(R.id.tv_reward_money)
    TextView tvRewardMoney;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rcv_reward)
    RecyclerView rcvReward;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.rg_next_link)
    RadioGroup rgNextLink;
    @BindView(R.id.rb_sure)
    RadioButton rbSure;
    @BindView(R.id.rb_cancel)
    RadioButton rbCancel;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;


    //工具类
    private ProgressDialog waitDialog = null;
    /**
     * Sends both requests through the same listener field.
     */
    private RewardModel rewardModel;//数据交互类
    /**
     * Used only for attachment downloads.
     */
    private ResouseModel resouseModel;
    /**
     * Reused across submits, so each key is overwritten on every new attempt rather than cleared.
     */
    private Map<String, String> paramMap;//请求参数

    //数据
    private boolean isDetail = false;
    /**
     * Stays null until the info request succeeds; submit refuses to send while it or its data is
     * null.
     */
    private RewardInfoBean rewardInfoBean;
    /**
     * Shared by the info and submit requests, so dialog handling and error toasts behave the same
     * for both.
     */
    private OnResponseListener<String> listener;
    /**
     * Taken from the intent and passed to the info request as is, so a missing extra sends null.
     */
    private String id = "";
    /**
     * Lists attachments; clicks come back to this activity through onItemClick.
     */
    private ShowFileNameAdapter adapterFile;
    private RewardListAdapter adapterReward;

    //下载文件
    private ProgressDialog progressDialog = null;
    /**
     * Built on the first download and reused for every later one.
     */
    private DownloadListener downloadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_info);
        // Must run before rcvSet and initData, because both touch the bound views.
        ButterKnife.bind(this);
        setStatusBar(true);
        rcvSet();//RecyclerView 设置管理器
        initData();//初始化数据
        // Runs last because it uses rewardModel, which initData creates, and it sends the first
        // request.
        initListener();//初始化结果监听器
    }

    /**
     * RecyclerView 设置管理器
     */
    private void rcvSet() {
        // Each list gets its own manager, because a layout manager can be attached to only one
        // RecyclerView.
        LinearLayoutManager rcvRewardManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvReward.setLayoutManager(rcvRewardManager);
        LinearLayoutManager rcvFileManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(rcvFileManager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        // Called after isDetail is read, because it chooses the layout from that flag.
        initViewState();
        rewardModel = new RewardModel();
        resouseModel    = new ResouseModel();
        paramMap = new HashMap<>();

        //文件列表
        adapterFile = new ShowFileNameAdapter(this);
        adapterFile.setOnItemClickListener(this);
        rcvFile.setAdapter(adapterFile);
        //奖励学生
        adapterReward = new RewardListAdapter(this);
        rcvReward.setAdapter(adapterReward);

    }

    /**
     * 初始化结果监听器
     */
    private void initListener() {
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The wait dialog is created once and reused for both requests; the isShowing
                // check prevents a second show while it is already up.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(RewardInfoActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // A missing "result" or "flag" key, malformed JSON, or an unparsable amount all
                // end in the catch, which shows the generic failure toast.
                try {
                    TLog.error(LOG + "======" + response.get());
                    String json = response.get();
                    JSONObject object = new JSONObject(json);
                    String result = object.getString("result");//返回结果
                    String flag = object.getString("flag");

                    Gson gson = new Gson();
                    // The flag is compared as a string, so only the exact text "true" counts as
                    // success.
                    if ("true".equals(flag)) {//返回成功
                        if(HTTP_TYPE_GET_INFO == what){
                            //获取奖励信息
                            rewardInfoBean = gson.fromJson(json, RewardInfoBean.class);
                            //设置数据
                            tvName.setText(rewardInfoBean.getData().getName());
                            tvStudyYear.setText(rewardInfoBean.getData().getXnName());
                            TextSelectUtil.setTermType(tvTerm,rewardInfoBean.getData().getXqType());
                            TextSelectUtil.setRewardLevel(tvRewardLevel,rewardInfoBean.getData().getRewardLevel());
                            TextSelectUtil.setRewardRank(tvRewardRank,rewardInfoBean.getData().getRewardRank());
                            TextSelectUtil.setRewardType(tvRewardType,rewardInfoBean.getData().getRewardType());
                            // The amount arrives as a string and is shown with two decimals; for
                            // example "1500" becomes "￥1500.00" and "12.5" becomes "￥12.50".
                            float money = Float.valueOf(rewardInfoBean.getData().getMoneyNum());
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            tvRewardMoney.setText("￥"+decimalFormat.format(money));
                            tvContent.setText(rewardInfoBean.getData().getContent());
                            //奖励学生
                            if(rewardInfoBean.getData().getRewardStudentVoList() != null && rewardInfoBean.getData().getRewardStudentVoList().size() > 0){
                                adapterReward.setDatas(rewardInfoBean.getData().getRewardStudentVoList());
                            }
                            //文件信息
                            if(rewardInfoBean.getData().getSysAttaInfoList() != null && rewardInfoBean.getData().getSysAttaInfoList().size() >0){
                                adapterFile.setDatas(rewardInfoBean.getData().getSysAttaInfoList());
                            }
                            //审批信息
                            if("1".equals(rewardInfoBean.getData().getStatus())){//待审批
                                tvResult.setText("审核中");
                            }else if("2".equals(rewardInfoBean.getData().getStatus())){//通过
                                tvResult.setText("同意");
                            }else if("3".equals(rewardInfoBean.getData().getStatus())){//拒绝
                                tvResult.setText("驳回");
                            }
                            //详情
                            if(isDetail){
                                if(!TextUtils.isEmpty(rewardInfoBean.getData().getRemark())){
                                    etIdea.setText(rewardInfoBean.getData().getRemark());
                                }else{
                                    etIdea.setText("无");
                                }
                            }
                        }else if(HTTP_TYPE_SUBMIT == what){//审批成功
                            showToast(R.string.approve_successed);
                            // After a successful approval the screen closes, so no second submit
                            // can be sent from it.
                            RewardInfoActivity.this.finish();
                        }

                    } else {//返回失败
                        // When the flag is not "true", the server's own result message is shown.
                        showToast(result);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.approve_failed);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Transport failures show the same toast for both request types.
                showToast(R.string.approve_failed);
            }

            @Override
            public void onFinish(int what) {
                // Runs for both requests, so the wait dialog shown in onStart is always paired
                // with a dismiss here.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Sends the info request right away, which fills the screen when it succeeds.
        rewardModel.getRewardInfo(listener,id,HTTP_TYPE_GET_INFO);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    public void submit() {
        //1.拼装参数，发送请求
        String status = rbSure.isChecked() ? "2" : "3";//通过
        // Status is put before the remark check, so an early return leaves it in the map until the
        // next attempt overwrites it.
        paramMap.put("status", status);
        String idea = etIdea.getText().toString().trim();
        // The remark is trimmed first, so a remark of only spaces also blocks the submit.
        if(TextUtils.isEmpty(idea)){
            showToast("请输入审批意见");
            return;
        }else{
            paramMap.put("remark", idea);
        }
        // This guards a submit made before the info request succeeded.
        if (rewardInfoBean == null || rewardInfoBean.getData() == null) {
            showToast(R.string.approve_failed);
            return;
        }
        // The loaded record is sent back whole, with only status and remark taken from the user's
        // input.
        paramMap.put("id", rewardInfoBean.getData().getId());
        paramMap.put("xnId", rewardInfoBean.getData().getXnId());
        paramMap.put("xqId", rewardInfoBean.getData().getXqId());
        paramMap.put("name", rewardInfoBean.getData().getName());
        paramMap.put("attaObjectId", rewardInfoBean.getData().getAttaObjectId());
        paramMap.put("rewardLevel", rewardInfoBean.getData().getRewardLevel());
        paramMap.put("rewardRank", rewardInfoBean.getData().getRewardRank());
        paramMap.put("rewardType", rewardInfoBean.getData().getRewardType());
        paramMap.put("moneyNum", rewardInfoBean.getData().getMoneyNum());
        paramMap.put("content", rewardInfoBean.getData().getContent());
        paramMap.put("studentXh", rewardInfoBean.getData().getStudentXh());
        rewardModel.approvalReward(listener, paramMap, HTTP_TYPE_SUBMIT);

    }

    //设置显示状态
    private void initViewState() {
        // Detail mode hides the choice buttons and the submit bar, shows the result, and locks the
        // idea field; approval mode does the reverse.
        if (isDetail) {//审批详情
            setTitle("奖励通知");
            rgNextLink.setVisibility(View.GONE);
            tvResult.setVisibility(View.VISIBLE);
            etIdea.setEnabled(false);
            rlSubmit.setVisibility(View.GONE);
        } else {//审批
            rgNextLink.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.GONE);
            etIdea.setEnabled(true);
            rlSubmit.setVisibility(View.VISIBLE);
            setTitle("奖励管理");
        }
    }

    // ----------------------点击文件下载-----------------------------------------------
    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)){
            return;
        }
        // The local copy is found only by file name in the receive folder, so any existing file
        // with that name is opened without downloading.
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (file != null && file.exists()) {//打开文件
            FileTypeUtil.openFile(file, this);
        } else {//下载文件
            // The regex "\\\\" matches a single backslash, so a URL like "a\b\c.pdf" becomes
            // "a/b/c.pdf" before the download.
            download(fileName,fileUrl.replaceAll("\\\\","/"));
        }

    }
    // ----------------------开始下载-------------------------------------------
    private void download(String name,String fileUrl) {
        TLog.error("========ApprovalDetailFragment=="+"fileUrl==="+fileUrl);
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(fileUrl)){
            return ;
        }
        // The listener and its progress dialog are created once; later downloads reuse them.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(RewardInfoActivity.this);// 进度条，在下载的时候实时更新进度，提高用户友好度
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);// 设置是否是不明确的状态
                        progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // Progress is reset to 0 on every show, which overrides the 10 set when
                        // the dialog was built.
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // The value is applied as is against a maximum of 100.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====" + "下载成功====" + filePath);
                    // Opens the file at the path the download reports.
                    FileTypeUtil.openFile(new File(filePath), RewardInfoActivity.this);
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    // 错误，关闭进度框并提示
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showToast("下载失败");
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // Every download uses what code 1.
        resouseModel.DownloadFile(1, fileUrl, name, downloadListener);

    }
    // ----------------------------结束--------------------------------------

    //--------------------销毁资源-------------------------------
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any showing dialog, so none outlives the activity window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        //释放资源，避免内存溢出
        if (rewardModel != null) {
            // Releases each model and nulls it, so the release runs only once.
            rewardModel.release();
            rewardModel = null;
        }
        if(resouseModel != null){
            resouseModel.release();
            resouseModel = null;
        }
    }
}
