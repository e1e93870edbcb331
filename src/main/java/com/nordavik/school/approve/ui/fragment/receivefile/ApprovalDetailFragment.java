/*
 * Shows the details of a received document for one process and task: the title, the sender, the
 * numbers, the dates, the secrecy and urgency, the start task's process results and three lists of
 * attachment names. onCreateView binds the views, gives each list a layout and an adapter, then
 * builds the response callbacks and calls showDoc. showDoc requests the data only when processId
 * is set. Tapping an attachment opens the local copy under FileUtil.FILE_RECIEVE if it exists;
 * otherwise it downloads the file through resouseModel and opens it when done.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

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
import com.nordavik.school.common.utils.TextSelectUtil;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class ApprovalDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {

    public static final String LOG = "ApprovalDetailFragment";
    /**
     * Request id sent with GoDoDocInPhoneShow and checked in onSucceed.
     */
    public static final int HTTP_TYPE_GET_INFO = 1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_comeid)
    TextView tvComeid;
    @BindView(R.id.tv_comeType)
    TextView tvComeType;
    @BindView(R.id.tv_educationTeaching)
    TextView tvEducationTeaching;
    @BindView(R.id.tv_comeNum)
    TextView tvComeNum;
    @BindView(R.id.tv_pageNum)
    TextView tvPageNum;
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.tv_urgency)
    TextView tvUrgency;
    @BindView(R.id.tv_gotime)
    TextView tvGotime;
    @BindView(R.id.tv_recordDate)
    TextView tvRecordDate;
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.rcv_approve_data)
    RecyclerView rcvApproveData;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.ll_approve_data)
    LinearLayout llApproveData;
    Unbinder unbinder;
    private DownloadListener downloadListener;
    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;
    private ApprovalMoel moel; // 请求
    private ShowFileNameAdapter mainbodyAdapter;
    private ShowFileNameAdapter accessoryAdapter;
    private ShowFileNameAdapter approveDataadapter;
    /**
     * Starts as an empty bean and is replaced by the parsed response; download reads its base url,
     * so relative attachment urls need a loaded response.
     */
    private ApprovalDetailBean bean;
    private String taskId = "";
    /**
     * Defaults to empty, so a fragment made without arguments never sends a request; showDoc
     * checks only this id.
     */
    private String processId = "";
    /**
     * Horizontal download dialog, kept apart from waitDialog, which covers the detail request.
     */
    private ProgressDialog progressDialog = null;
    /**
     * 资源下载model
     */
    private ResouseModel resouseModel;

    /**
     * The first argument is stored as processId and the second as taskId.
     */
    public static ApprovalDetailFragment newInstance(String name, String category) {
        ApprovalDetailFragment frag = new ApprovalDetailFragment();
        Bundle args = new Bundle();
        args.putString("taskId", category);
        args.putString("processId", name);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_approvaldetail, null);
        unbinder = ButterKnife.bind(this, view);

        // Layout managers are set first, then initData attaches the adapters, and initListener
        // runs last because it fires the request through the model made in initData.
        rcvSet();
        initData();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(layoutManager1);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvApproveData.setLayoutManager(layoutManager2);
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
        // All three lists report taps to this fragment's onItemClick, which treats them alike.
        mainbodyAdapter.setOnItemClickListener(this);
        accessoryAdapter.setOnItemClickListener(this);
        approveDataadapter.setOnItemClickListener(this);


    }

    private void initListener() {
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Made on the first request and reused; it cannot be cancelled, so it stays up
                // until onFinish or onDestroyView dismisses it.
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
            public void onSucceed(int what, Response<String> response) {
                String json = response.get();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // Only the exact text true in flag counts as success; any other value toasts
                    // the server's result message.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            TLog.error("======ApprovalDetailFragment==GoDoDocInPhoneShow=====" + response.get());
                            bean = gson.fromJson(json, ApprovalDetailBean.class);
                            tvName.setText(bean.getData().getApplyName());
                            tvTittle.setText(bean.getData().getTitle());
                            tvCompany.setText(bean.getData().getToUnit());
                            tvComeid.setText(bean.getData().getToNumber());
                            tvRecordDate.setText(bean.getData().getWrittenDate());
                            tvEndDate.setText(bean.getData().getDoEndDate());
                            tvComeType.setText(bean.getData().getToMethod());
                            tvEducationTeaching.setText(bean.getData().getDocumentType());
                            tvComeNum.setText(bean.getData().getDocumentNumber());
                            tvPageNum.setText(bean.getData().getPageNum());
                            TextSelectUtil.setSecrecyDegree(tvSecret, bean.getData().getSecrecyDegree());
                            TextSelectUtil.setUrgencyDegree(tvUrgency, bean.getData().getUrgencyDegree());
                            tvGotime.setText(bean.getData().getReceiptDate());
                            // The comment row shows only when there is a start task with non-empty
                            // process results, and is hidden otherwise.
                            if (bean.getData().getStartTask() != null && !TextUtils.isEmpty(bean.getData().getStartTask().getProcessResults())) {
                                llIdea.setVisibility(View.VISIBLE);
                                tvIdea.setText(bean.getData().getStartTask().getProcessResults());
                            } else {
                                llIdea.setVisibility(View.GONE);
                            }
                            // The main body and attachment lists are filled only when non-empty,
                            // and no visibility is changed for them, unlike the approval-data
                            // section below.
                            if (bean.getData().getAttaObjectOne() != null && bean.getData().getAttaObjectOne().size() > 0) {
                                mainbodyAdapter.setDatas(bean.getData().getAttaObjectOne());
                            }

                            if (bean.getData().getAttaObjectTwo() != null && bean.getData().getAttaObjectTwo().size() > 0) {
                                accessoryAdapter.setDatas(bean.getData().getAttaObjectTwo());
                            }

                            if (bean.getData().getAttaObjectList() != null && bean.getData().getAttaObjectList().size() > 0) {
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
                    // Missing keys, malformed JSON or a null data object all land here and show
                    // the parse-failure toast.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Network failures get their own toast, separate from the parse-failure one;
                // onFinish still closes the wait dialog.
                Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Sends the detail request only after the callbacks exist, since showDoc passes listener
        // to the model.
        showDoc();
    }

    @Override
    public void onDestroyView() {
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
        // Both dialogs are dismissed here so neither stays attached after the view is gone.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示公文详情
     */
    public void showDoc() {
        // An empty or null processId sends nothing, and the views stay as inflated.
        if (!TextUtils.isEmpty(processId)) {
            moel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);
        }

    }

    @Override
    public void onItemClick(int position, String attchName, String attchUrl) {
        if (!TextUtils.isEmpty(attchName) && !TextUtils.isEmpty(attchUrl)) {

            //判断文件是否存在
            java.io.File f = new File(FileUtil.FILE_RECIEVE, attchName);
            // The local copy is looked up by attachment name inside FileUtil.FILE_RECIEVE; a name
            // that resolves outside that folder, such as ../a.pdf, ends the tap with nothing
            // opened or downloaded.
            if (!isInReceiveFolder(f)) {
                return;
            }
            // An existing file is opened as it is, with no download.
            if (f != null && f.exists())//存在，直接打开
            {
                FileTypeUtil.openFile(f, getActivity());
            } else        //没有 下载然后打开
            {
                // Backslashes in the url become forward slashes, so a\b\c.pdf is requested as
                // a/b/c.pdf.
                download(attchName, attchUrl.replaceAll("\\\\", "/"));
            }
        }
    }

    private boolean isInReceiveFolder(File f) {
        try {
            // Both paths are made canonical so that .. segments and links resolve before the
            // comparison; any IOException rejects the file.
            String base = new File(FileUtil.FILE_RECIEVE).getCanonicalPath();
            String path = f.getCanonicalPath();
            // A separator is appended before the prefix test so a sibling folder that shares the
            // prefix fails: with base /d/recv, /d/recv/x.pdf passes but /d/recv2/x.pdf does not.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载文档
     */
    private void download(String name, String attchUrl) {
        TLog.error("========ApprovalDetailFragment==" + "fileUrl===" + attchUrl);

        // Urls that do not start with http are treated as relative and prefixed with the base url
        // of the loaded bean; https urls also pass this test unchanged.
        if (!attchUrl.startsWith("http"))
            attchUrl = bean.getData().getBaseUrl() + attchUrl;

        // The listener is created on the first download and reused, along with its dialog, for
        // later ones.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        // Progress runs from 0 to 100; it is reset to 0 each time the dialog is
                        // shown, and onProgress writes the reported value into it.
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
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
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
                    TLog.error(LOG + "===下载成功====" + filePath);
                    // Opens the file at the path the downloader reports once the download
                    // completes.
                    FileTypeUtil.openFile(new File(filePath), ApprovalDetailFragment.this.getActivity());
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }

        // Passes the attachment name and the full url to the model; progress, errors and opening
        // are handled by downloadListener.
        resouseModel.DownloadFile(1, attchUrl, name, downloadListener);
    }

}
