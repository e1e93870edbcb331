/*
 * Shows the details of one car-use application and lets the user open its attachments. newInstance
 * stores three ids in the arguments. onCreateView binds the views, reads those ids, and
 * immediately requests the application info through AssetsServicingModel, whose response listener
 * fills the text views and the file list. Tapping a file opens it from the receive folder if it is
 * already there; otherwise it is downloaded through ResouseModel and opened when the download
 * finishes. onDestroyView unbinds the views, releases both models and dismisses any dialog still
 * showing.
 */
package com.nordavik.school.approve.ui.fragment.carapply;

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
import com.nordavik.school.officeWork.bean.CarApplyInfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class CarApplyDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {

    /**
     * Request code sent with the info request and checked in onSucceed, so responses carrying any
     * other code change nothing.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    Unbinder unbinder;

    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_car_info)
    TextView tvCarInfo;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;

    private ShowFileNameAdapter adapterFile;

    private AssetsServicingModel assetModel;
    private ResouseModel resouseModel;

    private OnResponseListener listener;
    private DownloadListener downloadListener;

    private String externalId;
    private String taskId;
    private String processId;

    private CarApplyInfoBean carApplyInfoBean;

    /**
     * Each is created on first use and kept; later requests only show or dismiss the same dialog.
     */
    private ProgressDialog waitDialog = null;
    private ProgressDialog progressDialog = null;

    public static final String LOG = "CarApplyDetailFragment";

    /**
     * The keys must match the ones initData reads back; an id passed as null is read back as null.
     */
    public static CarApplyDetailFragment newInstance(String externalId, String processId, String taskId) {
        CarApplyDetailFragment f = new CarApplyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);

        f.setArguments(bundle);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from container.
        View view = inflater.inflate(R.layout.fragment_car_apply_detail, null);
        unbinder = ButterKnife.bind(this, view);

        // Order matters: the views must be bound before rcvSet and initData use rcvFile. initData
        // must also create assetModel and read the ids before initListener sends the request.
        rcvSet();

        initData();

        initListener();

        return view;
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // Without arguments the three ids stay null and are still passed to the request.
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }

        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        // Taps on a file row come back to this fragment's onItemClick.
        adapterFile.setOnItemClickListener(this);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is not cancelable, so it stays up until onFinish dismisses it.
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
                try{
                    TLog.error(LOG + "======" + response.get());

                    String json = (String) response.get();

                    // getString throws when result or flag is absent; that falls to the catch
                    // below, which shows the failure toast.
                    JSONObject jsonObject = new JSONObject(json);

                    String result = jsonObject.getString("result");
                    String flag  = jsonObject.getString("flag");

                    Gson gson = new Gson();

                    // flag is compared as text, so only the exact string true counts as success;
                    // otherwise the server's result text is shown as the toast.
                    if("true".equals(flag)){
                        if (HTTP_TYPE_GET_INFO == what) {
                            carApplyInfoBean = gson.fromJson(json, CarApplyInfoBean.class);

                            tvDepartment.setText(carApplyInfoBean.getData().getDepartment());
                            tvPersonNum.setText(carApplyInfoBean.getData().getUseNumber());
                            // Keeps the first 16 characters of the use time; a shorter string
                            // makes substring throw, which the catch turns into the failure toast.
                            tvDate.setText(carApplyInfoBean.getData().getUseTime().substring(0, 16));
                            tvCarInfo.setText(carApplyInfoBean.getData().getCarMessage());
                            tvReason.setText(carApplyInfoBean.getData().getCarReason());

                            // An empty attachment list leaves the adapter with whatever it already
                            // had.
                            if (carApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(carApplyInfoBean.getData().getSysAttaInfoList());
                            }

                        }
                    }else{
                        Toast.makeText(getActivity(), result , Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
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
                // Closes the wait dialog opened in onStart.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Sent as soon as the listener exists; the response arrives through the callbacks above.
        assetModel.getCarApplyInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    //文件点击
    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        // Rows with no name or no URL do nothing.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // The file name is resolved against the receive folder and rejected unless it stays inside
        // it. A name such as ../x resolves to the folder's parent, so it is neither opened nor
        // downloaded.
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        if (!isInReceiveFolder(file)) {
            return;
        }
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {
            // Backslashes in the URL are first turned into forward slashes, so a\b becomes a/b.
            download(fileName, fileUrl.replaceAll("\\\\", "/"));
        }
    }

    private boolean isInReceiveFolder(File file) {
        try {
            // Resolving the folder through "." and then canonicalizing gives its real absolute
            // path, with links and dot segments removed, to compare against the file's canonical
            // path.
            String base = new File(FileUtil.FILE_RECIEVE, ".").getCanonicalPath();
            String path = file.getCanonicalPath();
            // A trailing separator is added so a sibling such as receive2 does not pass as being
            // inside receive; a path equal to the folder itself also fails.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载文件
     *
     * @param fileName
     * @param fileUrl
     */
    private void download(String fileName, String fileUrl) {
        TLog.error(LOG + "===fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            return;
        }
        // The listener is built on the first download only and shared by all later downloads.
        if (downloadListener == null) {

            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        //设置进度条风格，风格为长形，有刻度的
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        //设置ProgressDialog 标题
                        progressDialog.setTitle("提示");
                        //设置ProgressDialog 提示信息
                        progressDialog.setMessage("正在加载...");
                        // Built once with a maximum of 100, so onProgress values are shown on a 0
                        // to 100 scale.
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);
                        //设置ProgressDialog 是否可以按退回键取消
                        progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // Progress is reset to 0 before each show, so a reused dialog starts
                        // neither at the previous download's value nor at the initial 10.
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
                    TLog.error("CarApplyDetailFragment====下载成功====" + filePath);
                    // The saved file is opened straight from the path the download reports.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    exception.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound view fields. Each model is released and then set to null, so a
        // second pass does not release it again.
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
        // Dialogs still on screen are dismissed so they do not outlive the fragment's view.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
