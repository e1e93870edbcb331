/*
 * Shows the details of one trip reimbursement request, read-only, inside the approval screens.
 * When the view is created it binds the widgets and wires two lists. It then sends two requests
 * through one response listener, one for the request details and one for the list of expense
 * types. Both results are kept in fields, and the expense item list is filled only once both have
 * arrived, whichever comes last. Tapping an attachment opens a copy from the receive folder if one
 * exists; otherwise it downloads the file first and opens it when the download finishes.
 */
package com.nordavik.school.approve.ui.fragment.tripreimburse;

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
import com.nordavik.school.approve.adapter.ShowTripReimburseListAdapter;
import com.nordavik.school.approve.bean.TripReimburseApplyInfoBean;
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

import org.json.JSONObject;

/**
 * Implements the file adapter's click callback so attachment taps come back to onItemClick.
 */
public class TripReimburseDetailFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_transport)
    TextView tvTransport;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rcv_item)
    RecyclerView rcvItem;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it to clear the
     * view fields.
     */
    Unbinder unbinder;

    /**
     * Sends the detail and type requests; released and set to null in onDestroyView.
     */
    private AssetsServicingModel assetModel;
    /**
     * One listener serves both requests, and the what tag tells their responses apart.
     */
    private OnResponseListener listener;
    private ShowFileNameAdapter adapterFile;
    private ShowTripReimburseListAdapter adapterItem;
    /**
     * Read from the arguments in initData and sent with the detail request.
     */
    private String externalId;
    /**
     * Runs attachment downloads; released and set to null in onDestroyView.
     */
    private ResouseModel resouseModel;

    /**
     * Built on the first download and reused for every later one.
     */
    private DownloadListener downloadListener;
    /**
     * Spinner shown while a request runs, created once on first use.
     */
    private ProgressDialog waitDialog = null;
    /**
     * Horizontal bar shown while an attachment downloads.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Passed as the what tag with each request and handed back to every callback, where onSucceed
     * uses it to pick its branch.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_MONEY_TYPE = 2;

    /**
     * Set by the detail response; initMoneyType does nothing until this and the type list are both
     * non-null.
     */
    private TripReimburseApplyInfoBean tripReimburseApplyInfoBean;
    /**
     * Set by the type response and used to look up a display name for each item's consume type.
     */
    private TypeListBean moneyTypeListBean;
    /**
     * Read from the arguments and sent with the detail request.
     */
    private String processId;
    private String taskId;

    public static final String LOG = "TripReimburseDetailFragment";

    /**
     * Stores the three ids under the keys initData reads back, so they survive when the framework
     * re-creates the fragment.
     */
    public static TripReimburseDetailFragment newInstance(String externalId, String processId, String taskId) {
        TripReimburseDetailFragment fragment = new TripReimburseDetailFragment();
        Bundle bd = new Bundle();
        bd.putString("externalId", externalId);
        bd.putString("processId", processId);
        bd.putString("taskId", taskId);
        fragment.setArguments(bd);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_trip_reimburse_detail, null);
        unbinder = ButterKnife.bind(this, view);
        // The order matters: initData needs the bound views to attach adapters, and initListener
        // comes last because it sends the requests whose callbacks write into those views and
        // adapters.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    /**
     * Each list gets its own vertical manager, because a layout manager can be attached to only
     * one RecyclerView.
     */
    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvItem.setLayoutManager(manager1);
    }

    private void initData() {
        // Without arguments the three ids stay null and the requests are sent with nulls.
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        // Registers this fragment so a tap on an attachment row reaches onItemClick.
        adapterFile.setOnItemClickListener(this);
        adapterItem = new ShowTripReimburseListAdapter(getActivity());
        rcvItem.setAdapter(adapterItem);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once and reused; the isShowing check keeps two overlapping
                // requests from showing it twice.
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
                    // The body must be a JSON object with result and flag keys; getString throws
                    // if either is missing, which lands in the catch below.
                    String result = (String) response.get();
                    JSONObject object = new JSONObject(result);
                    String msg = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    // Only the exact text "true" counts as success; anything else shows the result
                    // text as a toast.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            tripReimburseApplyInfoBean = gson.fromJson(result, TripReimburseApplyInfoBean.class);
                            // A begin time longer than 10 characters is cut to its first 10, so a
                            // 19-character timestamp shows only its leading 10; a shorter or empty
                            // value is shown as it is.
                            if (!TextUtils.isEmpty(tripReimburseApplyInfoBean.getData().getBeginTime()) && tripReimburseApplyInfoBean.getData().getBeginTime().length() > 10) {
                                tvDate.setText(tripReimburseApplyInfoBean.getData().getBeginTime().substring(0, 10));
                            } else {
                                tvDate.setText(tripReimburseApplyInfoBean.getData().getBeginTime());
                            }
                            // Total day count followed by the day unit character.
                            tvDayNum.setText(tripReimburseApplyInfoBean.getData().getTotalDay() + "天");
                            tvAddress.setText(tripReimburseApplyInfoBean.getData().getDestination());
                            initTransport();
                            initPerson();
                            // Shows both amount fields, separated by three spaces and a yuan sign.
                            tvMoney.setText(tripReimburseApplyInfoBean.getData().getMoneyUpper() + "   ￥" + tripReimburseApplyInfoBean.getData().getMoneyLower());
                            tvReason.setText(tripReimburseApplyInfoBean.getData().getPurpose());
                            // With an empty attachment list the file adapter is left as it is.
                            if (tripReimburseApplyInfoBean.getData().getSysAttaInfoList().size() > 0) {
                                adapterFile.setDatas(tripReimburseApplyInfoBean.getData().getSysAttaInfoList());
                            }
                            // initMoneyType returns early until the type list has also arrived, so
                            // whichever response comes second fills the item list.
                            if (tripReimburseApplyInfoBean.getData().getTripReimburseDetailList().size() > 0) {
                                initMoneyType();
                            }
                        } else if (HTTP_TYPE_MONEY_TYPE == what) {
                            //获取费用类型
                            moneyTypeListBean = gson.fromJson(result, TypeListBean.class);
                            // The same hand-off from the other side: if the details are still
                            // missing, initMoneyType returns and the detail branch calls it later.
                            if (moneyTypeListBean.getData().size() > 0) {
                                initMoneyType();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse failure, missing key or missing data in the beans ends here with
                    // the generic failure toast, and the rest of the branch is skipped.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A failed request only shows a toast; the spinner is still dismissed in onFinish.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after success or failure, so the spinner is dismissed on both paths.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // Both requests go out together, so their responses may arrive in either order.
        assetModel.getTripReimburseApplyInfo(listener, externalId, processId, HTTP_TYPE_GET_INFO);
        // The type list returned here is what initMoneyType uses to turn each item's consume type
        // value into display text.
        assetModel.getType(listener, "1", HTTP_TYPE_MONEY_TYPE);
    }

    /**
     * Builds the transport text from four flags, each counting only when it equals "1". Labels are
     * joined with an enumeration comma in the fixed order car, train, airplane, other, and the
     * other label is followed by its free text in brackets. For example, car and other set with
     * content X gives the car label, the separator, the other label, then "(X)".
     */
    private void initTransport() {
        if (tripReimburseApplyInfoBean == null) {
            return;
        }
        // Starts empty, so the first flag that is set is added without a separator; with no flags
        // set, the view gets empty text.
        String transport = "";
        if ("1".equals(tripReimburseApplyInfoBean.getData().getTransportCar())) {
            if (TextUtils.isEmpty(transport)) {
                transport += "汽车";
            } else {
                transport += "、汽车";
            }
        }
        if ("1".equals(tripReimburseApplyInfoBean.getData().getTransportTrain())) {
            if (TextUtils.isEmpty(transport)) {
                transport += "火车";
            } else {
                transport += "、火车";
            }
        }
        if ("1".equals(tripReimburseApplyInfoBean.getData().getTransportAirplane())) {
            if (TextUtils.isEmpty(transport)) {
                transport += "飞机";
            } else {
                transport += "、飞机";
            }
        }
        if ("1".equals(tripReimburseApplyInfoBean.getData().getTransportOther())) {
            if (TextUtils.isEmpty(transport)) {
                transport += "其他";
            } else {
                transport += "、其他";
            }
            // The brackets are added whenever the other flag is set, so empty content still gives
            // "()".
            transport += ("(" + tripReimburseApplyInfoBean.getData().getTransportOtherContent() + ")");
        }
        tvTransport.setText(transport);
    }

    private void initPerson() {
        // Returns without touching the view when the staff string is empty.
        if (tripReimburseApplyInfoBean == null || TextUtils.isEmpty(tripReimburseApplyInfoBean.getData().getTripStaff())) {
            return;
        }
        String tripStaff = tripReimburseApplyInfoBean.getData().getTripStaff();
        //1:张三,2:李四,3:王五,4:刘六
        String[] staffs = tripStaff.split(",");
        if (staffs != null && staffs.length != 0) {
            String staff = "";
            // Keeps a leading comma off the joined text.
            boolean isFirst = true;
            // Example: "1:A,2:B,C" gives "A,B,C", with the entries joined back by a plain comma.
            for (int i = 0; i < staffs.length; i++) {
                String[] parts = staffs[i].split(":");
                String part = parts.length > 1 ? parts[1] : staffs[i];
                if (isFirst) {
                    // The name is the text between the first colon and any second one. An entry
                    // without a colon is shown whole.
                    staff += part;
                    isFirst = false;
                } else {
                    staff += ("," + part);
                }
            }
            tvPerson.setText(staff);
        }
    }

    /**
     * For each item, scans the type list and copies the text of the first type whose value equals
     * the item's consume type; an item with no match keeps its current name. Example: consume type
     * "2" checked against types with values "1" and "2" takes the second type's text. The whole
     * item list is then handed to the adapter, matched or not.
     */
    private void initMoneyType() {
        if (tripReimburseApplyInfoBean == null || moneyTypeListBean == null) {
            return;
        }
        for (TripReimburseApplyInfoBean.DataBean.TripReimburseDetailListBean detailListBean : tripReimburseApplyInfoBean.getData().getTripReimburseDetailList()) {
            for (TypeListBean.DataBean dataBean : moneyTypeListBean.getData()) {
                if (dataBean.getValue().equals(detailListBean.getConsumeType())) {
                    detailListBean.setConsumeTypeName(dataBean.getText());
                    break;
                }
            }
        }
        adapterItem.setDatas(tripReimburseApplyInfoBean.getData().getTripReimburseDetailList());
    }

    @Override
    public void onItemClick(int pos, String atthName, String atthCode) {
        // An empty name or code ignores the tap.
        if (TextUtils.isEmpty(atthName) || TextUtils.isEmpty(atthCode)) {
            return;
        }
        // The local copy is looked up by attachment name alone in the receive folder.
        File file = new File(FileUtil.FILE_RECIEVE, atthName);
        if (file == null || !file.exists()) {
            // Backslashes in the code become forward slashes before it is used as the download
            // path, so dir\sub\x.doc becomes dir/sub/x.doc; the regex written as four backslashes
            // in source matches one backslash.
            download(atthName, atthCode.replaceAll("\\\\", "/"));
        } else {
            FileTypeUtil.openFile(file, getActivity());
        }
    }

    private void download(String fileName, String url) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + url);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)) {
            return;
        }
        // Built once and reused for every download from this fragment.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平进度条
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);// 设置进度条是否为不明确
                        progressDialog.setCancelable(false);
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        // Reset to 0 before each showing, so a reused dialog does not start at the
                        // previous download's value.
                        progressDialog.setProgress(0);
                        progressDialog.show();
                    }
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // Fed straight into the bar, whose maximum is set to 100.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("======SpecBranchHeadmasterFragment====下载成功====" + filePath);
                    // Opens the saved file at the path the download reports.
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
        // Completion opens the file and an error shows a toast, both through the listener above.
        resouseModel.DownloadFile(1, url, fileName, downloadListener);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields; the models are then released and nulled, and an open
        // download dialog is dismissed.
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
    }
}
