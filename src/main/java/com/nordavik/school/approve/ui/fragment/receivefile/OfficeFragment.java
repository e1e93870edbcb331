/*
 * Shows one received document's approval details and lets the user submit an opinion, choosing
 * between approving and circulating and naming the next handlers. onCreateView binds the views,
 * builds the adapters and models, then creates a single response listener that both the detail
 * load and the approval submission report to, telling them apart by their what code. Tapping an
 * attachment opens it from the local receive folder or downloads it first. Picked people arrive
 * through onSelectPersonResult and the personnel adapter's callbacks, a draft opinion is kept per
 * task id through SpUtils, and onDestroyView unbinds the views and releases both models.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.DepartmentPersonnelAdapter;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.bean.ApprovalDetailBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.ApprovalMoel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SpUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback for both the personnel adapter (add and delete taps) and the two file-name
 * adapters (item taps).
 */
public class OfficeFragment extends BaseFragment implements DepartmentPersonnelAdapter.PersonelInterface, ShowFileNameAdapter.OnItemClickListener {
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
    @BindView(R.id.cb_circulate)
    CheckBox cbCirculate;
    @BindView(R.id.cb_approve)
    CheckBox cbApprove;
    @BindView(R.id.rcv_personel)
    RecyclerView rcvPersonel;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;
    private String taskId, processId;
    private ShowFileNameAdapter adapterMainbody, adapterAccessory;
    private DepartmentPersonnelAdapter adapterPersonel;
    /**
     * Starts empty and is handed to adapterPersonel. onSelectPersonResult replaces the reference
     * with the list it receives, so this field and the adapter can end up sharing whatever list
     * the selector returned.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList = new ArrayList<>();
    public static final String LOG = OfficeFragment.class.getSimpleName();
    private ProgressDialog waitDialog = null;
    private ApprovalDetailBean bean;
    private ApprovalMoel moel;
    /**
     * These two codes travel as the what argument of each request, so the one listener knows
     * whether a response is the detail load or the approval.
     */
    private final int HTTP_TYPE_GET_INFO = 1;
    private final int HTTP_TYPE_APPROVE = 2;
    private OnResponseListener listener;
    private ResouseModel resouseModel;
    private DownloadListener downloadListener;
    /**
     * stepNum and processState are never changed here; they go unchanged into every SaveOrUpdate
     * call.
     */
    private String stepNum = "3";
    /**
     * The default "1" matches the approve option; onViewClicked switches it between "1" for
     * approve and "2" for circulate.
     */
    private String type = "1";
    private String processState = "1";
    private ProgressDialog progressDialog = null;

    /**
     * The ids are passed through the arguments Bundle, and initData reads them back from there.
     */
    public static OfficeFragment newInstance(String processId, String taskId) {
        OfficeFragment f = new OfficeFragment();
        Bundle args = new Bundle();
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_office, null);
        // The steps must run in this order: binding fills the views that initData uses, and
        // initData creates moel, which initListener calls when it sends the first request.
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void rcvSet() {
        // Each list gets its own LayoutManager because RecyclerView refuses a LayoutManager that
        // is already attached to another RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        rcvMainbody.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManage = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        rcvAccessory.setLayoutManager(layoutManage);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
        rcvPersonel.setLayoutManager(layoutManager2);
    }

    private void initListener() {
        // A single listener serves both requests. Its dialog callbacks run for either one, and
        // onSucceed branches on what.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The wait dialog is built once and reused, and it is shown only if it is not
                // already visible, so overlapping requests share one dialog.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage("正在加载中，请稍等...");
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                TLog.error("OfficeFragment====" + response.get());
                String data = (String) response.get();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // getString throws if "result" or "flag" is missing. The catch below prints
                    // the trace and shows a failure message. A boolean flag still
                    // compares equal, because getString turns it into "true".
                    String result = jsonObject.getString("result");
                    String success = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // The response counts as success only when flag reads "true". Otherwise the
                    // server's result text is shown to the user.
                    if ("true".equals(success)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            bean = gson.fromJson(data, ApprovalDetailBean.class);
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
                            // An empty list leaves the adapter untouched. A null list would throw
                            // and land in the catch below, which shows the failure toast.
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                adapterMainbody.setDatas(bean.getData().getAttaObjectOne());
                            }
                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                adapterAccessory.setDatas(bean.getData().getAttaObjectTwo());
                            }
                        } else if (HTTP_TYPE_APPROVE == what) {
                            Toast.makeText(getActivity(), "处理成功", Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        }

                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "处理失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport-level failures only show a toast; no state in the fragment changes.
                Toast.makeText(getActivity(), "处理失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both success and failure, so this is where the wait dialog is
                // closed.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The detail request is sent as soon as the listener exists, so loading begins while the
        // view is still being created.
        moel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);
    }

    private void initData() {
        // Without arguments, taskId and processId stay null and are sent that way in the requests.
        if (getArguments() != null) {
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        adapterMainbody = new ShowFileNameAdapter(getActivity());
        adapterAccessory = new ShowFileNameAdapter(getActivity());
        adapterPersonel = new DepartmentPersonnelAdapter(getActivity());

        rcvMainbody.setAdapter(adapterMainbody);
        rcvAccessory.setAdapter(adapterAccessory);
        adapterPersonel.setPersonelInterface(this);
        rcvPersonel.setAdapter(adapterPersonel);
        adapterPersonel.setDatas(selectedPersonList);

        adapterMainbody.setOnItemClickListener(this);
        adapterAccessory.setOnItemClickListener(this);
        bean = new ApprovalDetailBean();
        moel = new ApprovalMoel();
        resouseModel = new ResouseModel();
        // Restores a draft opinion saved by the tv_save branch under this taskId, if one exists.
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(), taskId))) {
            etIdea.setText(SpUtils.readStringValue(getContext(), taskId));
        }
    }

    /**
     * 打开文件，本地收文文件夹中没有则先下载
     *
     * @param pos
     * @param fileName
     * @param fileUrl
     */
    @Override
    public void onItemClick(int pos, String fileName, String fileUrl) {
        // Taps with an empty file name or URL are ignored.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileUrl)) {
            // Files are matched by name only. If a file with that name is already in the folder,
            // it is opened instead of being downloaded again.
            File file = new File(FileUtil.FILE_RECIEVE, fileName);
            if (file != null && file.exists()) {
                FileTypeUtil.openFile(file, getActivity());
            } else {
                // Backslashes become forward slashes before the URL is built; for example
                // "upload\a\b.doc" becomes "upload/a/b.doc".
                download(fileName, fileUrl.replaceAll("\\\\", "/"));
            }
        }
    }

    /**
     * The two checkboxes behave like radio buttons. Each click checks the tapped box, clears the
     * other and sets type.
     */
    @OnClick({R.id.cb_approve, R.id.cb_circulate, R.id.tv_approvel, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_approve:
                type = "1";
                cbApprove.setChecked(true);
                cbCirculate.setChecked(false);
                break;
            case R.id.cb_circulate:
                type = "2";
                cbCirculate.setChecked(true);
                cbApprove.setChecked(false);
                break;
            case R.id.tv_approvel:
                approve();
                break;
            case R.id.tv_save:
                // Saving keeps the trimmed opinion as a draft under taskId and closes the
                // activity; an empty opinion is rejected with a toast.
                if (!TextUtils.isEmpty(etIdea.getText().toString().trim())) {
                    SpUtils.saveStringValue(getContext(), taskId, etIdea.getText().toString().trim());
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), R.string.approve_idea_is_null, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    private void approve() {
        // Validation runs before submitting. An empty opinion or an empty person list stops here
        // with a toast, and no request is sent.
        String opinionText = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(opinionText)) {
            Toast.makeText(getActivity(), R.string.approve_idea_not_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedPersonList == null || selectedPersonList.size() <= 0) {
            Toast.makeText(getActivity(), R.string.approve_people_not_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // Joins the staff ids with commas; for example, ids "a", "b" and "c" become "a,b,c".
        String nextStaffIds = "";
        for (int i = 0; i < selectedPersonList.size(); i++) {
            nextStaffIds = (i == 0) ? selectedPersonList.get(i).getStaffId() : nextStaffIds + "," + selectedPersonList.get(i).getStaffId();
        }
        // Catches the case where the single selected person has an empty staff id, which leaves
        // the joined string empty.
        if (TextUtils.isEmpty(nextStaffIds)) {
            Toast.makeText(getActivity(), R.string.approve_people_not_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // The result comes back to listener under HTTP_TYPE_APPROVE, which shows a toast and asks
        // the activity to refresh.
        moel.SaveOrUpdate(listener, stepNum, processState, opinionText, type, taskId, nextStaffIds, HTTP_TYPE_APPROVE);
    }

    /**
     * 下载文件
     */
    private void download(String fileName, String fileUrl) {
        TLog.error("OfficeFragment==fileUrl===" + fileUrl);
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(fileUrl)) {
            // A relative path is prefixed with the base URL taken from the loaded detail bean, so
            // a download depends on the detail response having arrived.
            if (!fileUrl.startsWith("http")) {
                fileUrl = bean.getData().getBaseUrl() + fileUrl;
            }
            // The download listener and its dialog are created on the first download and reused
            // for later ones.
            if (downloadListener == null) {
                downloadListener = new DownloadListener() {
                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                        // The progress dialog is built once with a 0 to 100 range. Each new
                        // download resets it to 0 before showing it.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(activity);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setTitle(getString(R.string.tip));
                            progressDialog.setMessage(getString(R.string.loading));
                            progressDialog.setMax(100);// 最大值
                            progressDialog.setProgress(10);
                            progressDialog.setIndeterminate(false);// 设置精确显示进度
                            progressDialog.setCancelable(false);// 不允许用户点击消失
                        }
                        if (progressDialog != null && !progressDialog.isShowing()) {
                            progressDialog.setProgress(0);
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {
                        // The reported progress is written straight into the dialog, whose maximum
                        // is set to 100.
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        TLog.error("OfficeFragment==下载成功====" + filePath);
                        File file = new File(filePath);
                        // Once the download finishes, the saved file is opened right away with the
                        // same opener used for cached files.
                        FileTypeUtil.openFile(file, getActivity());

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
                        //取消
                    }
                };
            }
            // Every download is sent with what set to 1; the listener ignores what, so it is not
            // used to tell downloads apart.
            resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
        }
    }

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList) {
        super.onSelectPersonResult(personList);
        // The reference is replaced rather than copied, so later deletions act on the list the
        // selector returned.
        selectedPersonList = personList;
        adapterPersonel.setDatas(personList);
    }

    @Override
    public void deleteName(int position) {
        // The item is removed by value, so if the list has an equal element earlier, that earlier
        // one is removed instead.
        selectedPersonList.remove(selectedPersonList.get(position));
        adapterPersonel.setDatas(selectedPersonList);
    }

    @Override
    public void addName(int position, int size) {
        // Only a tap on the last item opens the selector; for example, with size 3 only position 2
        // does.
        if (position + 1 == size) {
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) selectedPersonList);
            intent.putExtras(bundle);
            // The selector is started from the activity with Constant.REQUEST_CODE_PERSON and
            // receives the current selection as "datas".
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the views. The models are then released and set to null, and any open
        // dialogs are closed so they do not outlive the fragment.
        unbinder.unbind();
        if (moel != null) {
            moel.release();
            moel = null;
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
