/*
 * Shows one student leave application: its start and end times, duration, reason and a list of
 * attachments. onCreateView binds the views, sets up the attachment list, reads the three ids from
 * the arguments and sends the detail request at once. The request's listener fills the views when
 * the JSON reply has flag "true". Tapping an attachment opens a local copy under the receive
 * directory, or downloads the file first with a progress dialog and opens it when the download
 * finishes. onDestroyView unbinds the views, releases both request models and dismisses any open
 * dialog.
 */
package com.nordavik.school.approve.ui.fragment.stuLeave;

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
import com.nordavik.school.approve.bean.StuLeaveApplyInfoBean;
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
import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * Receives clicks on attachment rows; the adapter registers this fragment in initData.
 */
public class StuLeaveApplyDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener{
    //日志标记
    public static final String LOG = "StuLeaveApplyDetailFragment";

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;

    Unbinder unbinder;
    /**
     * Handles the detail request; it is built and the request is sent in initListener.
     */
    private OnResponseListener listener;
    /**
     * Built on the first download and reused for every later one.
     */
    private DownloadListener downloadListener;
    //请求服务接口M
    private AssetsServicingModel assetModel;
    private String externalId;//对应的主id值
    private String processId;
    private String taskId;//代查看id值
    private ResouseModel resouseModel;
    //Http请求编号
    private static final int HTTP_TYPE_GET_INFO = 1;
    private ShowFileNameAdapter adapterFile;
    private StuLeaveApplyInfoBean stuLeaveApplyInfoBean;
    /**
     * Stores the three ids under the keys that initData reads back; a null id is stored and later
     * passed to the request as null.
     */
    public static StuLeaveApplyDetailFragment newInstance(String externalId, String processId, String taskId) {
        StuLeaveApplyDetailFragment fragment = new StuLeaveApplyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId",externalId);
        bundle.putString("processId",processId);
        bundle.putString("taskId",taskId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    private ProgressDialog waitDialog = null;//等待提示对话框
    private ProgressDialog progressDialog = null;//下载进度提示对话框
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Views must be bound before rcvSet and initData use rcvFile. initListener must run after
        // initData, because the request it sends needs the ids and assetModel.
        View view = inflater.inflate(R.layout.fragment_stu_leave_apply_detail, null);
        unbinder = ButterKnife.bind(this, view);
        rcvSet();
        initData();// 初始化一些数据
        initListener();// 初始化监听器
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        rcvFile.setLayoutManager(manager);
    }
    private void initData() {
        // Without arguments the three ids stay null.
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
        listener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // Not cancelable, so the dialog stays up until onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                // getString throws when result or flag is missing, and that lands in the catch
                // below, which shows the approve_failed toast.
                try {
                    TLog.error(LOG+"======" + response.get());
                    String responseStr = response.get();
                    JSONObject json = new JSONObject(responseStr);
                    String result = json.getString("result");
                    String flag = json.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as text; any value other than "true" shows the server's
                    // result text.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {//详情信息
                            stuLeaveApplyInfoBean = gson.fromJson(responseStr,StuLeaveApplyInfoBean.class);
                            // The leave time is parsed as a float and reformatted with one
                            // decimal, e.g. "3" becomes "3.0" and "0.333" becomes "0.3". A value
                            // that is not a number throws, and the catch handles it.
                            float floatValue = Float.valueOf(stuLeaveApplyInfoBean.getData().getLeaveTime());
                            DecimalFormat df = new DecimalFormat("0.0");
                            stuLeaveApplyInfoBean.getData().setLeaveTime(df.format(floatValue));
                            tvTimeLong.setText(stuLeaveApplyInfoBean.getData().getLeaveTime());
                            tvReason.setText(stuLeaveApplyInfoBean.getData().getReason());
                            String startTime = stuLeaveApplyInfoBean.getData().getStartTime();
                            String endTime = stuLeaveApplyInfoBean.getData().getEndTime();
                            // Values longer than 16 characters are cut to their first 16. If the
                            // value has the form yyyy-MM-dd HH:mm:ss, this drops the seconds.
                            // Null, empty or shorter values pass through unchanged.
                            startTime = (TextUtils.isEmpty(startTime) || startTime.length()<=16) ? startTime : startTime.substring(0,16);
                            tvStartTime.setText(startTime);
                            endTime = (TextUtils.isEmpty(endTime) || endTime.length()<=16) ? endTime : endTime.substring(0,16);
                            tvEndTime.setText(endTime);
                            // The adapter gets data only when the attachment list is not empty. A
                            // null list throws, and the catch handles it.
                            if (stuLeaveApplyInfoBean.getData().getSysAttaInfoList().size()>0) {
                                adapterFile.setDatas(stuLeaveApplyInfoBean.getData().getSysAttaInfoList());
                            }
                        }
                    }else {
                        Toast.makeText(getActivity(),result,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed,
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                // A failed request shows the same toast as a reply that cannot be parsed.
                Toast.makeText(getActivity(), R.string.approve_failed,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the wait dialog always closes.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

            }
        };
        //获取详情信息
        assetModel.getStuLeaveApplyInfo(listener,externalId,processId,taskId,HTTP_TYPE_GET_INFO);
    }

    @Override
    public void onItemClick(int position, String item, String url) {
        if (TextUtils.isEmpty(item) || TextUtils.isEmpty(url)) return;
        File file = new File(FileUtil.FILE_RECIEVE, item);
        // A name that resolves outside the receive directory, such as "../x", is ignored.
        if (!isInReceiveDir(file)) return;
        // If a copy already exists locally, it is opened directly and nothing is downloaded.
        if (file != null && file.exists()) {//判断本地是否存在
            FileTypeUtil.openFile(file, getActivity());
        } else {
            //若不存在，则下载
            download(item, url.replaceAll("\\\\", "/"));
        }
    }
    /**
     * Compares canonical paths so that ".." segments are resolved first. A separator is added to
     * the base so that, for a base of /recv, a file in /recv2 is not accepted. If resolution fails
     * with an IOException, the file is rejected.
     */
    private static boolean isInReceiveDir(File file) {
        try {
            String base = new File(FileUtil.FILE_RECIEVE, "").getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void download(String fileName, String url) {
        TLog.error(LOG + "===fileUrl===" + url);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)) return;
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

                    // The bar runs from 0 to 100, and onProgress feeds the downloader's progress
                    // value straight into it.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条的形式为水平
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);//false不能手动取消
                    }
                    // Progress is reset to 0 each time the dialog is shown again for a new
                    // download.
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
                    TLog.error(LOG+"====下载成功====" + filePath);
                    // Opens the file at the path the downloader reports, not a path built locally.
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
        // Every download uses request code 1 and passes fileName as the target name.
        resouseModel.DownloadFile(1, url, fileName, downloadListener);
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
