/*
 * Shows one meal application read-only, with its department, head count, time, type, reason and
 * attachments. onCreateView binds the views, reads the three ids from the arguments and builds one
 * shared response listener. It then asks for the meal type list, and only when that succeeds does
 * the same listener ask for the application itself, so the type list is in place before the type
 * text is resolved. Tapping an attachment opens a local copy from the receive folder if one
 * exists, and otherwise downloads it behind a progress dialog and opens it. onDestroyView releases
 * both models and dismisses any dialog still showing.
 */
package com.nordavik.school.approve.ui.fragment.mealapply;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.officeWork.bean.MealApplyInfoBean;
import com.nordavik.school.officeWork.bean.TypeListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

import org.json.JSONObject;

public class MealApplyDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener{
    public static final String LOG = "MealApplyDetailFragment";

    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;

    Unbinder unbinder;

    /**
     * Read from the arguments in initData and passed unchanged to getMealApplyInfo. They stay null
     * when the fragment has no arguments.
     */
    private String externalId;
    private String processId;
    private String taskId;
    /**
     * Request codes passed as "what" to the models and handed back in the listener callbacks, so
     * one listener can tell the two responses apart. HTTP_TYPE_GET_INFO is also used as the what
     * of downloads, but those report to a separate listener.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_MEAL_TYPE = 2;

    private MealApplyInfoBean mealApplyInfoBean;
    /**
     * Set from the first response and read by TextSelectUtil.setType when the info response
     * arrives. The chained requests ensure it is filled by then.
     */
    private TypeListBean mealTypeListBean;

    private ResouseModel resouseModel;
    private AssetsServicingModel assetModel;
    private DownloadListener downloadListener;
    /**
     * One listener is shared by both JSON requests and dispatches on what.
     */
    private OnResponseListener listener;
    /**
     * waitDialog covers JSON requests and progressDialog covers downloads. Each is built on first
     * use and then reused.
     */
    private ProgressDialog waitDialog = null;
    private ProgressDialog progressDialog = null;
    private ShowFileNameAdapter adapterFile;

    /**
     * The bundle keys must match the ones read back in initData.
     */
    public static MealApplyDetailFragment newInstance(String externalId, String processId, String taskId) {
        MealApplyDetailFragment fragment = new MealApplyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meal_apply_detail, null);
        unbinder = ButterKnife.bind(this, view);
        // The layout manager is set here, before initData attaches the adapter.
        rcvSet();

        // Order matters: initListener at once calls assetModel.getType, and its callbacks use
        // adapterFile, and both are created in initData.
        initData();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(manager);
    }


    private void initData() {
        if (getArguments() != null){
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }

        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(this);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once. Later requests only show it again if it is hidden.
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
                // The body must carry "result" and "flag" keys. A missing key throws
                // JSONException, which the catch below turns into the failure toast.
                try {
                    TLog.error("MealApplyDetailFragment======" + response.get());
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result =  jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as the string "true". Any other value shows the server's
                    // result text instead.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_MEAL_TYPE == what) {
                            mealTypeListBean = gson.fromJson(json, TypeListBean.class);

                            // The info request is sent only from here, so if the type request
                            // fails or returns a flag other than "true", the details are never
                            // loaded.
                            assetModel.getMealApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
                        }else if (HTTP_TYPE_GET_INFO == what) {
                            mealApplyInfoBean = gson.fromJson(json, MealApplyInfoBean.class);

                            tvDepartment.setText(mealApplyInfoBean.getData().getDepartment());
                            tvPersonNum.setText(mealApplyInfoBean.getData().getMealNumber());
                            // Keeps the first 16 characters. For a value like "yyyy-MM-dd
                            // HH:mm:ss" that drops ":ss". A shorter value throws, which ends in
                            // the failure toast.
                            tvDate.setText(mealApplyInfoBean.getData().getMealTime().substring(0, 16));
                            TextSelectUtil.setType(tvType, mealApplyInfoBean.getData().getMealType(), mealTypeListBean);
                            tvReason.setText(mealApplyInfoBean.getData().getMealReason());

                            // The adapter is updated only for a non-empty list. A null list throws
                            // and is caught below.
                            if (mealApplyInfoBean.getData().getSysAttaInfoList().size() > 0){
                                adapterFile.setDatas(mealApplyInfoBean.getData().getSysAttaInfoList());
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), result,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every error in parsing or filling the views, such as null data or a short
                    // time, ends in the same toast.
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after success and after failure, so the dialog is closed either
                // way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Starts the chain. Only the type request is sent here.
        assetModel.getType(listener, "3", HTTP_TYPE_GET_MEAL_TYPE);
    }


    @Override
    public void onItemClick(int position, String name, String url) {
        // Items with no name or no url are ignored.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(url)){
            return ;
        }
        // 先看手机上有没有下载，有直接打开，没有再调接口下载
        File file = new File(FileUtil.FILE_RECIEVE, name);
        // The local lookup uses the file name only, under FileUtil.FILE_RECIEVE.
        if(file != null && file.exists()){
            FileTypeUtil.openFile(file, getActivity());
        }else{
            // The regex "\\\\" matches one backslash, so "a\b\c.pdf" becomes "a/b/c.pdf" before
            // downloading.
            download(name, url.replaceAll("\\\\","/"));
        }
    }


    private void download(String fileName, String fileUrl){
        TLog.error("MealApplyDetailFragment===fileUrl===" + fileUrl);
        // Repeats the empty checks, since download can be called on its own.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(fileName)) {
            return ;
        }
        // Built on the first download and reused for each later one.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);   //进度条，在下载的时候实时更新进度
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }
                    // Progress is reset to 0 each time the reused dialog is shown, so a second
                    // download starts from empty.
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // Relies on onStart having created progressDialog first.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("MealApplyDetailFragment====下载成功====" + filePath);
                    // Opens the file at the path the downloader reports, not the path checked in
                    // onItemClick.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // Passes HTTP_TYPE_GET_INFO as what. Only downloadListener receives it.
        resouseModel.DownloadFile(HTTP_TYPE_GET_INFO, fileUrl, fileName, downloadListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Any later callback that touches them would fail.
        unbinder.unbind();
        // Both models are released and nulled. initData builds new ones on the next onCreateView.
        if (assetModel != null) {
            assetModel.release();
            assetModel = null;
        }

        if (resouseModel != null) {
            resouseModel.release();
            resouseModel = null;
        }
        // A download cancelled by the release reports only after the host is gone, so its
        // dialog is dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Also covers a JSON request still pending when the view is destroyed.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
