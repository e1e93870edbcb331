/*
 * Shows one incoming-document approval task for the office-secretary step and lets the user
 * approve it, reject it or save a draft opinion. The task and process IDs come from the fragment
 * arguments. One detail request fills the text fields and two file lists, and the user can open a
 * local copy of a listed file or download it. Two checkboxes act as a radio pair that picks the
 * next step, and only the branch-headmaster choice needs personnel picked in a separate activity.
 * A single response listener serves both the detail request and the approval request, told apart
 * by the what code. The moel field must exist before initListener runs, because initListener fires
 * the detail request at once.
 */
package com.nordavik.school.approve.ui.fragment.specreceivefile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//领导审批 ,办公室秘书
public class SpecOfficeFragment extends BaseFragment implements DepartmentPersonnelAdapter.PersonelInterface,ShowFileNameAdapter.OnItemClickListener {

    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_comeid)
    TextView tvComeid;
    @BindView(R.id.tv_recordDate)
    TextView tvRecordDate;
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;
    @BindView(R.id.tv_comeType)
    TextView tvComeType;
    @BindView(R.id.tv_educationTeaching)
    TextView tvEducationTeaching;
    @BindView(R.id.tv_comeNum)
    TextView tvComeNum;
    @BindView(R.id.tv_pageNum)
    TextView tvPageNum;
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.tv_urgency)
    TextView tvUrgency;
    @BindView(R.id.tv_gotime)
    TextView tvGotime;
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.ll_idea)
    LinearLayout llIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    @BindView(R.id.cb_main_headmaster)
    CheckBox cbMainHeadmaster;
    @BindView(R.id.cb_branch_headmaster)
    CheckBox cbBranchHeadmaster;
    @BindView(R.id.ll_personelselector)
    LinearLayout llPersonelselector;
    @BindView(R.id.rcv_personel)
    RecyclerView rcvPersonel;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    Unbinder unbinder;
    private ShowFileNameAdapter adapterMainbody, adapterAccessory;
    private DepartmentPersonnelAdapter adapterPersonel;
    /**
     * Backs the horizontal personnel row; onSelectPersonResult swaps in the list it receives, and
     * deleteName edits whichever list is current.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList = new ArrayList<>();
    public static final String LOG = "SpecOfficeFragment";

    /**
     * Built once in initListener and handed to every moel request, so all responses arrive in the
     * same callbacks.
     */
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    private ApprovalDetailBean bean;
    private ApprovalMoel moel;
    private ResouseModel resouseModel;
    /**
     * The request what codes: onSucceed uses 1 for the detail load and 2 for the approval submit.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_APPROVE = 2;
    private String processId;
    private String taskId;
    /**
     * "2" routes to the main headmaster and "3" to a branch headmaster; the checkbox clicks switch
     * it and approve sends it as the type.
     */
    private String stepNum = "2";//审批步骤,默认为 校长审批

    /**
     * Stores both IDs in the argument bundle so they survive fragment recreation; initData reads
     * them back.
     */
    public static SpecOfficeFragment newInstance(String processId, String taskId) {
        SpecOfficeFragment specOfficeFragment = new SpecOfficeFragment();
        Bundle args = new Bundle();
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        specOfficeFragment.setArguments(args);
        return specOfficeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup containers, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spec_office, null);
        // Views must be bound before initData, which sets adapters on the RecyclerViews and may
        // write a draft into etIdea.
        unbinder = ButterKnife.bind(this, view);
        // Order matters: initData creates moel before initListener calls moel.GoDoDocInPhoneShow,
        // which would otherwise dereference null.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void rcvSet() {

        // Main-body and attachment files list vertically, while picked personnel sit in a single
        // horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcvMainbody.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcvAccessory.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rcvPersonel.setLayoutManager(linearLayoutManager2);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once and reused for later requests; it cannot be cancelled,
                // so the user waits until onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(activity);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing())
                    waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    TLog.error(LOG + "==办公室======" + response.get());
                    // The body must be a JSON string with "result" and "flag" keys; if either is
                    // missing, getString throws, and the catch below shows approve_failed.
                    String resultStr = (String) response.get();
                    JSONObject jsonObject = new JSONObject(resultStr);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // The flag is compared as the string "true"; any other value shows the
                    // server's result text as a toast.
                    if (flag.equals("true")) {

                        if (HTTP_TYPE_GET_INFO == what) {

                            // The whole response is parsed again into bean, replacing the empty
                            // instance from initData; download later reads the base URL from it.
                            bean = gson.fromJson(resultStr, ApprovalDetailBean.class);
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
                            // Secrecy and urgency are passed as raw values to TextSelectUtil,
                            // which writes them into the two views.
                            TextSelectUtil.setSecrecyDegree(tvSecret,bean.getData().getSecrecyDegree());
                            TextSelectUtil.setUrgencyDegree(tvUrgency,bean.getData().getUrgencyDegree());
                            tvGotime.setText(bean.getData().getReceiptDate());

                            // Adapter data is replaced only when the server list has entries, so
                            // an empty list leaves the adapter as it was.
                            if (bean.getData().getAttaObjectOne().size() > 0) {
                                adapterMainbody.setDatas(bean.getData().getAttaObjectOne());
                            }

                            if (bean.getData().getAttaObjectTwo().size() > 0) {
                                adapterAccessory.setDatas(bean.getData().getAttaObjectTwo());
                            }

                        } else if (HTTP_TYPE_APPROVE == what) {
                            // After a successful approval the host activity is cast to
                            // ApprovalDetailActivity and asked to refresh, so this fragment relies
                            // on that host.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        }
                    } else {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Parse or cast errors in either request type end up here and show the same
                    // approve_failed message.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failures show approve_failed for both the detail load and the approval
                // submit.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after success and after failure alike, so the wait dialog closes whatever
                // the outcome.
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.dismiss();
            }
        };
        // Sent with what = 1, so the response takes the detail-filling branch in onSucceed.
        moel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);//获取办公室信息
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
        adapterPersonel = new DepartmentPersonnelAdapter(getActivity());
        adapterPersonel.setPersonelInterface(this);
        rcvPersonel.setAdapter(adapterPersonel);
        // The adapter starts with the same list instance this fragment holds.
        adapterPersonel.setDatas(selectedPersonList);
        bean = new ApprovalDetailBean();
        moel = new ApprovalMoel();
        resouseModel = new ResouseModel();

        // Restores a draft opinion saved earlier by the save button under this taskId.
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(), taskId))) {
            etIdea.setText(SpUtils.readStringValue(getContext(), taskId));
        }
    }

    @Override
    public void onItemClick(int position, String fileName, String fileUrl) {
        // Entries without a name or URL can be neither located nor downloaded, so the tap is
        // ignored.
        if(TextUtils.isEmpty(fileName)||TextUtils.isEmpty(fileUrl))
            return;
        //获取文件路径
        File file = new File(FileUtil.FILE_RECIEVE, fileName);
        // Rejects names that resolve outside FILE_RECIEVE; for example "../x.doc" resolves to the
        // parent folder and fails the prefix test.
        if (!isInsideFolder(new File(FileUtil.FILE_RECIEVE, "."), file))
            return;
        //判断文件是否已存在
        if (file != null && file.exists()){
            FileTypeUtil.openFile(file,getActivity());
        }else{
            // Backslashes in the URL become forward slashes, so "att\\a.doc" becomes "att/a.doc"
            // before download.
            download(fileName,fileUrl.replaceAll("\\\\","/"));
        }

    }

    /**
     * Compares canonical paths, so "." segments, ".." segments and symbolic links are resolved
     * before the check.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Adding a trailing separator stops a sibling such as "/recv2/a" from matching the
            // base "/recv".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    @OnClick({R.id.cb_main_headmaster, R.id.tv_save, R.id.tv_overrule, R.id.tv_approvel, R.id.cb_branch_headmaster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_main_headmaster:
                // The main headmaster needs no personnel, so the selector row is hidden and any
                // earlier picks are simply not sent.
                stepNum = "2";
                cbMainHeadmaster.setChecked(true);
                cbBranchHeadmaster.setChecked(false);
                llPersonelselector.setVisibility(View.GONE);
                break;
            case R.id.cb_branch_headmaster:
                // The branch-headmaster route shows the personnel selector, and approve then
                // requires at least one picked person.
                stepNum = "3";
                cbBranchHeadmaster.setChecked(true);
                cbMainHeadmaster.setChecked(false);
                llPersonelselector.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_save:
                // Save needs a non-empty trimmed opinion, stores it locally under taskId and
                // closes the activity without contacting the server.
                if (!TextUtils.isEmpty(etIdea.getText().toString().trim())) {
                    SpUtils.saveStringValue(getContext(), taskId, etIdea.getText().toString().trim());
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), R.string.approve_idea_is_null, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_overrule:
                approve(false);
                break;
            case R.id.tv_approvel:
                approve(true);
                break;
        }
    }

    //审批
    public void approve(boolean isPass) {

        // An opinion is required for both approval and rejection.
        if (TextUtils.isEmpty(etIdea.getText().toString().trim())) {
            Toast.makeText(getActivity(), R.string.approve_idea_not_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // stepNum starts as "2", and the checkbox handlers only assign "2" or "3".
        if (TextUtils.isEmpty(stepNum)) {
            Toast.makeText(getActivity(), R.string.approve_type_no_choose, Toast.LENGTH_SHORT).show();
            return;
        }

        //如果是选择分管领导，但是却没有选择人员
        String personIds = "";
        // Personnel are checked and sent only when approving on the branch-headmaster route;
        // rejection and the main-headmaster route send an empty personIds.
        if (isPass && stepNum == "3") {
            if (selectedPersonList == null || selectedPersonList.size() <= 0) {
                Toast.makeText(getActivity(), R.string.approve_people_not_null, Toast.LENGTH_SHORT).show();
                return;
            }
            // Joins staff IDs with commas; IDs A, B and C give "A,B,C".
            for (int i = 0; i < selectedPersonList.size(); i++) {
                if (i == 0) {
                    personIds = selectedPersonList.get(i).getStaffId();
                } else {
                    personIds = personIds + "," + selectedPersonList.get(i).getStaffId();
                }
            }

            // Also catches a selection whose staff IDs are all empty strings.
            if (TextUtils.isEmpty(personIds)) {
                Toast.makeText(getActivity(), R.string.approve_people_not_null, Toast.LENGTH_SHORT).show();
                return;
            }

        }
        //1同意,2不同意

        String pass = isPass ? "1" : "2";
        // Rejection always sends type "2" with pass "2"; approval on the branch route sends type
        // "3" with pass "1".
        String type = isPass ? stepNum : "2";
        // Sent with what = 2, so success shows the approved toast and refreshes the host activity.
        moel.specSaveOrUpdate(listener, type, pass, etIdea.getText().toString().trim(), taskId, personIds, HTTP_TYPE_APPROVE);
    }

    //下载附件
    private void download(String fileName, String fileUrl) {
        TLog.error(LOG+"=fileUrl==="+fileUrl);
        //如果地址不完整，需要添加上前缀完成下载地址
        if (!fileUrl.startsWith("http"))
            fileUrl = bean.getData().getBaseUrl() + fileUrl;

        // The listener is created on the first download and reused after that, and its callbacks
        // work with the shared progressDialog field.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int i, boolean b, long l, Headers headers, long l1) {
                    // The progress dialog is built once; each show resets it to 0 so a new
                    // download does not start at the previous value.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle(getString(R.string.tip));
                        progressDialog.setMessage(getString(R.string.loading));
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
                public void onProgress(int what, int progress, long downCount, long allCount) {
                    // The progress value fills the 0–100 range set by setMax(100).
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String path) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error("======ApprovalDetailFragment====下载成功====" + path );
                    // Opens the file at the path the downloader reports.
                    FileTypeUtil.openFile(new File(path), getActivity());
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
        // Uses what = 1 and passes fileName as the saved file name.
        resouseModel.DownloadFile(1, fileUrl,fileName, downloadListener);
    }

    private DownloadListener downloadListener;
    private ProgressDialog progressDialog = null;

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList) {
        super.onSelectPersonResult(selectedPersonList);
        this.selectedPersonList = selectedPersonList;
        adapterPersonel.setDatas(selectedPersonList);
    }

    @Override
    public void deleteName(int position) {
        // Removes by object, so the first list entry equal to the item at that position is
        // removed.
        selectedPersonList.remove(selectedPersonList.get(position));
        adapterPersonel.setDatas(selectedPersonList);
    }

    @Override
    public void addName(int position, int itemCount) {
        // Opens the selector only when position + 1 equals itemCount. Other taps do nothing.
        if (position + 1 == itemCount) {
            //添加领导审批人员 的相关功能
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            // The current selection goes to the selector under the key "datas".
            bundle.putSerializable("datas", (Serializable) selectedPersonList);
            intent.putExtras(bundle);
            // Started through the activity, so the result goes to the activity's onActivityResult,
            // not this fragment's.
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views, releases and clears both models, and dismisses any open dialog so
        // that no dialog outlives the view.
        super.onDestroyView();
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
