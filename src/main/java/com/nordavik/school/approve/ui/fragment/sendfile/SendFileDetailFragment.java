/*
 * Shows the details of a document application and opens its attached files. onCreateView binds the
 * views, gives each of three lists its own layout manager, creates the models and three file-name
 * adapters that all report clicks here, then builds the response listener and asks for the detail
 * through showDoc. A successful response is parsed into an ApprovalDetailBean that fills the text
 * fields and file lists and shows or hides the note and approval-material sections. Clicking a
 * file opens a local copy if present, otherwise downloads it with a progress dialog and opens the
 * result.
 */
package com.nordavik.school.approve.ui.fragment.sendfile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.bean.ApprovalDetailBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.TLog;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

import org.json.JSONObject;

/**
 *发文申请详情
 */

public class SendFileDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {

    /**
     * Used only as a prefix in TLog messages.
     */
    public static final String LOG = "ApprovalDetailFragment";


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_apply_department)
    TextView tvApplyDepartment;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    Unbinder unbinder;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.ll_approve_data)
    LinearLayout llApproveData;
    @BindView(R.id.rcv_approve_data)
    RecyclerView rcvApproveData;


    /**
     * Starts as an empty bean from initData and is replaced by each parsed detail response;
     * download reads its base URL to complete relative file links.
     */
    private ApprovalDetailBean bean;
    private ApprovalMoel moel;
    private ResouseModel resouseModel;

    /**
     * One request code serves both the detail request and every file download; the response
     * listener only acts on this code.
     */
    public static final int HTTP_TYPE_GET_INFO = 1;
    /**
     * The main body, accessory and approval-material adapters all report clicks to this fragment,
     * so onItemClick treats them alike and uses only the name and URL.
     */
    private ShowFileNameAdapter mainbodyAdapter;
    private ShowFileNameAdapter accessoryAdapter;
    private ShowFileNameAdapter approveDataadapter;
    private OnResponseListener listener;
    /**
     * Built on the first download and reused for later ones.
     */
    private DownloadListener downloadListener;

    /**
     * Indeterminate wait dialog for the detail request, separate from progressDialog, which shows
     * download progress.
     */
    private ProgressDialog waitDialog = null;

    /**
     * Defaults to empty; initData overwrites both with the argument values, which may be null, and
     * showDoc treats null and empty the same.
     */
    private String taskId = "";
    private String processId = "";
    private ProgressDialog progressDialog = null;


    /**
     * Note the parameter order: processId first, then taskId.
     */
    public static SendFileDetailFragment newInstance(String processId, String taskId) {
        SendFileDetailFragment fragment = new SendFileDetailFragment();
        Bundle args = new Bundle();
        args.putString("taskId", taskId);
        args.putString("processId", processId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_file_detail, null);
        unbinder = ButterKnife.bind(this, view);
        // rcvSet and initData must run before initListener, because initListener ends by sending
        // the request, which needs the model and the adapters.
        rcvSet();
        initData();
        initListener();
        return view;
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, since RecyclerView rejects a layout
     * manager already attached to another one.
     */
    private void rcvSet() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(layoutManager2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvApproveData.setLayoutManager(layoutManager3);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Created on the first request and reused; it is not cancelable, so it stays until
                // onFinish.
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
                String json = (String) response.get();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // Success only when "flag" is the string "true"; otherwise the server's
                    // "result" text is shown. Parse or null errors show a failure message.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            TLog.error(LOG + "=GoDoOutDocInPhoneShow=====" + response.get());
                            bean = gson.fromJson(json, ApprovalDetailBean.class);
                            tvName.setText(bean.getData().getApplyName());
                            tvTittle.setText(bean.getData().getTitle());

                            tvName.setText(bean.getData().getApplyName());
                            tvTittle.setText(bean.getData().getTitle());
                            tvApplyDepartment.setText(bean.getData().getApplyOrgName());
                            // The creation time is shown as the raw string from the response.
                            tvApplyDate.setText(bean.getData().getCreateTime());
                            tvRemark.setText(bean.getData().getRemark());


                            //用来判断上级批注是否存在
                            if (bean.getData().getStartTask() != null
                                    && !TextUtils.isEmpty(bean.getData().getStartTask().getProcessResults())) {
                                llIdea.setVisibility(View.VISIBLE);
                                tvIdea.setText(bean.getData().getStartTask().getProcessResults());
                            } else {
                                llIdea.setVisibility(View.GONE);
                            }

                            //上传的文件类型
                            if (bean.getData().getAttaObjectOne() != null
                                    && bean.getData().getAttaObjectOne().size() > 0) {
                                // The main body and accessory lists are only updated when
                                // non-empty; an empty or missing list leaves the earlier adapter
                                // data and the section visible, unlike the approval-material
                                // section below, which is hidden.
                                mainbodyAdapter.setDatas(bean.getData().getAttaObjectOne());
                            }
                            if (bean.getData().getAttaObjectTwo() != null
                                    && bean.getData().getAttaObjectTwo().size() > 0) {
                                accessoryAdapter.setDatas(bean.getData().getAttaObjectTwo());
                            }
                            if (bean.getData().getAttaObjectList() != null
                                    && bean.getData().getAttaObjectList().size() > 0) {
                                llApproveData.setVisibility(View.VISIBLE);
                                approveDataadapter.setDatas(bean.getData().getAttaObjectList());
                            } else {
                                llApproveData.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Request failures get a network toast, separate from the parse-failure toast in
                // onSucceed.
                Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the wait dialog closes either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The request is sent only now, after listener has been assigned, so its callbacks have a
        // listener to reach.
        showDoc();
    }

    private void initData() {
        if (getArguments() != null) {
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        bean = new ApprovalDetailBean();
        moel = new ApprovalMoel();
        resouseModel = new ResouseModel();
        mainbodyAdapter = new ShowFileNameAdapter(getActivity());
        accessoryAdapter = new ShowFileNameAdapter(getActivity());
        approveDataadapter = new ShowFileNameAdapter(getActivity());
        rcvMainbody.setAdapter(mainbodyAdapter);
        rcvAccessory.setAdapter(accessoryAdapter);
        rcvApproveData.setAdapter(approveDataadapter);

        mainbodyAdapter.setOnItemClickListener(this);
        accessoryAdapter.setOnItemClickListener(this);
        approveDataadapter.setOnItemClickListener(this);
    }

    /**
     * Sends the detail request only when processId is non-empty; otherwise nothing is requested,
     * no dialog appears and the views stay blank. taskId is passed as it is, even when empty.
     */
    public void showDoc() {
        if (!TextUtils.isEmpty(processId)) {
            moel.GoDoOutDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);
        }

    }


    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        fileName = new File(fileName.replace('\\', '/')).getName();
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            return;
        }
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // The regex matches one backslash at a time, so "files\a.pdf" becomes "files/a.pdf"
            // before the download.
            fileUrl = fileUrl.replaceAll("\\\\", "/");
            download(fileName, fileUrl);
        }
    }

    private void download(String fileName, String url) {
        TLog.error("========" + LOG + "==fileUrl===" + url);
        // Any URL starting with "http", "https" included, is used as it is; anything else gets the
        // loaded detail's base URL prepended with no separator added, e.g. base plus
        // "/files/a.pdf".
        if (!url.startsWith("http")) {
            url = bean.getData().getBaseUrl() + url;
        }
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders,
                                    long allCount) {
                    // The dialog is built once; its initial progress of 10 is reset to 0 each time
                    // it is shown, so every download starts from an empty bar.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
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
                    // The bar's maximum is 100, so progress is taken as a percentage.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "===下载成功====" + filePath);
                    // Opens the path the downloader reports, not a path rebuilt from fileName.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A failed download closes the bar and shows a toast; nothing is opened.
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {
                }
            };
        }
        // Uses the same request code as the detail request and passes the trimmed file name along
        // with the resolved URL.
        resouseModel.DownloadFile(HTTP_TYPE_GET_INFO, url, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views, releases both models and nulls them so a repeated call skips them,
        // and dismisses whichever dialog is still showing.
        super.onDestroyView();
        unbinder.unbind();
        if (moel != null) {
            moel.release();
            moel = null;
        }

        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
