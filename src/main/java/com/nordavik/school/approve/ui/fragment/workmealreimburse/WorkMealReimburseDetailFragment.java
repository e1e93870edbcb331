/*
 * Shows the details of one work meal reimbursement application and lets the user open its
 * attachments. When the view is created, the code reads the ids from the arguments, builds both
 * models and the attachment adapter, and requests the application data. The response fills the
 * date, purpose, staff count, staff names and both money labels, and passes the attachments to the
 * adapter. Tapping an attachment opens a local copy from the receive folder if one exists;
 * otherwise it downloads the file through the resource model and opens it when done. Names that
 * resolve outside that folder are ignored.
 */
package com.nordavik.school.approve.ui.fragment.workmealreimburse;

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
import com.nordavik.school.approve.bean.WorkMealReimburseApplyInfoBean;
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
import java.io.IOException;

import org.json.JSONObject;

public class WorkMealReimburseDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {
    public final static String LOG = WorkMealReimburseDetailFragment.class.getSimpleName();
    /**
     * Request code for the info request, reused as the download's what code. onSucceed updates the
     * views only for this code.
     */
    private final static int HTTP_TYPE_GET_INFO = 1;

    Unbinder unbinder;

    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_money_upper)
    TextView tvMoneyUpper;
    @BindView(R.id.tv_money_lower)
    TextView tvMoneyLower;


    /**
     * Covers the info request, while progressDialog shows download progress. Both are created on
     * first use and then reused.
     */
    private ProgressDialog waitDialog = null;
    private ProgressDialog progressDialog = null;

    private ShowFileNameAdapter adapterFile;
    private WorkMealReimburseApplyInfoBean workMealReimburseApplyInfoBean;

    private OnResponseListener listener;
    /**
     * Created by the first download and reused by every later one.
     */
    private DownloadListener downloadListener;

    private AssetsServicingModel assetModel;
    private ResouseModel resouseModel;

    private String externalId ;
    private String taskId;
    private String processId;

    /**
     * Stores the ids under their own names as bundle keys, which initData reads back with the same
     * strings.
     */
    public static WorkMealReimburseDetailFragment newInstance(String externalId,String processId,String taskId) {
        WorkMealReimburseDetailFragment fragment = new WorkMealReimburseDetailFragment();
        Bundle args = new Bundle();
        args.putString("externalId",externalId);
        args.putString("processId",processId);
        args.putString("taskId",taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_meal_reimburse_detail, null);
        unbinder = ButterKnife.bind(this, view);
        // initData must run first, because initListener's request needs assetModel and the
        // response fills the adapter created there.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(layoutManager);
    }

    private void initData() {
        if (getArguments() != null){
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId =  getArguments().getString("processId");
        }
        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        // Clicks on attachment rows come back to this fragment's onItemClick.
        adapterFile.setOnItemClickListener(this);
    }

    private void initListener() {
        listener = new OnResponseListener() {

            @Override
            public void onStart(int what) {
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

                    String json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();

                    // Only the exact string "true" counts as success. Any other flag shows the
                    // server's result text as a toast.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            workMealReimburseApplyInfoBean = gson.fromJson(json, WorkMealReimburseApplyInfoBean.class);
                            // As with the trip dates, a value longer than 10 characters keeps its
                            // first 10, and a shorter one is shown whole.
                            if (!TextUtils.isEmpty(workMealReimburseApplyInfoBean.getData().getOvertimeDate())&&
                                    workMealReimburseApplyInfoBean.getData().getOvertimeDate().length()>10) {
                                tvDate.setText(workMealReimburseApplyInfoBean.getData().getOvertimeDate().substring(0,10));
                            }else {
                                tvDate.setText(workMealReimburseApplyInfoBean.getData().getOvertimeDate());
                            }

                            tvReason.setText(workMealReimburseApplyInfoBean.getData().getPurpose());
                            tvPersonNum.setText(workMealReimburseApplyInfoBean.getData().getTotalStaff());
                            // Runs after the bean field is assigned, because initPerson reads the
                            // data from that field.
                            initPerson();
                            tvMoneyUpper.setText(workMealReimburseApplyInfoBean.getData().getMoneyUpper());
                            // The lower amount gets a currency sign in front; the upper amount is
                            // shown as received.
                            tvMoneyLower.setText("￥"+workMealReimburseApplyInfoBean.getData().getMoneyLower());

                            // An empty attachment list leaves the adapter unchanged. A null list
                            // throws and lands in the catch with the approve_failed toast.
                            if (workMealReimburseApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(workMealReimburseApplyInfoBean.getData().getSysAttaInfoList());
                            }
                        }
                    }else {
                        Toast.makeText(getActivity() ,result,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity() ,R.string.approve_failed,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(getActivity(),R.string.approve_failed,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        assetModel.getWorkMealReimburseApplyInfo(listener, externalId,processId,HTTP_TYPE_GET_INFO);
    }

    /**
     * Turns the comma-separated staff string into a list of names only: "3:Ann,5:Bo,Cy" becomes
     * "Ann,Bo,Cy". With no bean or an empty staff string, the label is left as it was.
     */
    private void initPerson() {
        if (workMealReimburseApplyInfoBean==null||TextUtils.isEmpty(workMealReimburseApplyInfoBean.getData().getOvertimeStaff()))
            return;
        // entries are "id:name", only the names are shown
        String[] split = workMealReimburseApplyInfoBean.getData().getOvertimeStaff().split(",");
        if (split==null||split.length==0) return;
        String name = "";
        boolean isFrist = true;
        for (int i = 0; i < split.length; i++) {
            String[] parts = split[i].split(":");
            // Takes the text after the first colon, so "a:b:c" gives "b". An entry with nothing
            // after the colon, such as "4:", splits into one part and is kept whole as "4:".
            String part = parts.length > 1 ? parts[1] : split[i];
            // The first name goes in without a comma, and each later name is preceded by one.
            if (isFrist){
                name += part;
                isFrist = false;
            }else {
                name += ","+part;
            }
        }
        tvPersonName.setText(name);
    }

    @Override
    public void onItemClick(int position, String name, String downUrl) {
        // Rows with no name or no URL do nothing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(downUrl)) {
            return;
        }

        // The name may contain path parts, so the resulting file can point outside
        // FileUtil.FILE_RECIEVE.
        File file = new File(FileUtil.FILE_RECIEVE, name);
        // A name containing ".." that climbs out of the receive folder stops the click here,
        // before anything is opened or downloaded.
        if (!isInReceiveFolder(file)) {
            return;
        }
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // replaceAll takes a regex, so this literal matches one backslash: "a\b\c" becomes
            // "a/b/c".
            downUrl = downUrl.replaceAll("\\\\","/");
            download(name, downUrl);
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." parts. A separator is appended to the
     * base so that a sibling folder whose name merely starts with the base name, such as "recv2"
     * next to "recv", does not pass the prefix test. If a path cannot be resolved, the result is
     * false.
     */
    private static boolean isInReceiveFolder(File file) {
        try {
            String basePath = new File(FileUtil.FILE_RECIEVE).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private void download(String fileName, String fileUrl) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }

        // The listener is built only once, so later downloads share the same callbacks and
        // progressDialog.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);//进度条，在下载的时候实时更新进度
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                    }
                    // Progress resets to 0 each time the dialog is shown, so a reused dialog does
                    // not start at the last download's value.
                    if (progressDialog != null  && !progressDialog.isShowing()) {
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null  && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // The reported progress goes straight onto the dialog, whose scale was set to
                    // 0 to 100 when it was created.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null  && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("======SpecBranchHeadmasterFragment====下载成功====" + filePath);
                    // Opens the file at the path the download reports, which may differ from the
                    // path checked in onItemClick.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }

        // The download uses the same what code 1 as the info request, with the URL already
        // converted to forward slashes.
        resouseModel.DownloadFile(HTTP_TYPE_GET_INFO, fileUrl, fileName, downloadListener);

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
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
