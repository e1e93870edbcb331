/*
 * Shows the details of one business travel application together with its attachment list.
 * onCreateView reads the fragment arguments, creates the two models and the attachment adapter,
 * then builds one response listener and at once requests the application info. A successful info
 * response fills the text views and the attachment list, then requests a type list whose matching
 * entry replaces the position type shown. Tapping an attachment opens an existing copy under
 * FileUtil.FILE_RECIEVE or else starts a download through ResouseModel. onDestroyView releases
 * both models and closes any open dialog.
 */
package com.nordavik.school.approve.ui.fragment.businesstravel;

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
import com.nordavik.school.approve.bean.BusinessTravelApplyInfoBean;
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

import org.json.JSONObject;

/**
 * Implements the adapter's click callback so that taps on attachment rows arrive in onItemClick.
 */
public class BusinessTravelDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener{

    public static final String LOG = "BusinessTravelDetailFragment";
    /**
     * Request codes passed as "what" so the shared listener's onSucceed can tell the info response
     * from the type-list response.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_PERSON_TYPE = 2;

    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_person_type)
    TextView tvPersonType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_with_person)
    TextView tvWithPerson;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    Unbinder unbinder;

    /**
     * waitDialog covers API requests and progressDialog covers file downloads. Each is created on
     * first use and then reused.
     */
    private ProgressDialog waitDialog = null;
    private ProgressDialog progressDialog = null;
    private String externalId;
    private String processId;
    private String taskId;

    private AssetsServicingModel assetModel;
    private ResouseModel resouseModel;
    private BusinessTravelApplyInfoBean businessTravelApplyInfoBean;

    /**
     * One listener instance serves both requests; every callback branches on the "what" code.
     */
    private OnResponseListener listener;
    private ShowFileNameAdapter adapterFile;

    /**
     * The ids are stored in the arguments Bundle rather than in fields, so they survive fragment
     * recreation; initData reads them back.
     */
    public static BusinessTravelDetailFragment newInstance(String externalId, String processId, String taskId) {
        BusinessTravelDetailFragment fragment = new BusinessTravelDetailFragment();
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
        View view = inflater.inflate(R.layout.fragment_business_travel_detail, null);
        // The order matters: views must be bound before initData sets the adapter on rcvFile, and
        // initData must create assetModel before initListener sends the first request.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(manager);
    }

    /**
     * If there are no arguments, the three ids stay null and are passed to the request as null.
     */
    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }

        assetModel = new AssetsServicingModel();
        resouseModel=new ResouseModel();

        adapterFile=new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(this);
    }

    /**
     * Builds the listener and then sends the info request. The type request is sent only from the
     * info success branch, so the two responses always arrive in that order.
     */
    private void initListener(){
        listener=new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once and cannot be cancelled. The isShowing check stops a
                // second show when the type request starts.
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
                    // The body must be a JSON string with "result" and "flag". A missing key
                    // throws inside the try and ends in the approve_failed toast.
                    String data = (String) response.get();
                    JSONObject object = new JSONObject(data);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as the text "true". Any other value shows the server's
                    // result text instead.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            businessTravelApplyInfoBean = gson.fromJson(data, BusinessTravelApplyInfoBean.class);
                            tvDepartment.setText(businessTravelApplyInfoBean.getData().getDepartmentName());
                            tvPersonType.setText(businessTravelApplyInfoBean.getData().getPosictionType());
                            tvStartTime.setText(businessTravelApplyInfoBean.getData().getStartTime());
                            tvEndTime.setText(businessTravelApplyInfoBean.getData().getEndTime());

                            // Re-formats the duration to one decimal and writes it back into the
                            // bean, e.g. "2" becomes "2.0" and "1.26" becomes "1.3". Non-numeric
                            // text throws NumberFormatException, which leaves the later fields
                            // unset.
                            float evectionTime=Float.valueOf(businessTravelApplyInfoBean.getData().getEvectionTime());
                            DecimalFormat decimalFormat=new DecimalFormat("0.0");
                            businessTravelApplyInfoBean.getData().setEvectionTime(decimalFormat.format(evectionTime));

                            tvTimeLong.setText(businessTravelApplyInfoBean.getData().getEvectionTime());
                            tvAddress.setText(businessTravelApplyInfoBean.getData().getAddress());
                            tvWithPerson.setText(businessTravelApplyInfoBean.getData().getPeerStaffNames());
                            tvReason.setText(businessTravelApplyInfoBean.getData().getEvectionContent());

                            // The attachment list is set only when it is non-empty; an empty list
                            // leaves the adapter as it was.
                            if (businessTravelApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(businessTravelApplyInfoBean.getData().getSysAttaInfoList());
                            }
                            // Sent only after the bean is stored, because the type matching reads
                            // posictionType from it.
                            loadTypeList();

                        }else if (HTTP_TYPE_GET_PERSON_TYPE == what) {
                            TypeListBean typeListBean = gson.fromJson(data, TypeListBean.class);
                            if (typeListBean != null) {
                                // The first entry whose value equals posictionType supplies the
                                // display text. With no match, the raw value set earlier stays on
                                // screen.
                                for (TypeListBean.DataBean data1 : typeListBean.getData()) {
                                    if (data1.getValue().equals(businessTravelApplyInfoBean.getData().getPosictionType())) {
                                        tvPersonType.setText(data1.getText());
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

                // No message from the body is shown here; onFinish still closes the dialog.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        assetModel.getBusinessTravelApplyInfo(listener, externalId, processId,HTTP_TYPE_GET_INFO);

    }

    /**
     * Sends the type-list request through the same listener, tagged HTTP_TYPE_GET_PERSON_TYPE.
     */
    private void loadTypeList() {
        assetModel.getType(listener, "2", HTTP_TYPE_GET_PERSON_TYPE);
    }

    @Override
    public void onItemClick(int position, String name, String url) {
        // Rows with an empty name or url are ignored.
        if (TextUtils.isEmpty(name)||TextUtils.isEmpty(url)) return;

        File file=new File(FileUtil.FILE_RECIEVE,name);
        // Rejects names that resolve outside the receive folder, e.g. "../x.pdf".
        if (!isInsideFolder(new File(FileUtil.FILE_RECIEVE,""),file)) return;
        if (file!=null&&file.exists()){
            FileTypeUtil.openFile(file,getActivity());
        }else {
            // Each backslash in the url becomes a forward slash, e.g. "a\b.pdf" becomes "a/b.pdf";
            // the regex "\\\\" matches a single backslash.
            download(name,url.replaceAll("\\\\", "/"));
        }
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The base path gets
     * a trailing separator, so base "/d/recv" rejects "/d/recv2/a" but accepts "/d/recv/a". An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Created on the first download and reused for later ones.
     */
    private DownloadListener downloadListener;
    private void download(String name, String url){
        TLog.error("========ApprovalDetailFragment==fileUrl==="+url);

        if (TextUtils.isEmpty(name)||TextUtils.isEmpty(url)) return;
        if (downloadListener==null){
            downloadListener=new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

                    // Horizontal bar with a 0–100 range; progress is reset to 0 each time the
                    // dialog is shown again.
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
                    // Relies on onStart having created progressDialog before any progress event.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("======SpecBranchHeadmasterFragment====下载成功====" + filePath);
                    // Opens the file at the path the download reports, not at a path built here.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    exception.printStackTrace();
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // Starts the download through ResouseModel with request code 1 and the shared listener.
        resouseModel.DownloadFile(1,url,name,downloadListener);
    }

    /**
     * Unbinding nulls the bound views. Both models are released and set to null, and open dialogs
     * are dismissed so no dialog stays attached to a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        if (resouseModel!=null){
            resouseModel.release();
            resouseModel=null;
        }

        if (assetModel!=null) {
            assetModel.release();
            assetModel=null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
