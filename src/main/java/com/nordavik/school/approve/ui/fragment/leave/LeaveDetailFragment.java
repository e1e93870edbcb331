/*
 * Shows the details of one leave application and lets the user open its attachments. On creation
 * the fragment reads the ids from its arguments, requests the leave info, and fills in department,
 * leave type, person type, times, duration and reason, mapping the leave-type code to a label
 * locally. A second request for a type list is sent only after the info reply; it replaces the
 * person-type value with its matching text. Both replies arrive on one shared listener and are
 * told apart by request code. Tapping an attachment opens a local copy in the receive folder, or
 * downloads it first with a progress dialog.
 */
package com.nordavik.school.approve.ui.fragment.leave;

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
import com.nordavik.school.approve.bean.LeaveApplyInfoBean;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.bean.TypeListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the attachment adapter's click callback, so taps on attachments come back to
 * onItemClick.
 */
public class LeaveDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {
    public final static String LOG = LeaveDetailFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.tv_department)
    TextView tvDepartment; //请假人部门
    @BindView(R.id.tv_type)
    TextView tvType; //请假类型
    @BindView(R.id.tv_person_type)
    TextView tvPersonType; //人员类型
    @BindView(R.id.tv_start_time)
    TextView tvStartTime; //开始时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime; //结束时间
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong; //时长
    @BindView(R.id.tv_reason)
    TextView tvReason; //事由
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    private ResouseModel resouseModel;
    private AssetsServicingModel assetModel;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    /**
     * Request codes used to route replies on the shared listener; the info reply must come before
     * the person-type reply because the type matching reads the stored info bean.
     */
    private static final int HTTP_TYPE_GET_INFO = 1; //请假详情
    private static final int HTTP_TYPE_GET_PERSON_TYPE = 3; //人员类型
    private String externalId;
    private String taskId;
    private String processId;
    private LeaveApplyInfoBean leaveApplyInfoBean;
    /**
     * Separate dialog for download progress, distinct from waitDialog, which is used for the JSON
     * requests.
     */
    private ProgressDialog progressDialog = null;
    private ShowFileNameAdapter adapterFile; //附件
    private DownloadListener downloadListener;


    /**
     * Stores the three ids under the keys that initData reads back.
     */
    public static LeaveDetailFragment newInstance(String externalId, String processId, String taskId) {
        LeaveDetailFragment fragment = new LeaveDetailFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding comes first so initData can attach the adapter to rcvFile, and initData must
        // create the models and read the ids before initListener sends the first request.
        View view = inflater.inflate(R.layout.fragment_leave_detail, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void rcvSet() {
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(layoutManager);
    }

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
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Built once and reused for both requests; it cannot be cancelled, so it closes
                // only in onFinish or onDestroyView.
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
                    TLog.error(LOG + "======" + response.get());
                    String strResult = (String) response.get();
                    // Expects a JSON object with string fields "flag" and "result"; a missing key
                    // or a body that is not JSON throws and ends in the generic failure toast.
                    JSONObject obj = new JSONObject(strResult);
                    String result = obj.getString("result");
                    String flag = obj.getString("flag");
                    if (flag.equals("true")) {
                        Gson gson = new Gson();


                        if (HTTP_TYPE_GET_INFO == what) {//请假详情
                            leaveApplyInfoBean = gson.fromJson(strResult, LeaveApplyInfoBean.class);
                            tvDepartment.setText(leaveApplyInfoBean.getData().getDepartmentName());
                            tvType.setText(leaveApplyInfoBean.getData().getApplyType());
                            // Must run after the raw type value has been written to tvType, since
                            // it reads the value back from that view.
                            initTypeShow();//因为返回的请假类型返给app的typeId，需获取对应是请假类型
                            tvPersonType.setText(leaveApplyInfoBean.getData().getPosictionType());
                            tvStartTime.setText(leaveApplyInfoBean.getData().getStartTime());
                            tvEndTime.setText(leaveApplyInfoBean.getData().getEndTime());
                            // Reformats the duration to one decimal place and stores it back in
                            // the bean, so "3" becomes "3.0" and "2.46" becomes "2.5"; a
                            // non-numeric value throws and ends in the catch.
                            float time=Float.valueOf(leaveApplyInfoBean.getData().getLeaveTime());
                            DecimalFormat df=new DecimalFormat("0.0");
                            leaveApplyInfoBean.getData().setLeaveTime(df.format(time));
                            tvTimeLong.setText(leaveApplyInfoBean.getData().getLeaveTime());
                            tvReason.setText(leaveApplyInfoBean.getData().getLeaveContent());
                            // An empty attachment list leaves the adapter untouched.
                            if (leaveApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(leaveApplyInfoBean.getData().getSysAttaInfoList());
                            }
                            // Sent only from the info branch, so leaveApplyInfoBean is already set
                            // when the person-type reply is matched against it.
                            loadTypeList();
                        }else if (HTTP_TYPE_GET_PERSON_TYPE==what){
                            TypeListBean typeListBean= gson.fromJson(strResult, TypeListBean.class);
                            if (typeListBean!=null){
                                List<TypeListBean.DataBean> datas=typeListBean.getData();
                                // Shows the text of the first entry whose value equals the stored
                                // person type; with no match, the raw value written earlier stays.
                                for (TypeListBean.DataBean typeData:datas) {
                                    if (typeData.getValue().equals(leaveApplyInfoBean.getData().getPosictionType())){
                                        tvPersonType.setText(typeData.getText());
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        assetModel.getLeaveApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
    }

    /**
     * Replaces a known numeric leave-type code with its label; any other value, including an empty
     * one, is left as shown.
     */
    private void initTypeShow() {
        String type=tvType.getText().toString().trim();
        switch (type) {
            case "3":  //事假
                tvType.setText("事假");
                break;
            case "4": // 病假
                tvType.setText("病假");
                break;
            case "5":  //婚假
                tvType.setText("婚假");
                break;
            case "6":  //产假
                tvType.setText("产假");
                break;
            case "7":  //陪产假
                tvType.setText("陪产假");
                break;
            case "9":  //调休
                tvType.setText("调休");
                break;
            case "10":  //年假
                tvType.setText("年假");
                break;
            case "11":  //丧假
                tvType.setText("丧假");
                break;
        }
    }

    private void loadTypeList() {
        // Reuses the shared listener, so this reply is handled in the HTTP_TYPE_GET_PERSON_TYPE
        // branch of onSucceed.
        assetModel.getType(listener, "2", HTTP_TYPE_GET_PERSON_TYPE);
    }

    @Override
    public void onItemClick(int position, String name, String path) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(FileUtil.FILE_RECIEVE, name);
        if (!isInsideReceiveDir(file)) {
            return;
        }
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // Turns each backslash into a forward slash, so a path like a\b\c.pdf becomes
            // a/b/c.pdf before download.
            String fileUrl = path.replaceAll("\\\\", "/");
            download(name, fileUrl);

        }
    }

    /**
     * Compares canonical paths, so names containing ".." or links that resolve outside the receive
     * folder are rejected. A trailing separator is added so that a sibling folder whose name
     * merely starts with the same text does not pass. Any IOException while resolving yields
     * false.
     */
    private boolean isInsideReceiveDir(File file) {
        try {
            String base = new File(FileUtil.FILE_RECIEVE, ".").getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void download(String name, String path) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + path);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(path)) {
            return;
        }

        // The listener is created once and reused for every later download.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int whatStart, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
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
                    // Progress is reset to 0 each time the dialog is shown, since the same dialog
                    // serves every download.
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int whatProgress, int progress, long fileCount, long speed) {
                    progressDialog.setProgress(progress);
                }


                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("======SpecBranchHeadmasterFragment====下载成功====" + filePath);
                    File downloadFile = new File(filePath);
                    // Opens the file at the path the download reports.
                    FileTypeUtil.openFile(downloadFile, getActivity());
                }

                @Override
                public void onCancel(int what) {
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Download errors reuse the generic failure message.
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            };
        }
        resouseModel.DownloadFile(1, path, name, downloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, then releases both models and closes either dialog if it is
        // still on screen.
        unbinder.unbind();
        if (assetModel != null) {
            assetModel.release();
            assetModel = null;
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
