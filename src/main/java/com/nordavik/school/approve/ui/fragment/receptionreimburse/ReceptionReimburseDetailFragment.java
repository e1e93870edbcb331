/*
 * Shows one reception reimbursement application read-only and lets the user open its attached
 * files. onCreateView binds the views and reads the ids from the arguments, then initListener
 * builds a shared response listener and sends the info request at once. A reply whose flag is
 * "true" is parsed with Gson into the bean and copied into the text views and the file list.
 * Tapping a file opens a copy already in FileUtil.FILE_RECIEVE, or downloads it through
 * resouseModel and opens it when the download finishes. onDestroyView unbinds the views, releases
 * both models and dismisses any dialog still showing.
 */
package com.nordavik.school.approve.ui.fragment.receptionreimburse;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.nordavik.school.approve.bean.ReceptionReimburseApplyInfoBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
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
 * Implements the adapter's item click so that taps on attachment rows come back to onItemClick
 * with the row's file name and path.
 */
public class ReceptionReimburseDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {
    public static final String LOG = "ReceptionReimburseDetailFragment";
    /**
     * 请求类型 获取单个信息
     */
    private static final int HTTP_TYPE_GET_INFO = 1;

    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_accompany_person_num)
    TextView tvAccompanyPersonNum;
    @BindView(R.id.tv_money_upper)
    TextView tvMoneyUpper;
    @BindView(R.id.tv_money_lower)
    TextView tvMoneyLower;
    @BindView(R.id.tv_operator)
    TextView tvOperator;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * view fields.
     */
    Unbinder unbinder;

    /**
     * 服务器请求listener
     */
    private OnResponseListener listener;

    /**
     * Sends the info request; it is released and set to null in onDestroyView, and the null check
     * there skips a second release.
     */
    private AssetsServicingModel assetModel;
    private ResouseModel resouseModel;
    /**
     * Filled from the arguments in initData; externalId and processId go into the info request.
     */
    private String externalId;
    private String processId;
    private String taskId;
    private ReceptionReimburseApplyInfoBean receptionReimburseApplyInfoBean;
    /**
     * Created lazily on the first download start and reused by later downloads, while waitDialog
     * covers only the info request.
     */
    private ProgressDialog progressDialog = null;
    private ProgressDialog waitDialog = null;

    /**
     * 文件名适配器
     */
    private ShowFileNameAdapter adapterFile;
    /**
     * 文件下载监听
     */
    private DownloadListener downloadListener;

    /**
     * Stores the three ids under the same keys that initData reads back, so a key changed in one
     * place must also change in the other.
     */
    public static ReceptionReimburseDetailFragment newInstance(String externalId, String processId, String taskId) {
        ReceptionReimburseDetailFragment fragment = new ReceptionReimburseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_* attributes on the layout's root are not
        // resolved against container.
        View view = inflater.inflate(R.layout.fragment_reception_reimburse_detail, null);
        unbinder = ButterKnife.bind(this, view);
        // initData must run before initListener, because initListener sends the request right away
        // using the ids and assetModel that initData sets.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(linearLayoutManager);
    }

    /**
     * With no arguments the ids stay null and the request is still sent with those null values.
     */
    private void initData() {
        if (getArguments() != null) {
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
        // One listener handles every request from assetModel and tells them apart by the what
        // code.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The wait dialog is built once and is not cancelable, so it stays until onFinish
                // dismisses it after either success or failure.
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
                // A missing "result" or "flag" key, bad JSON or a Gson mapping error all land in
                // the catch and show the approve_failed toast.
                try {
                    TLog.error(LOG + "======" + response.get());
                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // The flag is compared as the string "true", and any other value shows the
                    // server's result text instead of the data.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            receptionReimburseApplyInfoBean = gson.fromJson(json, ReceptionReimburseApplyInfoBean.class);
                            tvDate.setText(receptionReimburseApplyInfoBean.getData().getReceptionDate());
                            tvUnitName.setText(receptionReimburseApplyInfoBean.getData().getUnitName());
                            tvProjectName.setText(receptionReimburseApplyInfoBean.getData().getReceptionName());
                            tvAddress.setText(receptionReimburseApplyInfoBean.getData().getReceptionPlace());
                            // Each person count is shown with a people suffix, and the lower money
                            // value with a currency sign in front.
                            tvPersonNum.setText(receptionReimburseApplyInfoBean.getData().getReceptionPerson() + "人");
                            tvAccompanyPersonNum.setText(receptionReimburseApplyInfoBean.getData().getAccompanyPerson() + "人");
                            tvMoneyUpper.setText(receptionReimburseApplyInfoBean.getData().getMoneyUpper());
                            tvMoneyLower.setText("￥" + receptionReimburseApplyInfoBean.getData().getMoneyLower());
                            // The operator is split on ':' and only the second piece is shown. For
                            // example, "id:name" shows "name" and "a:b:c" shows "b". A value with
                            // no colon leaves the text view unchanged.
                            if (!TextUtils.isEmpty(receptionReimburseApplyInfoBean.getData().getOperator())) {
                                String[] operatorArr = receptionReimburseApplyInfoBean.getData().getOperator().split(":");
                                if (operatorArr != null && operatorArr.length > 1) {
                                    tvOperator.setText(operatorArr[1]);
                                }
                            }
                            //设置文件datas
                            if (receptionReimburseApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                // The adapter is given data only when the list has entries, so an
                                // empty list leaves the adapter as it was.
                                adapterFile.setDatas(receptionReimburseApplyInfoBean.getData().getSysAttaInfoList());
                            }

                        }
                    } else {
                        // The server's result text is shown as it stands when the flag is not
                        // "true".
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Called when the request itself fails, as opposed to the server replying with a
                // false flag; onFinish still runs afterwards.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Fires as soon as the view is created, and the reply comes back to the listener above
        // with what equal to HTTP_TYPE_GET_INFO.
        assetModel.getReceptionReimburseApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
    }

    /**
     * Rows with a blank name or path are ignored. The cache lookup uses the file name alone within
     * FILE_RECIEVE, so any file there with the same name is opened without downloading.
     */
    @Override
    public void onItemClick(int position, String fileName, String filePath) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
            return;
        }
        //查看本地文件是否存在，如存在则直接打开
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // The regex replaces each single backslash with a slash, so a path such as
            // upload\a\b.pdf becomes upload/a/b.pdf before it is downloaded.
            filePath = filePath.replaceAll("\\\\", "/");
            download(fileName, filePath);
        }
    }

    /**
     * Repeats the blank check on its own inputs. The download listener is created once and reused
     * for every later download from this fragment.
     */
    private void download(String fileName, String filePath) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + filePath);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
            return;
        }
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {

                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

                    // The horizontal dialog has a range of 0 to 100 and is not cancelable. Its
                    // progress is reset to 0 each time it is shown, so a reused dialog does not
                    // start at the last download's value.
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
                    // The progress from the download is written straight into the dialog, whose
                    // maximum of 100 makes the value a percentage.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("======SpecBranchHeadmasterFragment====下载成功====" + filePath);
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "======download error====" + exception);
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // HTTP_TYPE_GET_INFO is reused as the download's what code; the download listener never
        // reads that value.
        resouseModel.DownloadFile(HTTP_TYPE_GET_INFO, filePath, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (assetModel != null) {
            assetModel.release();
            assetModel = null;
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
