/*
 * Shows one received document in an approval step and lets the user act on it. After the ids come
 * in through newInstance, onCreateView runs initData (adapters, models, restored draft), then
 * initListener (shared response listener plus the first detail request), then rcvSet. A single
 * OnResponseListener handles the detail load, the approve/reject submit and the suggestion fetch,
 * and tells them apart by the "what" code. The routing fields stepNum, type and processState, the
 * selected staff list and the typed opinion are the state that approve() sends to the server.
 * Attachments open from local storage or are downloaded into the receive folder first.
 */
package com.nordavik.school.approve.ui.fragment.receivefile;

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
import android.widget.ImageView;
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
import com.nordavik.school.common.utils.SingleSelectionUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for both file lists (onItemClick) and the personnel strip (addName,
 * deleteName).
 */
public class ApprovalheadmasterFragment extends BaseFragment implements DepartmentPersonnelAdapter.PersonelInterface, ShowFileNameAdapter.OnItemClickListener {
    public static final String LOG = "ApprovalheadmasterFragment";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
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
    @BindView(R.id.cb_conductor)
    CheckBox cbConductor;
    @BindView(R.id.cb_circulate)
    CheckBox cbCirculate;
    @BindView(R.id.cb_office)
    CheckBox cbOffice;
    @BindView(R.id.ll_selecttype)
    LinearLayout llSelecttype;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.rcv_personel)
    RecyclerView rcvPersonel;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_approvel)
    TextView tvApprovel;
    @BindView(R.id.tv_overrule)
    TextView tvOverrule;
    @BindView(R.id.img_tip_suggesttionname)
    ImageView imgTipsuggesttionname;
    @BindView(R.id.tv_tip_suggesttionname)
    TextView tvTipsuggesttionname;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    /**
     * Released in onDestroyView, after which the bound views must not be touched.
     */
    Unbinder unbinder;

    private ShowFileNameAdapter mainbodyAdapter;
    private ShowFileNameAdapter accessoryAdapter;
    private DepartmentPersonnelAdapter personnelAdapter;
    private ApprovalMoel moel;
    /**
     * One instance serves all three requests; the HTTP_TYPE_* value passed as "what" picks the
     * branch in onSucceed.
     */
    private OnResponseListener listener;
    /**
     * Starts as an empty bean from initData and is replaced by the parsed detail response;
     * download() reads its base URL.
     */
    private ApprovalDetailBean bean;
    private DownloadListener downloadListener;
    private ResouseModel resouseModel;

    /**
     * Request codes echoed back by the listener callbacks to route each response.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_APPROVE = 2;
    private static final int HTTP_TYPE_SUGGESTION = 3;
    //流程id
    private String processId;
    private String taskId;
    /**
     * Cache of suggestion texts; filled by the first successful suggestion response and reused by
     * later taps.
     */
    private String[] suggesttionArray;
    //所有选择的人员数组
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> selectedPersonList = new ArrayList<>();
    private ProgressDialog waitDialog = null;
    private ProgressDialog progressDialog = null;

    /**
     * Defaults equal the cb_conductor choice ("3", "1", "1"). Checkbox clicks and a reject
     * overwrite them, and the values persist until the next checkbox click.
     */
    private String stepNum = "3";
    private String type = "1";
    private String processState = "1";

    /**
     * Ids travel in the argument bundle so initData can read them back, including when the
     * fragment is recreated.
     */
    public static ApprovalheadmasterFragment newInstance(String processId, String taskId) {
        ApprovalheadmasterFragment fragment = new ApprovalheadmasterFragment();
        Bundle args = new Bundle();
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approvalheadmaster, null);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: initData creates moel and the adapters that initListener needs, because
        // initListener immediately calls moel; reversing the two would dereference a null model.
        initData();
        initListener();
        rcvSet();
        return view;
    }

    //设置控件
    private void rcvSet() {


        // The body and attachment lists scroll vertically; the personnel strip scrolls
        // horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvPersonel.setLayoutManager(linearLayoutManager3);
    }

    private void initListener() {
        // The listener must exist before any request is made, so it is built here and the detail
        // request is issued right after.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // One dialog is created lazily and reused for every request; it is not cancelable,
                // so the user waits until onFinish dismisses it.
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
                // The body is treated as a JSON string and logged raw before parsing.
                String jsonData = (String) response.get();
                TLog.error(LOG + "===" + jsonData);
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // Only the string "true" counts as success; any other flag shows the server's
                    // result text. A missing "result" or "flag" key throws, and the catch shows
                    // a failure message.
                    if ("true".equals(flag)) {
                        // The whole response is mapped onto ApprovalDetailBean, and its data
                        // fields fill the header text views.
                        if (HTTP_TYPE_GET_INFO == what) {
                            bean = gson.fromJson(jsonData, ApprovalDetailBean.class);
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
                            // Secrecy and urgency go through TextSelectUtil rather than a plain
                            // setText.
                            TextSelectUtil.setSecrecyDegree(tvSecret, bean.getData().getSecrecyDegree());
                            TextSelectUtil.setUrgencyDegree(tvUrgency, bean.getData().getUrgencyDegree());
                            tvGotime.setText(bean.getData().getReceiptDate());

                            // Only non-empty lists are pushed; a null or empty list leaves the
                            // adapter with whatever it already shows.
                            if (bean.getData().getAttaObjectOne() != null && bean.getData().getAttaObjectOne().size() > 0) {
                                mainbodyAdapter.setDatas(bean.getData().getAttaObjectOne());
                            }
                            if (bean.getData().getAttaObjectTwo() != null && bean.getData().getAttaObjectTwo().size() > 0) {
                                accessoryAdapter.setDatas(bean.getData().getAttaObjectTwo());
                            }
                        }
                        // After a successful submit the host activity is told to refresh; the cast
                        // requires this fragment to be hosted by ApprovalDetailActivity, otherwise
                        // it throws ClassCastException.
                        if (HTTP_TYPE_APPROVE == what) {
                            TLog.error(LOG + "==" + "SaveOrUpdate" + "===" + response.get());
                            Toast.makeText(getActivity(), "处理成功", Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        }
                        if (HTTP_TYPE_SUGGESTION == what) {
                            // Reads data.dataList and keeps each element's "content". For example,
                            // two entries with contents A and B give {"A","B"}, which is cached
                            // and shown in a single-choice dialog tied to etIdea. An empty list
                            // leaves the cache untouched and shows nothing, and a missing key
                            // throws into the catch below.
                            JSONObject dataJsonData = jsonObject.getJSONObject("data");
                            JSONArray jsonList = new JSONArray(dataJsonData.getJSONArray("dataList").toString());
                            if (jsonList != null && jsonList.length() > 0) {
                                suggesttionArray = new String[jsonList.length()];
                                for (int i = 0; i < jsonList.length(); i++) {
                                    JSONObject seedJsonData = new JSONObject(jsonList.get(i).toString());
                                    suggesttionArray[i] = seedJsonData.getString("content");
                                }
                                SingleSelectionUtils.showDialogByToast(activity, etIdea, suggesttionArray);
                            }
                        }
                    } else {
                        // The server's own result text is shown for any flag other than "true".
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "处理失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A transport failure only shows a toast; the wait dialog is still closed by
                // onFinish.
                Toast.makeText(getActivity(), "处理失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure, so the dialog closes either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // First request: loads the document detail for this process and task.
        moel.GoDoDocInPhoneShow(listener, processId, taskId, HTTP_TYPE_GET_INFO);

    }

    private void initData() {
        //收集数据   taskId  processId
        if (getArguments() != null) {
            // Without arguments both ids stay null and are passed on as null.
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        //主要类型适配器
        mainbodyAdapter = new ShowFileNameAdapter(getActivity());
        rcvMainbody.setAdapter(mainbodyAdapter);
        mainbodyAdapter.setOnItemClickListener(this);

        //附件类型适配器
        accessoryAdapter = new ShowFileNameAdapter(getActivity());
        rcvAccessory.setAdapter(accessoryAdapter);
        accessoryAdapter.setOnItemClickListener(this);

        //人员列表适配器
        personnelAdapter = new DepartmentPersonnelAdapter(getActivity());
        personnelAdapter.setPersonelInterface(this);
        rcvPersonel.setAdapter(personnelAdapter);
        //添加所有人员到
        personnelAdapter.setDatas(selectedPersonList);

        // Placeholder until the detail response replaces it.
        bean = new ApprovalDetailBean();
        resouseModel = new com.nordavik.school.common.model.ResouseModel();
        moel = new ApprovalMoel();

        //恢复保存数据
        if (!TextUtils.isEmpty(SpUtils.readStringValue(getContext(), taskId))) {
            etIdea.setText(SpUtils.readStringValue(getContext(), taskId));
        }

    }

    /**
     * 打開文件或者下载
     *
     * @param position
     * @param name
     * @param url
     */
    @Override
    public void onItemClick(int position, String name, String url) {
        // Entries with a blank name or url are ignored.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) return;
        // The local copy is looked up by the server-supplied name inside the receive folder.
        File file = new File(FileUtil.FILE_RECIEVE, name);
        // Names that resolve outside the receive folder, such as "../x.pdf", return without
        // opening or downloading anything.
        if (!isInsideReceiveFolder(file)) return;
        // An existing file opens directly. Otherwise it is downloaded, with backslashes turned
        // into slashes first, e.g. "up\a\b.doc" becomes "up/a/b.doc".
        if (file != null && file.exists()) {
            FileTypeUtil.openFile(file, getActivity());
        } else {//去下载文件
            download(name, url.replaceAll("\\\\", "/"));
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * test.
     */
    private static boolean isInsideReceiveFolder(File file) {
        try {
            String base = new File(FileUtil.FILE_RECIEVE, "").getCanonicalPath();
            // The trailing separator stops sibling folders from matching. For example, with base
            // /d/recv, the path /d/recv2/f does not start with "/d/recv/" and is rejected.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // The folder itself also fails because the prefix ends with a separator; any
            // IOException counts as outside.
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> list) {
        // Keeps the returned list itself, not a copy, and shows it in the personnel strip.
        super.onSelectPersonResult(list);
        selectedPersonList = list;
        personnelAdapter.setDatas(list);
    }

    @OnClick({R.id.tv_approvel, R.id.tv_overrule, R.id.tv_save, R.id.cb_conductor,
            R.id.cb_office, R.id.cb_circulate, R.id.tv_tip_suggesttionname, R.id.img_tip_suggesttionname})
    public void onViewClicked(View view) {
        // The three checkboxes behave as a single choice: each one checks itself, clears the other
        // two and sets the routing triple.
        switch (view.getId()) {
            case R.id.cb_conductor:
                stepNum = "3";
                type = "1";
                processState = "1";
                cbConductor.setChecked(true);
                cbOffice.setChecked(false);
                cbCirculate.setChecked(false);
                llSelect.setVisibility(View.VISIBLE);
                break;
            // Same as the conductor choice except type "2"; the personnel picker stays visible.
            case R.id.cb_circulate:
                stepNum = "3";
                type = "2";
                processState = "1";
                cbCirculate.setChecked(true);
                cbConductor.setChecked(false);
                cbOffice.setChecked(false);
                llSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.cb_office:
                // The office choice uses stepNum "2" with an empty type and hides the picker;
                // approve() then needs no staff.
                stepNum = "2";
                type = "";
                processState = "1";
                cbOffice.setChecked(true);
                cbConductor.setChecked(false);
                cbCirculate.setChecked(false);
                llSelect.setVisibility(View.GONE);
                break;

            // The icon and the label both open the suggestion list.
            case R.id.img_tip_suggesttionname://选择审批建议
                initSuggesttionname();
                break;
            case R.id.tv_tip_suggesttionname://选择审批建议
                initSuggesttionname();
                break;
            case R.id.tv_save:
                // Saves the trimmed opinion as a draft under taskId and closes the activity;
                // initData restores it next time. Blank input only shows a toast.
                if (!TextUtils.isEmpty(etIdea.getText().toString().trim())) {
                    SpUtils.saveStringValue(getContext(), taskId, etIdea.getText().toString().trim());
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "批示内容为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_approvel://同意
                // Approve and reject share approve(); the flag decides staff validation and
                // routing.
                approve(true);
                break;
            case R.id.tv_overrule://驳回
                approve(false);
                break;

        }
    }

    /**
     * Validates input, builds the staff id string and submits through the shared listener.
     */
    private void approve(boolean isAdopt) {
        String content = etIdea.getText().toString().trim();
        // An opinion is required for both approve and reject.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), R.string.approve_idea_not_null, Toast.LENGTH_SHORT).show();
            return;
        }
        String staffIds = "";
        // Staff are required only when approving with stepNum "3" (the conductor or circulate
        // choice). Ids are joined with commas, e.g. "12", "7" and "30" become "12,7,30".
        if (isAdopt && "3".equals(stepNum)) {
            if (selectedPersonList != null && selectedPersonList.size() > 0) {
                for (int i = 0; i < selectedPersonList.size(); i++) {
                    if (i == 0) {
                        staffIds = selectedPersonList.get(i).getStaffId();
                    } else {
                        staffIds = staffIds + "," + selectedPersonList.get(i).getStaffId();
                    }
                }
                // Catches a join that came out empty, e.g. a single person whose staff id is
                // empty.
                if (TextUtils.isEmpty(staffIds)) {
                    Toast.makeText(getActivity(), R.string.approve_people_not_null, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(getActivity(), R.string.approve_people_not_null, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A reject overwrites the routing fields with "2", "2" and ""; these values stay until a
        // checkbox is clicked again.
        if (!isAdopt) {
            stepNum = "2";
            processState = "2";
            type = "";
        }

        // staffIds remains "" for a reject or for the office choice.
        moel.SaveOrUpdate(listener, stepNum, processState, content, type, taskId, staffIds, HTTP_TYPE_APPROVE);

    }

    /**
     * 显示控件下边对应的dialog 的意见
     */
    private void initSuggesttionname() {
        // The first tap fetches suggestions from the server, and onSucceed caches and shows them.
        // Later taps reuse the cache. If the server returns an empty list, the cache stays null
        // and each tap asks again.
        if (suggesttionArray == null || suggesttionArray.length == 0) {
            //没有建议    从云端请求
            moel.adviceList(listener, "1", HTTP_TYPE_SUGGESTION);

        } else {
            //有建议，校园本地的
            SingleSelectionUtils.showDialogByToast(activity, etIdea, suggesttionArray);
        }
    }

    /**
     * Downloads a file into the receive folder and opens it when it finishes.
     */
    private void download(String fileName, String fileUrl) {
        TLog.error(LOG + "==fileUrl===" + fileUrl);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) return;
        // Repeats the containment check so this method rejects escaping names even when called on
        // its own.
        if (!isInsideReceiveFolder(new File(FileUtil.FILE_RECIEVE, fileName))) return;
        // Relative paths get the detail's base URL prepended with no separator added, so "B" plus
        // "f/a.doc" becomes "Bf/a.doc".
        if (!fileUrl.startsWith("http")) {
            fileUrl = bean.getData().getBaseUrl() + fileUrl;
        }
        // Created once and reused by later downloads, together with its lazily created progress
        // dialog.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // Max 100 means progress is a percentage; it resets to 0 each time a download
                    // starts.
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
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "==下载失败====" + exception);
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // Progress from the library is written straight into the 0–100 dialog scale.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "==下载成功====" + filePath);
                    File file = new File(filePath);
                    FileTypeUtil.openFile(file, getActivity());
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // Download request code 1; the listener callbacks ignore "what".
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    @Override
    public void deleteName(int position) {
        // Looks up the element at position and then removes it by equality, which removes its
        // first equal occurrence; the adapter is then refreshed with the same list.
        selectedPersonList.remove(selectedPersonList.get(position));
        personnelAdapter.setDatas(selectedPersonList);
    }

    @Override
    public void addName(int position, int itemCount) {
        // Acts only on the last position. For example, with itemCount 4, only position 3 opens the
        // selector.
        if (position + 1 == itemCount) {
            //开启选人界面
            Intent intent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            // The current selection is passed as a Serializable, so the list must be a
            // serializable implementation. The host activity starts the selector with
            // REQUEST_CODE_PERSON, so the result comes back to the activity.
            bundle.putSerializable("datas", (Serializable) selectedPersonList);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_PERSON);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases both models and nulls them, and closes any open dialogs so none outlive the
        // view.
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
