/*
 * Shows one meal application inside an approval flow and lets the user either approve it to a
 * chosen next step or, in read mode, record a read comment on a copy. onCreateView binds views and
 * reads the arguments, sets up the attachment and copy-person lists, then builds one shared
 * OnResponseListener and fires the detail request, plus the next-step request unless in read mode.
 * Every response comes back through that listener and is routed by its request code: details fill
 * the views and chain the meal-type request, and next steps become radio buttons. A successful
 * submit chains the copy-send request, whose success toasts and calls refalsh on the host
 * ApprovalDetailActivity. Attachments open from the local receive folder, or are downloaded
 * through resouseModel first.
 */
package com.nordavik.school.approve.ui.fragment.mealapply;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.DepartmentPersonnelAdapter;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.bean.ActivitiCurrentLinkBean;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.officeWork.bean.MealApplyInfoBean;
import com.nordavik.school.officeWork.bean.TypeListBean;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the attachment adapter's item click and the copy-person adapter's add and delete
 * callbacks, so both lists report back to this fragment.
 */
public class MealApplyFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener,DepartmentPersonnelAdapter.PersonelInterface {
    /**
     * Prefix for TLog output from the response and download listeners.
     */
    public static final String LOG="MealApplyFragment";

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;

    Unbinder unbinder;
    /**
     * Read mode comes from the arguments. It hides the next-step, approver and copy-person
     * sections, and makes the submit button call readCopySend instead of submit.
     */
    private boolean isRead=false;

    /**
     * externalId is sent as the businessKey of the copy-send request, next to processId and
     * taskId.
     */
    private String externalId;
    private String processId;
    private String taskId;
    private String copySendId;

    /**
     * Created lazily by the first request's onStart and reused by every later request.
     */
    private ProgressDialog waitDialog = null;
    private AssetsServicingModel assetModel;
    private ResouseModel resouseModel;
    private MealApplyInfoBean mealApplyInfoBean;
    private ShowFileNameAdapter adapterFile;
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList;
    private DepartmentPersonnelAdapter adapterCopyPerson;

    /**
     * Request codes passed as the `what` argument; onSucceed compares `what` against them to
     * decide how to parse the body.
     */
    private static final int HTTP_TYPE_GET_INFO=1;
    private static final int HTTP_TYPE_GET_CURRENT_LINK=2;
    private static final int HTTP_TYPE_GET_NEXT_LINK=3;
    private static final int HTTP_TYPE_SUBMIT=4;
    private static final int HTTP_TYPE_GET_MEAL_TYPE=5;
    private static final int HTTP_TYPE_COPY_SEND=6;

    private ActivitiCurrentLinkBean currentLinkBean;
    private ActivitiNextLinkBean nextLinkBean;
    /**
     * Holds one button per entry of nextLinkBean.getData(), in the same order, so a button's index
     * is also the next-step index.
     */
    private List<RadioButton> nextLinkRBList;
    /**
     * Stays -1 until the next-step buttons are built. The approver tap checks for this, and submit
     * relies on the non-empty button list instead.
     */
    private int nextLinkPos=-1;
    /**
     * The selected step's condition, sent as "result" when completing the task.
     */
    private String condition="";
    /**
     * Kept across submit attempts, so submit removes "assignee" first to drop a value left over
     * from a different step.
     */
    private Map<String,String> paramMap=new HashMap<>();
    private TypeListBean mealTypeListBean;

    public MealApplyFragment() {
    }

    /**
     * Packs the workflow ids, the read flag and the copy id into the arguments that initData reads
     * back.
     */
    public static MealApplyFragment newInstance(String externalId, String processId, String taskId,boolean isRead,String copySendId) {
        MealApplyFragment contractApplyFragment = new MealApplyFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        args.putBoolean("isRead",isRead);
        args.putString("copySendId", copySendId);
        contractApplyFragment.setArguments(args);
        return contractApplyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meal_apply, null);
        unbinder = ButterKnife.bind(this, view);
        // initData must run first: initListener needs the models it creates and the ids and read
        // flag it reads from the arguments.
        initData();
        rcvSet();
        initListener();
        return view;
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(layoutManager1);
    }

    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isRead=getArguments().getBoolean("isRead");
            copySendId=getArguments().getString("copySendId");
        }
        // In read mode the idea box is prefilled, so readCopySend passes its empty check unless
        // the user clears the text.
        if(isRead) {
            tvSubmit.setText("批阅");
            tvIdea.setText("批阅意见");
            etIdea.setText("已批阅");
            llNextLink.setVisibility(View.GONE);
            llApprovePeople.setVisibility(View.GONE);
            llCopyPerson.setVisibility(View.GONE);
        }
        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        //文件附件
        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(this);

        //抄送人员
        copyPersonList = new ArrayList<>();
        adapterCopyPerson = new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        // The adapter is given the same list object that deleteName and onSelectPersonResult
        // change.
        adapterCopyPerson.setDatas(copyPersonList);
    }

    private void initListener() {
        // Maps the checked view id back to an index by scanning nextLinkRBList, then copies that
        // step's condition, approver visibility and default approver into the view.
        rgNextLink.setOnCheckedChangeListener((group, checkedId) -> {
            if(nextLinkRBList!=null&&nextLinkRBList.size()>0){
                for (int i = 0; i < nextLinkRBList.size(); i++) {
                    if(checkedId==nextLinkRBList.get(i).getId()){
                        nextLinkPos=i;
                        condition=nextLinkBean.getData().get(i).getCondition();
                        initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                        if(nextLinkBean.getData().get(i).getActivitiNodeUserVOList()!=null
                                &&nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size()>0){
                            // The first suggested user becomes the default approver; the tag holds
                            // the id that submit reads.
                            tvApprovePeople.setText(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getName());
                            tvApprovePeople.setTag(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getId());
                        }else{
                            // With no suggested users the tag is cleared, so submit rejects a
                            // non-final step until someone is picked.
                            tvApprovePeople.setText(R.string.place_choose);
                            tvApprovePeople.setTag("");
                        }
                    }
                }
            }
        });

        // One listener serves every request, so the dialog handling and error toasts below apply
        // to all of them.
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
                    // getString throws JSONException if either key is missing, which lands in the
                    // catch and shows the failure toast.
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        if(HTTP_TYPE_GET_MEAL_TYPE==what){
                            //用餐类别
                            mealTypeListBean=gson.fromJson(json,TypeListBean.class);
                            // mealApplyInfoBean is already set here, because loadTypeList is only
                            // called after the detail response has been parsed.
                            TextSelectUtil.setType(tvType,mealApplyInfoBean.getData().getMealType(),mealTypeListBean);
                        }else if(HTTP_TYPE_GET_INFO==what){
                            mealApplyInfoBean = gson.fromJson(json, MealApplyInfoBean.class);
                            tvDepartment.setText(mealApplyInfoBean.getData().getDepartment());
                            tvPersonNum.setText(mealApplyInfoBean.getData().getMealNumber());
                            // Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" shows up to
                            // the minutes. A shorter string throws, and the catch shows the
                            // failure toast.
                            tvDate.setText(mealApplyInfoBean.getData().getMealTime().substring(0,16));
                            tvReason.setText(mealApplyInfoBean.getData().getMealReason());
                            // Only replaces the adapter data when there are attachments; a null
                            // list throws and is caught below.
                            if(mealApplyInfoBean.getData().getSysAttaInfoList().size()>0){
                                adapterFile.setDatas(mealApplyInfoBean.getData().getSysAttaInfoList());
                            }
                            // The meal-type request is chained after the details so the type code
                            // can be turned into text.
                            loadTypeList();
                        }else if(HTTP_TYPE_GET_CURRENT_LINK==what){
                            currentLinkBean=gson.fromJson(json,ActivitiCurrentLinkBean.class);
                            if(currentLinkBean.getData()!=null){
                                currentLinkBean.getData().getName();
                            }
                        }else if(HTTP_TYPE_GET_NEXT_LINK==what){
                            nextLinkBean=gson.fromJson(json,ActivitiNextLinkBean.class);
                            if(nextLinkBean.getData()!=null&&nextLinkBean.getData().size()>0){
                                initApproveTypeRadioButton();
                            }else{
                                Toast.makeText(getActivity(),"获取下一步失败",Toast.LENGTH_SHORT).show();
                            }
                        }else if(HTTP_TYPE_SUBMIT==what){
                            // Completing the task does not finish the action; the copy-send step
                            // runs next and reports success.
                            addCopySend();
                        }else if(HTTP_TYPE_COPY_SEND==what){
                            // readCopySend uses this code too, so a read confirmation and a
                            // completed copy-send end the same way.
                            Toast.makeText(getActivity(),R.string.approve_successed,Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity)activity).refalsh();
                        }
                    } else {
                        // A flag other than "true" shows the server's result text as the message.
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),R.string.approve_failed,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failures for any request show the same generic failure toast.
                Toast.makeText(getActivity(),R.string.approve_failed,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                // Runs after each request, so the shared dialog is dismissed whenever any request
                // finishes.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The detail request is always sent; the next-step request only outside read mode, which
        // is why nextLinkBean stays null in read mode.
        assetModel.getMealApplyInfo(listener,externalId, processId,taskId,HTTP_TYPE_GET_INFO);
        if(!isRead) {
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
        }
    }

    private void loadTypeList() {
        // The meal-type response is handled in the HTTP_TYPE_GET_MEAL_TYPE branch.
        assetModel.getType(listener,"3",HTTP_TYPE_GET_MEAL_TYPE);
    }

    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> resultList) {
        super.onSelectPersonResult(resultList);
        // The fragment keeps its own copy of the chosen people, because addCopySend and deleteName
        // work on copyPersonList.
        copyPersonList.clear();
        if(resultList!=null&&resultList.size()>0){
            copyPersonList.addAll(resultList);
        }
        adapterCopyPerson.setDatas(resultList);
    }

    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean bean) {
        super.onSelectSinglePersonResult(bean);
        if(bean!=null){
            tvApprovePeople.setText(bean.getName());
            // Unlike the suggested users, whose getId fills the tag, a person picked in the
            // selector contributes getStaffId.
            tvApprovePeople.setTag(bean.getStaffId());
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_approve_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if(isRead){
                    readCopySend();
                }else {
                    submit();
                }
                break;
            case R.id.tv_approve_person:
                // Before the next steps load, nextLinkPos is -1 and the tap does nothing.
                if(nextLinkPos>=0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null
                            && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        // Steps with suggested users offer only those in a dialog. Otherwise the
                        // full single-person selector opens on the host activity under
                        // REQUEST_CODE_SINGLE_PERSON.
                        SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        Intent intent=new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                        getActivity().startActivityForResult(intent,Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: steps loaded, approver for a non-final
     * step, non-empty comment. Only then is the task completed.
     */
    public void submit() {
        if (nextLinkRBList == null || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //不是最后一步需要选人
        paramMap.remove("assignee");
        // Only an isLastTask of exactly "0" needs an assignee; any other value sends none.
        if("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String nextPeople = "";
            // The tag may be unset or hold a non-String value; both count as no approver.
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                nextPeople = (String) tvApprovePeople.getTag();
            }
            if(TextUtils.isEmpty(nextPeople)){
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            paramMap.put("assignee",nextPeople);
        }
        String approveIdea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(approveIdea)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("comment", approveIdea);
        paramMap.put("taskId", taskId);
        paramMap.put("result", condition);
        paramMap.put("typeSecond", "14");

        // On success onSucceed calls addCopySend, which either sends the copies or reports success
        // directly.
        assetModel.completeActiviti(listener,paramMap,HTTP_TYPE_SUBMIT);
    }

    public void addCopySend(){
        // With no copy recipients, or without the loaded info the copy needs, there is no second
        // request, so success is reported and the host is refreshed directly.
        if(copyPersonList==null||copyPersonList.size()==0||mealApplyInfoBean==null||mealApplyInfoBean.getData()==null
                ||mealApplyInfoBean.getData().getTaskDetailVOList()==null||mealApplyInfoBean.getData().getTaskDetailVOList().size()==0){
            Toast.makeText(getActivity(),R.string.approve_successed,Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity)activity).refalsh();
            return;
        }
        // The copy request names the same workflow instance as the completed task.
        Map<String,String> copySend=new HashMap<>();
        copySend.put("businessKey",externalId);
        copySend.put("processId",processId);
        copySend.put("taskId",taskId);

        // Joins staff ids with commas and no trailing comma; ids a, b, c give "a,b,c".
        String userIds="";
        for (int i = 0; i <copyPersonList.size() ; i++) {
            if(userIds.length()>0){
                userIds=userIds+","+copyPersonList.get(i).getStaffId();
            }else {
                userIds=userIds+copyPersonList.get(i).getStaffId();
            }
        }
        copySend.put("userId",userIds);
        // Process name and title come from the first task detail entry; the title joins its
        // assignee name, a fixed infix and that name.
        copySend.put("processName",mealApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
        copySend.put("title",mealApplyInfoBean.getData().getTaskDetailVOList().get(0).getAssigneeName()+
                "-发起的-"+mealApplyInfoBean.getData().getTaskDetailVOList().get(0).getName());
        copySend.put("creator",mealApplyInfoBean.getData().getCreator());
        copySend.put("creatorName",mealApplyInfoBean.getData().getStaffIdName());
        assetModel.addCopySend(listener,copySend,HTTP_TYPE_COPY_SEND);
    }

    /**
     * Read mode's only action: sends the comment against copySendId, and success is handled like a
     * copy-send.
     */
    public void readCopySend(){
        String idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "批阅意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        assetModel.readCopySend(listener,copySendId,idea,HTTP_TYPE_COPY_SEND);
    }

    /**
     * Hides the approver row only for a value of exactly "1"; any other value, null included,
     * shows it.
     */
    public void initViewState(String isLastTask) {
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        }else{
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one radio button per next step and preselects the first. It adds to rgNextLink
     * without clearing it, so it expects to run once per view.
     */
    public void initApproveTypeRadioButton() {
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            RadioGroup.LayoutParams radioGroupParams = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(radioGroupParams);
            rb.setPadding(5, 0, 17, 5);
            // Generated ids keep every button distinct, which the checked-change listener needs to
            // find the index.
            rb.setId(View.generateViewId());
            rb.setText(nextLinkBean.getData().get(i).getName());
            rb.setTextSize(15);
            rb.setButtonDrawable(R.drawable.selector_round);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setTextColor(getResources().getColor(R.color.msg_tittle));
            // The first step's state is set here directly: a button joins nextLinkRBList only
            // after addView, so a change callback raised while it is added finds no match.
            if (i == 0) {
                rb.setChecked(true);
                nextLinkPos=0;
                condition=nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(0).getIsLastTask());
                if(nextLinkBean.getData().get(0).getActivitiNodeUserVOList()!=null
                        &&nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size()>0){
                    // Unlike the listener, there is no else branch: with no suggested users the
                    // tag stays unset, and submit treats that as missing.
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }
            }else{
                rb.setChecked(false);
            }
            rgNextLink.addView(rb);
            nextLinkRBList.add(rb);
        }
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


    @Override
    public void deleteName(int position) {
        // Looks the entry up by position and removes that object, then resets the adapter with the
        // updated list.
        copyPersonList.remove(copyPersonList.get(position));
        adapterCopyPerson.setDatas(copyPersonList);
    }

    @Override
    public void addName(int pos, int itemCount) {
        // Only a tap on the last adapter item opens the selector, passing the current people as
        // "datas" so they can be shown as already chosen.
        if((pos+1)==itemCount){
            Intent intent=new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("datas", (Serializable) copyPersonList);
            intent.putExtras(bundle);
            // Started on the host activity, so the result arrives there under REQUEST_CODE_PERSON.
            getActivity().startActivityForResult(intent,Constant.REQUEST_CODE_PERSON);
        }
    }

    @Override
    public void onItemClick(int position, String name, String url) {
        // An entry without a name or address is ignored.
        if(TextUtils.isEmpty(name)||TextUtils.isEmpty(url)){
            return;
        }
        // A file with the same name in the receive folder is opened without downloading it again.
        File file=new File(FileUtil.FILE_RECIEVE,name);
        if(file!=null&&file.exists()){
            FileTypeUtil.openFile(file,getActivity());
        }else{
            // Backslashes in the address become forward slashes before downloading, so "a\b\c.pdf"
            // becomes "a/b/c.pdf".
            download(name,url.replaceAll("\\\\","/"));
        }
    }

    private void download(String fileName, String fileUrl) {
        TLog.error("========ApprovalDetailFragment=="+"fileUrl==="+fileUrl);
        if(TextUtils.isEmpty(fileName)||TextUtils.isEmpty(fileUrl)){
            return;
        }
        // The download listener is built once and reused for later downloads.
        if(downloadListener==null){
            downloadListener=new DownloadListener() {
                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // The horizontal progress dialog is created once and reset to 0 on each show,
                    // so a second download starts from an empty bar.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置风格为水平进度条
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
                    // The progress dialog's maximum is 100, so the reported progress is shown as a
                    // percentage.
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onFinish(int what, String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TLog.error(LOG + "====下载成功====" + filePath);
                    // The downloaded file opens straight away from the path reported by the
                    // download.
                    FileTypeUtil.openFile(new File(filePath),getActivity());
                }

                @Override
                public void onCancel(int what) {
                }
            };
        }
        // Every download uses request code 1 and the shared listener.
        resouseModel.DownloadFile(1, fileUrl, fileName, downloadListener);
    }

    /**
     * Assigned lazily on the first download's onStart and dismissed in onDestroyView.
     */
    private ProgressDialog progressDialog = null;
    private DownloadListener downloadListener;
    /**
     * Assigned in initListener and shared by every request the fragment sends.
     */
    private OnResponseListener listener;
}
