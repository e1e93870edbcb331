/*
 * Shows one appraisal appeal (raw score, item score, description and attachments) and lets the
 * user approve or reject it with a score and an opinion. onCreateView reads the arguments and
 * builds the models and file adapter. initListener then creates one response listener shared by
 * the load and submit requests, which the request code tells apart, and starts the load at once;
 * isInfo picks which AppraiseModel fetch is used. In detail mode the decision, opinion and submit
 * rows are hidden, and the loaded status does not reconfigure the form. Tapping an attachment
 * opens the local copy if one exists, or downloads it first behind a progress dialog.
 */
package com.nordavik.school.teachWork.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.InputFilterMinMax;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.teachWork.bean.AppraiseAppealInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppraiseAppealFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {


    public static final String LOG = "AppraiseAppealFragment";
    /**
     * Request codes passed as "what", so the shared listener can tell the info response from the
     * submit response.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;//获取申诉信息
    private static final int HTTP_TYPE_SUBMIT = 2;//提交审批

    @BindView(R.id.et_appraise_score)
    EditText etAppraiseScore;
    @BindView(R.id.tv_appeal_score)
    TextView tvAppealScore;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;

    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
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

    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Read-only mode from the arguments: initViewState hides the action rows, and the status-based
     * form setup after loading is skipped.
     */
    private boolean isDetail = false;
    /**
     * Chooses getAppraiseAppealFromInfo instead of getAppraiseAppealInfo for the initial load.
     */
    private boolean isInfo = false;
    private String id;
    private AppraiseModel appraiseModel;
    private ResouseModel resouseModel;

    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;

    Unbinder unbinder;
    /**
     * Set to true only when the loaded status is "1" or "5"; when true, submit refuses an empty
     * score.
     */
    private boolean isAppraiseApprove = false;

    /**
     * Stores the record id and both mode flags in the arguments, so initData can read them back,
     * including after the fragment is recreated.
     */
    public static AppraiseAppealFragment newInstance(String id, boolean isDetail, boolean isInfo) {
        AppraiseAppealFragment appraiseAppealFragment = new AppraiseAppealFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isDetail", isDetail);
        args.putBoolean("isInfo", isInfo);
        appraiseAppealFragment.setArguments(args);
        return appraiseAppealFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appraise_appeal, null);
        unbinder = ButterKnife.bind(this, view);
        // initData must run before initListener, because the listener starts the load through
        // appraiseModel, which initData creates; the adapter must also exist before a response can
        // fill it.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(linearLayoutManager);
    }


    /**
     * Without arguments both flags stay false and id stays null, and that null id is still passed
     * to the load request.
     */
    private void initData() {
        if (getArguments() != null) {
            isDetail = getArguments().getBoolean("isDetail");
            isInfo = getArguments().getBoolean("isInfo");
            id = getArguments().getString("id");
        }
        initViewState();
        appraiseModel = new AppraiseModel();
        resouseModel = new ResouseModel();
        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(this);
    }


    private ShowFileNameAdapter adapterFile;
    private AppraiseAppealInfoBean appraiseAppealInfoBean;

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created on the first request and reused afterwards; it cannot be
                // cancelled, so it stays up until onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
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
                    TLog.error("AppraiseAppealFragment======" + response.get());
                    String result = (String) response.get();
                    JSONObject jsonObject = new JSONObject(result);

                    // The body must be JSON with "result" and "flag" keys; a missing key makes
                    // getString throw, and the catch below shows the generic failure toast.
                    String message = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    Gson gson = new Gson();
                    // Only a flag of exactly "true" counts as success; otherwise the "result" text
                    // is shown as the error message.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            appraiseAppealInfoBean = gson.fromJson(result, AppraiseAppealInfoBean.class);
                            etAppraiseScore.setText(appraiseAppealInfoBean.getData().getRawScore());
                            tvAppealScore.setText(appraiseAppealInfoBean.getData().getItemScore());
                            tvContent.setText(appraiseAppealInfoBean.getData().getDiscription());
                            // An empty attachment list leaves the adapter as it was.
                            if (appraiseAppealInfoBean.getData().getAttaInfoList().size() > 0) {
                                adapterFile.setDatas(appraiseAppealInfoBean.getData().getAttaInfoList());
                            }

                            if (!isDetail) {
                                String status = appraiseAppealInfoBean.getData().getStatus();
                                // Status "1" or "5" clears the score and makes it editable,
                                // limited by InputFilterMinMax to 0 up to maxScore, and the
                                // buttons carry status "2" and "3". Example: status "5" with
                                // maxScore "10" lets the user type up to 10, and choosing rbCancel
                                // sends status "3".
                                if ("1".equals(status) || "5".equals(status)) {
                                    etAppraiseScore.setText("");
                                    isAppraiseApprove = true;
                                    //同意
                                    rbSure.setTag("2");
                                    //不同意
                                    rbCancel.setTag("3");
                                    etAppraiseScore.setEnabled(true);
                                    etAppraiseScore.setFilters(new InputFilter[]{new InputFilterMinMax(getActivity(), "0", appraiseAppealInfoBean.getData().getMaxScore())});
                                } else if ("2".equals(status) || "4".equals(status)) {
                                    isAppraiseApprove = false;
                                    etAppraiseScore.setEnabled(false);
                                    //同意
                                    rbSure.setTag("4");
                                    //不同意
                                    rbCancel.setTag("5");
                                }
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            Toast.makeText(getActivity(), R.string.submit_successed, Toast.LENGTH_SHORT).show();
                            // A successful submit closes the hosting activity.
                            getActivity().finish();
                        }


                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failures only show the generic toast; onFinish still dismisses the
                // wait dialog.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The load starts as soon as the listener exists, once per view creation.
        if (isInfo) {
            appraiseModel.getAppraiseAppealFromInfo(listener, id, HTTP_TYPE_GET_INFO);
        } else {
            appraiseModel.getAppraiseAppealInfo(listener, id, HTTP_TYPE_GET_INFO);
        }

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
     * Reused across submits; each of the eight keys is overwritten whenever its step is reached.
     */
    private Map<String, String> paramMap = new HashMap<>();

    /**
     * Checks run in this order: the score (only when isAppraiseApprove), then the opinion, then
     * the loaded data. Each failed check shows a toast and returns without sending, although score
     * and status may already be in the map.
     */
    public void submit() {
        String score = etAppraiseScore.getText().toString().trim();
        if (isAppraiseApprove && TextUtils.isEmpty(score)) {
            Toast.makeText(getActivity(), "请输入评价分", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("score", score);
        RadioButton radioButton;
        // If neither button is checked, rbCancel's tag is sent as the status.
        if (rbSure.isChecked()) {
            radioButton = rbSure;
        } else {
            radioButton = rbCancel;
        }
        paramMap.put("status", (String) radioButton.getTag());

        String idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "办理意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("notion", idea);


        // Stops a submit made before a successful info response has filled appraiseAppealInfoBean.
        if (appraiseAppealInfoBean == null || appraiseAppealInfoBean.getData() == null) {
            Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Record identifiers come from the loaded data, not from the id argument; complainPerson
        // is sent as checkUserId.
        paramMap.put("id", appraiseAppealInfoBean.getData().getId());
        paramMap.put("evalId", appraiseAppealInfoBean.getData().getEvalId());
        paramMap.put("itemId", appraiseAppealInfoBean.getData().getItemId());
        paramMap.put("checkUserId", appraiseAppealInfoBean.getData().getComplainPerson());
        paramMap.put("staffId", appraiseAppealInfoBean.getData().getStaffId());
        appraiseModel.approveAppraiseAppeal(listener, paramMap, HTTP_TYPE_SUBMIT);

    }


    public void initViewState() {
        if (isDetail) {
            llNextLink.setVisibility(View.GONE);
            llIdea.setVisibility(View.GONE);
            llSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int id, String name, String fileUrl) {
        // Files are matched by name inside FileUtil.FILE_RECIEVE, so any existing file with the
        // same name is opened without downloading.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(fileUrl)) return;
        File localFile = new File(FileUtil.FILE_RECIEVE, name);
        if (localFile == null || !localFile.exists()) {
            // Backslashes become forward slashes before downloading; for example "docs\a.pdf"
            // becomes "docs/a.pdf".
            fileUrl = fileUrl.replaceAll("\\\\", "/");
            download(name, fileUrl);
        } else {
            FileTypeUtil.openFile(localFile, getActivity());
        }

    }

    private void download(final String fileName, String url) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + url);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)) {
            return;
        }
        // The download listener is built on the first download and reused; every download uses
        // request code 1.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // Horizontal progress dialog with a range of 0 to 100, created once and reset
                    // to 0 each time it is shown.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        // 设置进度条风格，风格为长形
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // 设置ProgressDialog 标题
                        progressDialog.setTitle("提示");
                        // 设置ProgressDialog 提示信息
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        // 设置ProgressDialog 的进度条是否不明确
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载成功====" + filePath);
                    // Opens the file at the path the downloader reports, not at the path checked
                    // in onItemClick.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载失败====" + exception);
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        resouseModel.DownloadFile(1, url, fileName, downloadListener);

    }

    private DownloadListener downloadListener;
    private ProgressDialog progressDialog = null;

    @Override
    public void onDestroyView() {
        // Unbinds the views, releases and nulls both models, then dismisses any dialog still
        // showing so it does not outlive the view.
        super.onDestroyView();
        unbinder.unbind();
        if (appraiseModel != null) {
            appraiseModel.release();
            appraiseModel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
