/*
 * Shows the details of one incoming document for a task, and lets the user enter an instruction,
 * submit it, keep it as a local draft, or open attached files. onCreateView binds the views, then
 * initData reads processId and taskId from the arguments, builds the two file-list adapters and
 * the models, and restores any draft. rcvSet adds the layout managers, and initListener builds the
 * shared response listener and sends the detail request. That one listener handles both the detail
 * reply and the submit reply, and it tells them apart by the request code passed as "what".
 * Tapping a file opens a local copy in the receive directory or downloads it first, and
 * onDestroyView unbinds the views, releases both models and closes the dialogs.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.bean.ApprovalDetailBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CrculationFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {
    public static final String LOG = "CrculationFragment";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_comeid)
    TextView tvComeid;
    @BindView(R.id.tv_gotime)
    TextView tvGotime;
    @BindView(R.id.tv_recordDate)
    TextView tvRecordDate;
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.tv_urgency)
    TextView tvUrgency;
    @BindView(R.id.tv_comeType)
    TextView tvComeType;
    @BindView(R.id.tv_educationTeaching)
    TextView tvEducationTeaching;
    @BindView(R.id.tv_comeNum)
    TextView tvComeNum;
    @BindView(R.id.tv_pageNum)
    TextView tvPageNum;

    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;

    @BindView(R.id.ll_selecttype)
    LinearLayout llSelecttype;

    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    Unbinder unbinder;


    private ApprovalDetailBean bean;
    private ApprovalMoel moel;
    private ResouseModel resouseModel;
    private String taskId;
    private String processId;
    /**
     * Shared by the detail request and the submit request; it is only assigned in initListener, so
     * approve relies on onCreateView having already run.
     */
    private OnResponseListener listener;
    /**
     * Built on the first download and reused for every later download, together with
     * progressDialog.
     */
    private DownloadListener downloadListener;
    /**
     * Created on the first request start and reused after that; onStart shows it and onFinish
     * dismisses it, for both request types.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Request codes sent with each model call and returned as "what", so the shared listener knows
     * which reply it is handling.
     */
    private final int HTTP_TYPE_GET_INFO = 1;
    private final int HTTP_TYPE_APPROVE = 2;

    private ShowFileNameAdapter adapterMainbody, adapterAccessory;

    /**
     * Fixed values sent with every submit as the step number, process state and type; nothing in
     * this class changes them.
     */
    private String stepNum = "6";
    private String type = "";
    private String processState = "1";

    /**
     * The two ids are stored as arguments and read back in initData, so they survive fragment
     * re-creation.
     */
    public static CrculationFragment newInstance(String processId, String taskId) {
        CrculationFragment fragment = new CrculationFragment();

        Bundle args = new Bundle();
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crculation, null);
        // Binding has to come first, because initData, rcvSet and initListener all touch bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // initData must run before initListener, which uses the moel, processId and taskId that
        // initData sets.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * 设置rcv的布局
     */
    private void rcvSet() {
        LinearLayoutManager mainbodyLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(mainbodyLayoutManager);

        LinearLayoutManager accessoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(accessoryLayoutManager);

    }

    private void initListener() {

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage("正在加载中，请稍等...");
                    waitDialog.setCancelable(false);
                }

                // The show only happens if the dialog is not already visible, so back-to-back
                // requests share one dialog.
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                // The body must be JSON with "flag" and "result" string keys. If either key is
                // missing, a JSONException is thrown and a failure message is shown.
                String json = (String) response.get();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // The flag is compared as a string, so a boolean JSON true is read through
                    // getString as "true"; any other flag shows the server's result text as the
                    // message.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            // 收文详情返回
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

                            // An empty list leaves the adapter unchanged, so the file lists only
                            // update when the reply has entries.
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                adapterMainbody.setDatas(bean.getData().getAttaObjectOne());
                            }
                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                adapterAccessory.setDatas(bean.getData().getAttaObjectTwo());
                            }

                        } else if (HTTP_TYPE_APPROVE == what) {
                            // 批示提交返回
                            TLog.error(LOG+"====SaveOrUpdate====="+response.get());
                            Toast.makeText(getActivity(),"处理成功",Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"处理失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Only shows the message; the wait dialog is closed in onFinish.
                Toast.makeText(getActivity(),"处理失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if(waitDialog != null && waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
            }
        };

        // The detail request is sent as soon as the listener exists; its reply fills in the views
        // and the file lists.
        moel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    private void initData() {
        // Without arguments, taskId and processId stay null and are passed on as null.
        if (getArguments() != null) {
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }

        adapterMainbody = new ShowFileNameAdapter(getActivity());
        rcvMainbody.setAdapter(adapterMainbody);
        adapterMainbody.setOnItemClickListener(this);

        adapterAccessory = new ShowFileNameAdapter(getActivity());
        rcvAccessory.setAdapter(adapterAccessory);
        adapterAccessory.setOnItemClickListener(this);

        // A placeholder bean, so that bean is never null before the detail reply arrives.
        bean = new ApprovalDetailBean();
        moel = new ApprovalMoel();
        resouseModel = new ResouseModel();

        // 判断sp是否有批示内容，并显示
        if(!TextUtils.isEmpty(SpUtils.readStringValue(getContext(),taskId))){
            etIdea.setText(SpUtils.readStringValue(getContext(),taskId));
        }
    }

    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {

        // Both a name and a URL are needed; a tap missing either does nothing.
        if(!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileUrl)){
            // 判断是否已经下载，已下载直接打开，否则先下载
            File file = new File(FileUtil.FILE_RECIEVE,fileName);
            // A name that resolves outside the receive directory is ignored without a message.
            if (!isInsideReceiveDir(file)) {
                return;
            }
            if(file != null && file.exists()){
                FileTypeUtil.openFile(file, getActivity());
            } else{
                // Each backslash becomes a forward slash, for example "upload\2\a.pdf" becomes
                // "upload/2/a.pdf".
                download(fileName, fileUrl.replaceAll("\\\\","/"));
            }
        }
    }

    /**
     * Compares canonical paths, so ".." parts are resolved first. For example, if the directory
     * resolves to /data/recv, then /data/recv/../x.doc becomes /data/x.doc and is rejected. The
     * separator added to the base stops /data/recv2/x.doc from matching.
     */
    private static boolean isInsideReceiveDir(File file) {
        try {
            String base = new File(FileUtil.FILE_RECIEVE, ".").getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the directory.
            return false;
        }
    }

    @OnClick({R.id.tv_approvel, R.id.tv_save})
    public void onViewClicked(View view) {
        // Both buttons share this handler, so the view id selects the action.
        switch (view.getId()) {
            case R.id.tv_approvel:
                approve();
                break;
            case R.id.tv_save:

                // Only a non-empty trimmed text is saved; an empty text leaves any earlier draft
                // in place.
                if(!TextUtils.isEmpty(etIdea.getText().toString().trim())){
                    SpUtils.saveStringValue(getContext(),taskId,etIdea.getText().toString().trim());

                }else{
                    Toast.makeText(getActivity(),"批示内容为空",Toast.LENGTH_SHORT).show();
                }

                // The host activity finishes in both branches, whether or not a draft was saved.
                getActivity().finish();

                break;
        }
    }

    /**
     * 批示
     */
    private void approve() {

        String idea = etIdea.getText().toString().trim();

        if(TextUtils.isEmpty(idea)){
            Toast.makeText(getActivity(), R.string.approve_idea_not_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // The reply arrives in the shared listener under HTTP_TYPE_APPROVE; on success it shows a
        // message and refreshes the host activity.
        moel.SaveOrUpdate(listener, stepNum, processState, idea, type, taskId, "", HTTP_TYPE_APPROVE);
    }

    /**
     * Used only for downloads, separate from waitDialog, which covers the model requests.
     */
    private ProgressDialog progressDialog = null;

    /**
     * 下载相关文件
     *
     * @param fileName 文件名
     * @param fileUrl  文件地址
     */
    private void download(String fileName, String fileUrl) {
        TLog.error(LOG + "==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }

        // A relative URL gets the base URL from the loaded detail in front of it, for example
        // "upload/a.pdf" becomes the base URL followed by "upload/a.pdf"; "https" URLs also pass
        // this check unchanged.
        if (!fileUrl.startsWith("http")) {  // 相对路径补全为完整地址
            fileUrl = bean.getData().getBaseUrl() + fileUrl;
        }

        if (null == downloadListener) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle(getString(R.string.tip));
                        progressDialog.setMessage(getString(R.string.loading));
                        // With a maximum of 100, the progress value passed in onProgress is shown
                        // as a percentage.
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }
                    if(progressDialog != null && !progressDialog.isShowing()){
                        // Progress is reset to 0 each time the dialog is shown, so a reused dialog
                        // does not show the previous download's value.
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

                    TLog.error(LOG + "==下载成功====" + filePath);
                    // Opens the file at the path the download reports.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // Request code 1 is fixed; every download goes through the single shared listener.
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are released before the models, so any later callbacks find null view fields.
        unbinder.unbind();
        if (moel != null) {
            moel.release();
            moel = null;
        }
        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        // Both dialogs are dismissed here, because either one may still be showing when the view
        // is torn down.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
