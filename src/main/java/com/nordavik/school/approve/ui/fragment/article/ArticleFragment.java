/*
 * Shows one article-collar request inside an approval workflow and lets the user approve it, or,
 * in read mode, only mark a copy as read. Every server call goes through AssetsServicingModel with
 * the single shared listener, and a request code passed as "what" picks the branch that handles
 * each reply. On open the fragment loads the request info, then the current and next workflow
 * nodes; the next nodes become radio buttons whose selection sets the position, condition, flow id
 * and approver used later. A submit completes the task, then runs a reject call if the chosen node
 * is "驳回", then adds copy recipients, and finally shows success and calls the host activity's
 * refalsh. State such as the approver id in tvApprovePeople's tag, the hand-out article list and
 * the copy recipients lives in fields that submit reads at the end.
 */
package com.nordavik.school.approve.ui.fragment.article;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.nordavik.school.approve.adapter.ShowArticleListAdapter;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.bean.ActivitiCurrentLinkBean;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.RemoveRecyclerView;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.officeWork.adapter.SelectedArticleListAdapter;
import com.nordavik.school.officeWork.bean.ArticleListBean;
import com.nordavik.school.officeWork.bean.ArticleSubmitBean;
import com.nordavik.school.officeWork.bean.AssetCollarInfoBean;
import com.nordavik.school.officeWork.ui.ArticleSelectActivity;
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
 * Takes clicks on attachment names through ShowFileNameAdapter, which open a local copy or start a
 * download, and add or delete calls for copy recipients through DepartmentPersonnelAdapter.
 */
public class ArticleFragment extends BaseFragment implements ShowFileNameAdapter.OnItemClickListener, DepartmentPersonnelAdapter.PersonelInterface {
    /**
     * Prefix for the TLog lines written by this fragment.
     */
    public static final String LOG = "ArticleFragment";
    /**
     * Request codes passed as "what" to each model call and handed back to the listener; onSucceed
     * branches on them, and codes 4, 5 and 6 are the steps of the submit chain.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_REJECT = 5;
    private static final int HTTP_TYPE_COPY_SEND = 6;

    /**
     * Holds one generated RadioButton per next node returned by the server.
     */
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.tv_collar_user)
    TextView tvCollarUser;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_apply_date)
    TextView tvApplyDate;
    @BindView(R.id.rcv_file)
    RecyclerView rcvFile;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.rcv_article_list)
    RecyclerView rcvArticleList;
    @BindView(R.id.tv_idea)
    TextView tvIdea;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Its tag holds the chosen approver id as a String, and submit reads it as "assignee"; its
     * text only shows the name.
     */
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    Unbinder unbinder;
    @BindView(R.id.ll_next_link)
    LinearLayout llNextLink;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    /**
     * Made visible only when the current node's name is "处理人发放"; there the user chooses the
     * articles to hand out.
     */
    @BindView(R.id.ll_hand_out)
    LinearLayout llHandOut;
    /**
     * Picks the article kind: rb_consumable sets type to "1", any other button sets it to "2".
     */
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rcv_out_article_list)
    RemoveRecyclerView rcvOutArticleList;
    @BindView(R.id.ll_copy_person)
    LinearLayout llCopyPerson;
    @BindView(R.id.rcv_copy_person)
    RecyclerView rcvCopyPerson;
    private ShowFileNameAdapter adapterFile;
    private AssetsServicingModel assetModel;
    /**
     * Business key of the request, sent as "businessKey" and used in the info and reject calls.
     */
    private String externalId;
    private String taskId;
    private String processId;
    /**
     * Used only in read mode, when the copy is marked as read.
     */
    private String copySendId;
    /**
     * True when the fragment opens in read mode, which changes the labels and hides the workflow
     * controls.
     */
    private boolean isRead = false;
    /**
     * One listener serves every request; the "what" code tells the replies apart.
     */
    private OnResponseListener listener;
    private AssetCollarInfoBean assetCollarInfoBean;
    private ShowArticleListAdapter adapterArticleList;
    /**
     * Kept parallel to nextLinkBean's data, so the button at index i stands for node i; the radio
     * listener matches on this to find the index.
     */
    private List<RadioButton> nextLinkRBList;
    private ActivitiCurrentLinkBean currentLinkBean;
    private ActivitiNextLinkBean nextLinkBean;
    /**
     * Created on the first request start and reused after that.
     */
    private ProgressDialog waitDialog = null; // 进度框
    /**
     * Stays -1 until the next-node buttons are built; the approver click checks it before
     * indexing.
     */
    private int nextLinkPos = -1; // 选中的流程位置
    /**
     * condition and flowId copy the selected node's fields and are sent as "result" and "flowId".
     */
    private String condition = "";
    private String flowId = "";
    /**
     * Article kind, "1" or "2", sent with each hand-out item and passed to the article selector.
     */
    private String type = "1";
    private ResouseModel resouseModel;
    private DownloadListener downloadListener;
    private SelectedArticleListAdapter adapterOutArticleList;
    /**
     * Articles chosen for hand-out; their amounts are edited in place through the adapter
     * callback.
     */
    private List<ArticleListBean.DataBean.DetailListBean> outArticleList;
    /**
     * Copy recipients; initData assigns it a new list, and the adapter and the selector work on
     * that list.
     */
    private List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> copyPersonList = new ArrayList<>();
    private DepartmentPersonnelAdapter adapterCopyPerson;
    /**
     * Cleared at the start of each submit, so keys from an earlier attempt (assignee,
     * provideJson) do not carry into later requests.
     */
    private Map<String,String> paramMap = new HashMap<>();

    /**
     * Packs every value into the arguments bundle, and initData reads them back; copySendId is
     * used only when isRead is true.
     */
    public static ArticleFragment newInstance(String externalId, String processId, String taskId, boolean isRead, String copySendId) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("externalId", externalId);
        bundle.putString("processId", processId);
        bundle.putString("taskId", taskId);
        bundle.putBoolean("isRead", isRead);
        bundle.putString("copySendId", copySendId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound before initData because it sets their text and adapters.
        // initListener runs last because it starts the requests whose replies fill those views.
        View rootView = inflater.inflate(R.layout.fragment_article, null);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        rcvSet();
        initListener();
        return rootView;
    }

    /**
     * Gives each list a linear layout manager; only the copy-recipient list scrolls horizontally.
     */
    private void rcvSet() {
        //文件列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvFile.setLayoutManager(layoutManager);
        //物品清单
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvArticleList.setLayoutManager(layoutManager2);
        //已添加物品清单
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvOutArticleList.setLayoutManager(layoutManager3);
        //抄送人列表
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCopyPerson.setLayoutManager(layoutManager4);
    }

    /**
     * Reads the arguments, adjusts the screen for read mode and attaches empty adapters, so
     * replies that arrive later only need to set data.
     */
    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
            isRead = getArguments().getBoolean("isRead");
            copySendId = getArguments().getString("copySendId");
        }

        // Read mode fills in "已批阅" so the comment is not empty by default, and hides next node,
        // approver and copy recipients, since readCopySend needs none of them.
        if (isRead) {
            tvSubmit.setText("批阅");
            tvIdea.setText("批阅意见");
            etIdea.setText("已批阅");
            llNextLink.setVisibility(View.GONE);
            llApprovePeople.setVisibility(View.GONE);
            llCopyPerson.setVisibility(View.GONE);

        }

        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();

        adapterFile = new ShowFileNameAdapter(getActivity());
        rcvFile.setAdapter(adapterFile);
        adapterFile.setOnItemClickListener(this);

        adapterArticleList = new ShowArticleListAdapter(getActivity());
        rcvArticleList.setAdapter(adapterArticleList);


        // A new list is assigned, and the adapter gets this same instance, so later clear and
        // addAll calls change what it shows.
        copyPersonList = new ArrayList<>();
        adapterCopyPerson = new DepartmentPersonnelAdapter(getActivity());
        adapterCopyPerson.setPersonelInterface(this);
        rcvCopyPerson.setAdapter(adapterCopyPerson);
        adapterCopyPerson.setDatas(copyPersonList);

        outArticleList = new ArrayList<>();
        adapterOutArticleList = new SelectedArticleListAdapter(getActivity());
        rcvOutArticleList.setAdapter(adapterOutArticleList);
    }

    private void initListener() {
        // Finds the checked button's index by matching view ids, then copies that node's condition
        // and flow id and shows or hides the approver row from its isLastTask flag.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();
                            flowId = nextLinkBean.getData().get(i).getId();
                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                            if (nextLinkBean.getData().get(i).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size() > 0) {
                                // For a node named "总务领导审批", all of its preset users are shown and
                                // their ids stored through TextSelectUtil, and the field is
                                // disabled; any other node preselects its first preset user but
                                // stays editable.
                                if ("总务领导审批".equals(nextLinkBean.getData().get(i).getName())) {
                                    tvApprovePeople.setEnabled(false);
                                    tvApprovePeople.setText(TextSelectUtil.getNames(nextLinkBean.getData().get(i).getActivitiNodeUserVOList()));
                                    tvApprovePeople.setTag(TextSelectUtil.getIds(nextLinkBean.getData().get(i).getActivitiNodeUserVOList()));
                                } else {
                                    tvApprovePeople.setEnabled(true);
                                    tvApprovePeople.setText(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getName());
                                    tvApprovePeople.setTag(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getId());
                                }
                            } else {
                                // A node with no preset users clears the tag to "", so submit
                                // blocks until an approver is picked, unless the node is the last
                                // task.
                                tvApprovePeople.setEnabled(true);
                                tvApprovePeople.setText(R.string.place_choose);
                                tvApprovePeople.setTag("");
                            }
                        }
                    }
                }
            }
        });

        // Changing the article kind empties the chosen list, because its items belong to the other
        // kind.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_consumable) {
                    type = "1";
                } else {
                    type = "2";
                }
                outArticleList.clear();
                adapterOutArticleList.setDatas(outArticleList, type);
            }
        });

        // Deletion is reported by RemoveRecyclerView; the item is removed by position and the
        // adapter gets the list again.
        rcvOutArticleList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onDeleteClick(int position) {
                outArticleList.remove(position);
                adapterOutArticleList.setDatas(outArticleList, type);
            }

            @Override
            public void onNumChanged(int position, String newNum) {

            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // Amount edits are written back into the list item, which is where submit checks and reads
        // them.
        adapterOutArticleList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onDeleteClick(int position) {

            }

            @Override
            public void onNumChanged(int position, String newNum) {
                outArticleList.get(position).setNum(newNum);
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // Shared listener for all requests. The wait dialog is shown on start and dismissed on
        // finish, and success is decoded by request code.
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
                    // Each reply is JSON with "result" and "flag"; only flag "true" counts as
                    // success, and otherwise the result text is shown. Bad JSON or missing keys
                    // throw and end in the approve_failed toast.
                    String resultVal = (String) response.get();
                    JSONObject objectResult = new JSONObject(resultVal);
                    String result = objectResult.getString("result");
                    String flag = objectResult.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            assetCollarInfoBean = gson.fromJson(resultVal, AssetCollarInfoBean.class);
                            tvApplyName.setText(assetCollarInfoBean.getData().getTitle());
                            tvCollarUser.setText(assetCollarInfoBean.getData().getCreatorName());
                            tvDepartment.setText(assetCollarInfoBean.getData().getDepartmentName());
                            tvApplyDate.setText(assetCollarInfoBean.getData().getApplyTime());
                            tvUse.setText(assetCollarInfoBean.getData().getRemark());
                            // The attachment and article adapters are filled only when their lists
                            // are not empty.
                            if (assetCollarInfoBean.getData().getSysAttaInfoList().size() > 0)
                                adapterFile.setDatas(assetCollarInfoBean.getData().getSysAttaInfoList());
                            if (assetCollarInfoBean.getData().getAssetsCollarDetailList().size() > 0)
                                adapterArticleList.setDatas(assetCollarInfoBean.getData().getAssetsCollarDetailList());
                        } else if (HTTP_TYPE_GET_CURRENT_LINK == what) {
                            currentLinkBean = gson.fromJson(resultVal, ActivitiCurrentLinkBean.class);
                            // The current node's name decides whether the hand-out section
                            // appears; submit checks the same name.
                            if (currentLinkBean.getData() != null
                                    && "处理人发放".equals(currentLinkBean.getData().getName())) {
                                llHandOut.setVisibility(View.VISIBLE);
                            }
                        } else if (HTTP_TYPE_GET_NEXT_LINK == what) {
                            nextLinkBean = gson.fromJson(resultVal, ActivitiNextLinkBean.class);
                            // A non-empty node list builds the radio buttons and preselects the
                            // first one; an empty list leaves nextLinkRBList null, so submit stops
                            // with its failure toast.
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(getActivity(), "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // After the task is completed, a chosen node named "驳回" also sends a
                            // reject request, whose success goes on to addCopySend; any other node
                            // goes to addCopySend directly.
                            if ("驳回".equals(nextLinkBean.getData().get(nextLinkPos).getName())) {
                                assetModel.rejectAssets(listener, externalId, HTTP_TYPE_REJECT);
                            } else {
                                addCopySend();
                            }
                        } else if (HTTP_TYPE_REJECT == what) {
                            addCopySend();
                        } else if (HTTP_TYPE_COPY_SEND == what) {
                            // Last step of both approve and read flows: success toast, then the
                            // host activity refreshes.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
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
                // Network failure only shows a toast; the wait dialog is still dismissed in
                // onFinish.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        // The request info is always loaded; the current and next nodes are loaded only when
        // approving, because read mode hides the controls that use them.
        assetModel.getAssetCollarInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
        if (!isRead) {
            assetModel.getCurrentTaskNode(listener, taskId, processId, HTTP_TYPE_GET_CURRENT_LINK);
            assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
        }
    }

    /**
     * Replaces the copy recipients with the selector's result; a null or empty result clears them.
     */
    @Override
    public void onSelectPersonResult(List<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> personList) {
        super.onSelectPersonResult(personList);
        copyPersonList.clear();
        if (personList != null && personList.size() > 0)
            copyPersonList.addAll(personList);
        adapterCopyPerson.setDatas(personList);
    }

    /**
     * The tag gets the person's staff id, which submit later sends as "assignee".
     */
    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean person) {
        super.onSelectSinglePersonResult(person);
        if (person != null) {
            tvApprovePeople.setText(person.getName());
            tvApprovePeople.setTag(person.getStaffId());
        }
    }

    /**
     * For consumables (type "1"), each returned article that matches an earlier item by id keeps
     * that item's non-empty amount; for example, an old item with id "7" and amount "3" gives the
     * returned id "7" amount "3". For type "2", every amount is set to "1".
     */
    @Override
    public void onSelectArticleResult(List<ArticleListBean.DataBean.DetailListBean> articleList) {
        super.onSelectArticleResult(articleList);
        if (articleList != null && articleList.size() > 0) {
            if ("1".equals(type)) {
                for (ArticleListBean.DataBean.DetailListBean selectedBean : articleList) {
                    for (ArticleListBean.DataBean.DetailListBean bean : outArticleList) {
                        if (selectedBean.getId().equals(bean.getId())) {
                            if (!TextUtils.isEmpty(bean.getNum())) {
                                selectedBean.setNum(bean.getNum());
                            }
                            break;
                        }
                    }
                }
            } else {
                for (ArticleListBean.DataBean.DetailListBean selectedBean : articleList) {
                    selectedBean.setNum("1");
                }
            }
        }

        // The chosen list is replaced even when the result is null, which leaves it empty.
        outArticleList.clear();
        if (articleList != null)
            outArticleList.addAll(articleList);
        adapterOutArticleList.setDatas(outArticleList, type);
    }

    /**
     * One handler for the add-article, approver and submit views; submit runs readCopySend in read
     * mode and submit otherwise.
     */
    @OnClick({R.id.ll_add, R.id.tv_approve_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (isRead)
                    readCopySend();
                else
                    submit();
                break;
            case R.id.tv_approve_person:
                // Works only after the next-node buttons exist. Preset users are offered in a
                // single-choice dialog, otherwise the single-person selector opens.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                        // Started from the host activity, so the result comes back to the activity
                        // under REQUEST_CODE_SINGLE_PERSON.
                        getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.ll_add:
                Intent intent = new Intent(getActivity(), ArticleSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                // Sends the current kind and selection so the selector can show what is already
                // chosen; the cast works because the list is an ArrayList.
                bundle.putSerializable("selected_article", (Serializable) outArticleList);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ARTICLE);
                break;
        }
    }

    /**
     * Fills paramMap step by step; each failed check shows a toast and returns before any request
     * is sent.
     */
    public void submit() {
        paramMap.clear();
        // Both the current node and the next-node buttons must have loaded.
        if (currentLinkBean == null || currentLinkBean.getData() == null || nextLinkRBList == null || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // isLastTask "0" means another person must act next, so the approver tag has to be a
        // non-empty String and is sent as "assignee".
        if ("0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            String approveId = "";
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                approveId = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(approveId)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else {
                paramMap.put("assignee",approveId);
            }
        }

        // At a hand-out node, at least one article is needed and each amount must be non-empty,
        // not "0" and without "."; "2" passes, while "", "0" and "1.5" stop the submit.
        if (currentLinkBean != null && "处理人发放".equals(currentLinkBean.getData().getName())) {
            if (outArticleList == null || outArticleList.size() == 0) {
                Toast.makeText(getActivity(), "请选择物品", Toast.LENGTH_SHORT).show();
                return;
            } else {
                boolean isValid = true;
                for (ArticleListBean.DataBean.DetailListBean bean : outArticleList) {
                    if (TextUtils.isEmpty(bean.getNum()) || "0".equals(bean.getNum()) || bean.getNum().contains(".")) {
                        isValid = false;
                        break;
                    }
                }

                if (!isValid) {
                    Toast.makeText(getActivity(), "请输入正确的物品数量", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Each chosen article becomes an ArticleSubmitBean carrying the current type, and Gson
            // turns the list into the "provideJson" value.
            List<ArticleSubmitBean> submitList = new ArrayList<>();

            ArticleSubmitBean articleSubmitBean;
            for (ArticleListBean.DataBean.DetailListBean bean : outArticleList) {
                articleSubmitBean = new ArticleSubmitBean(bean.getId(), bean.getName(), bean.getCategoryName(), bean.getNum(), bean.getUnitCodeName(), type);
                submitList.add(articleSubmitBean);
            }
            Gson gson = new Gson();
            paramMap.put("provideJson",gson.toJson(submitList));
            paramMap.put("processId",processId);
        }

        /* 审批意见 */
        String idea = etIdea.getText().toString().trim();
        // The comment is checked after the approver and article checks, so those errors are shown
        // first.
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        paramMap.put("comment",idea);
        paramMap.put("taskId",taskId);
        // "result" carries the selected node's condition, and "typeSecond" is always "10".
        paramMap.put("result",condition);
        paramMap.put("flowId",flowId);
        paramMap.put("businessKey",externalId);
        paramMap.put("typeSecond","10");

        // The reply comes back as HTTP_TYPE_SUBMIT and continues the chain in onSucceed.
        assetModel.completeArticleActiviti(listener,paramMap,HTTP_TYPE_SUBMIT);

    }

    /**
     * Read-mode action: marks the copy as read with the entered comment, and the reply goes to the
     * HTTP_TYPE_COPY_SEND branch.
     */
    public void readCopySend() {
        /* 批阅意见 */
        String idea = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            Toast.makeText(getActivity(), "批阅意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        assetModel.readCopySend(listener, copySendId, idea, HTTP_TYPE_COPY_SEND);
    }

    /**
     * Last step of a submit. With no recipients, or without the loaded info the copy needs,
     * success is reported at once. Otherwise, staff ids are joined with commas: for staff ids "a"
     * and "b", "userId" is "a,b".
     */
    public void addCopySend() {
        if (copyPersonList == null || copyPersonList.size() == 0 || assetCollarInfoBean == null || assetCollarInfoBean.getData() == null
                || assetCollarInfoBean.getData().getTaskDetailVOList() == null || assetCollarInfoBean.getData().getTaskDetailVOList().size() == 0) {
            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
            ((ApprovalDetailActivity) activity).refalsh();
        } else {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("businessKey", externalId);
            stringMap.put("processId", processId);
            stringMap.put("taskId", taskId);
            String ids = "";
            for (int i = 0; i < copyPersonList.size(); i++) {
                if (ids.length() > 0)
                    ids = ids + "," + copyPersonList.get(i).getStaffId();
                else
                    ids = ids + copyPersonList.get(i).getStaffId();
            }
            stringMap.put("userId", ids);
            // processName and title come from the first task detail entry; an entry with assignee
            // name "A" and name "N" gives the title "A-发起的-N".
            stringMap.put("processName", assetCollarInfoBean.getData().getTaskDetailVOList().get(0).getName());
            stringMap.put("title", assetCollarInfoBean.getData().getTaskDetailVOList().get(0).getAssigneeName() + "-发起的-" + assetCollarInfoBean.getData().getTaskDetailVOList().get(0).getName());
            stringMap.put("creator", assetCollarInfoBean.getData().getCreator());
            stringMap.put("creatorName", assetCollarInfoBean.getData().getCreatorName());
            assetModel.addCopySend(listener, stringMap, HTTP_TYPE_COPY_SEND);
        }
    }

    /**
     * isLastTask "1" hides the approver row; any other value, null included, shows it.
     */
    public void initViewState(String isLastTask) {
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one button per next node with a generated id and remembers each in nextLinkRBList.
     * Node 0 is checked, and its position, condition, flow id, row state and approver are set here
     * directly, because its button is added to nextLinkRBList only after addView.
     */
    public void initApproveTypeRadioButton() {
        nextLinkRBList = new ArrayList<>();
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setLayoutParams(new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rb.setPadding(5, 0, 17, 5);
            rb.setId(View.generateViewId());
            rb.setText(nextLinkBean.getData().get(i).getName());
            rb.setTextSize(15);
            rb.setButtonDrawable(R.drawable.selector_round);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setTextColor(getResources().getColor(R.color.msg_tittle));
            if (i == 0) {
                rb.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                flowId = nextLinkBean.getData().get(0).getId();

                initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                // Same approver rule as the radio listener, but with no branch for a node without
                // preset users, so the approver text and tag stay as they were.
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    if ("总务领导审批".equals(nextLinkBean.getData().get(0).getName())) {
                        tvApprovePeople.setEnabled(false);
                        tvApprovePeople.setText(TextSelectUtil.getNames(nextLinkBean.getData().get(0).getActivitiNodeUserVOList()));
                        tvApprovePeople.setTag(TextSelectUtil.getIds(nextLinkBean.getData().get(0).getActivitiNodeUserVOList()));
                    } else {
                        tvApprovePeople.setEnabled(true);
                        tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                        tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                    }
                }
            } else {
                rb.setChecked(false);
            }
            // The button joins the group first and the index list second, so the list order
            // matches the node order.
            rgNextLink.addView(rb);
            nextLinkRBList.add(rb);
        }
    }

    /**
     * Removes the recipient at the tapped position and hands the list back to the adapter.
     */
    @Override
    public void deleteName(int position) {
        copyPersonList.remove(copyPersonList.get(position));
        adapterCopyPerson.setDatas(copyPersonList);
    }

    /**
     * Opens the multi-person selector only when the last cell is tapped (position + 1 == size,
     * e.g. position 2 of 3), passing the current recipients; the result comes back through
     * onSelectPersonResult.
     */
    @Override
    public void addName(int position, int size) {
        if (position + 1 == size) {
            Intent personIntent = new Intent(getActivity(), PersonnelSelectorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", (Serializable) copyPersonList);
            personIntent.putExtras(bundle);
            getActivity().startActivityForResult(personIntent, Constant.REQUEST_CODE_PERSON);
        }
    }

    /**
     * Attachments are looked up by name in FileUtil.FILE_RECIEVE. A local copy is opened directly;
     * otherwise the file is downloaded, and it opens when the download finishes.
     */
    @Override
    public void onItemClick(int position, String name, String url) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url))
            return;

        File filepath = new File(FileUtil.FILE_RECIEVE, name);
        if (filepath != null && filepath.exists()) {
            FileTypeUtil.openFile(filepath, getActivity());
        } else {
            // The regex "\\\\" matches one backslash, so a URL such as "a\b.doc" becomes
            // "a/b.doc".
            url = url.replaceAll("\\\\", "/");
            download(name, url);
        }
    }

    /**
     * The download listener is created on the first call and reused, and it opens the file once
     * the download finishes.
     */
    private void download(String fileName, String url) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + url);
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)) {
            return;
        }

        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(activity);// 进度条，在下载的时候实时更新进度
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("提示");
                        progressDialog.setMessage("正在加载...");
                        // The maximum of 100 means the progress values from onProgress are read as
                        // percentages.
                        progressDialog.setMax(100);
                        progressDialog.setProgress(10);
                        progressDialog.setIndeterminate(false);// 设置进度条是否为不明确
                        progressDialog.setCancelable(false);// 设置进度条是否可以按退回键取消
                    }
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
                    TLog.error(LOG + "====下载成功====" + filePath);
                    // The finished file is opened from the path the downloader reports.
                    FileTypeUtil.openFile(new File(filePath), getActivity());
                }

                @Override
                public void onDownloadError(int what, Exception exception) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onCancel(int what) {

                }
            };
        }
        // Always uses request code 1, with the shared listener.
        resouseModel.DownloadFile(1, url, fileName, downloadListener);
    }

    /**
     * Declared here but used only by the download listener, which creates it on first start.
     */
    private ProgressDialog progressDialog = null; // 进度框

    /**
     * Unbinds views, releases both models and dismisses any open dialog, so no dialog outlives the
     * view.
     */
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
