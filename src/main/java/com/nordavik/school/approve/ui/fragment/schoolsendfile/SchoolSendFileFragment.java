/*
 * Shows one school outgoing-document approval task and submits the approver's decision through a
 * chain of requests that all report to one shared response listener. Creating the view fires the
 * detail request and the extra-object request. The detail reply triggers the current-node request,
 * and that reply triggers the next-node request, so the next-step radio buttons only appear after
 * those three replies arrive in that order. Submission either saves the document number, uploads
 * revision images and links them, or completes the task directly, and each successful path ends in
 * the complete request, whose success reloads the host activity. Fields such as year, number,
 * time, condition, nextLinkPos and paramMap carry state between these callbacks and the click
 * handlers.
 */
package com.nordavik.school.approve.ui.fragment.schoolsendfile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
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

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.nordavik.school.R;
import com.nordavik.school.approve.adapter.SelectImageAdapter;
import com.nordavik.school.approve.adapter.ShowFileNameAdapter;
import com.nordavik.school.approve.adapter.ShowSchoolSendFileObjectAdapter;
import com.nordavik.school.approve.bean.ActivitiCurrentLinkBean;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.approve.bean.SchoolSendFileInfoBean;
import com.nordavik.school.approve.bean.SchoolSendFileObjectListBean;
import com.nordavik.school.approve.ui.ApprovalDetailActivity;
import com.nordavik.school.common.base.BaseFragment;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.bean.UpLoadImgListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.ResouseModel;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.FileTypeUtil;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.common.utils.SingleSelectionUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.FlowRadioGroup;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonelSingleSelectorActivity;
import com.google.gson.Gson;
import com.vondear.rxtools.view.dialog.RxDialogScaleView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the image-strip callback for the revision picker and as the click callback for the main
 * body and accessory lists; it is also handed to the extra-object list.
 */
public class SchoolSendFileFragment extends BaseFragment implements SelectImageAdapter.ImageInterface, ShowFileNameAdapter.OnItemClickListener {
    public static final String LOG = "SchoolSendFileFragment";
    /**
     * Request codes passed as the what argument of every model call; onSucceed switches on them to
     * decide which step of the chain comes next.
     */
    private static final int HTTP_TYPE_GET_INFO = 1;
    private static final int HTTP_TYPE_GET_CURRENT_LINK = 2;
    private static final int HTTP_TYPE_GET_NEXT_LINK = 3;
    private static final int HTTP_TYPE_SUBMIT = 4;
    private static final int HTTP_TYPE_SAVE_NUMBER = 5;
    private static final int HTTP_TYPE_GET_OBJECT = 6;
    private static final int HTTP_TYPE_SAVE_OBJECT = 7;
    private static final int HTTP_TYPE_UPLOAD_IMAGE = 8;
    private static final int HTTP_TYPE_LOAD_NUMBER_BY_YEAR = 9;
    private static final int HTTP_TYPE_CHECK_NUMBER = 10;

    Unbinder unbinder;

    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_font_size)
    TextView tvFontSize;
    @BindView(R.id.rcv_mainbody)
    RecyclerView rcvMainbody;
    @BindView(R.id.rcv_accessory)
    RecyclerView rcvAccessory;
    @BindView(R.id.rcv_other)
    RecyclerView rcvOther;
    @BindView(R.id.rg_next_link)
    FlowRadioGroup rgNextLink;
    @BindView(R.id.tv_approve_person)
    TextView tvApprovePeople;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.rcv_imageselect)
    RecyclerView rcvImageselect;
    @BindView(R.id.ll_approve_people)
    LinearLayout llApprovePeople;
    @BindView(R.id.ll_imgselect)
    LinearLayout llImgselect;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.tv_image_item_name)
    TextView tvImageItemName;

    private ShowFileNameAdapter adapterAccessory;
    private ShowFileNameAdapter adapterMainbody;
    private ShowSchoolSendFileObjectAdapter adapterOther;
    private SelectImageAdapter adapterImageSelector;
    private ProgressDialog waitDialog = null;
    private AssetsServicingModel assetModel;
    private ResouseModel resouseModel;
    /**
     * Built once in initListener and passed to every model call, so no request can be sent before
     * it exists, which is why the first requests are fired at the end of initListener.
     */
    private OnResponseListener listener;
    private String externalId;
    private String taskId;
    private String processId;
    private ActivitiCurrentLinkBean currentLinkBean;
    private ActivitiNextLinkBean nextLinkBean;
    /**
     * One button per next-node entry, in the same order as nextLinkBean's data, so a button's
     * index doubles as the index into that list.
     */
    private List<RadioButton> nextLinkRBList;
    /**
     * Stays -1 until the buttons are built; the approver click does nothing while it is negative.
     */
    private int nextLinkPos = -1;
    /**
     * Condition of the chosen next node, sent under the result key when the task is completed.
     */
    private String condition = "";
    private SchoolSendFileInfoBean schoolSendFileInfoBean;
    /**
     * Year, document number and print date start empty, are filled from the detail reply and then
     * overwritten by the pickers; submit on a final step refuses to proceed while any of them is
     * empty.
     */
    private String year = "";
    private String number = "";
    private String time = "";
    /**
     * Kept across submissions, so a second attempt reuses it; submit overwrites its other keys on
     * every call.
     */
    private Map<String, String> paramMap = new HashMap<>();

    /**
     * Fixed wheel choices built in initData, 2010 to 2030 inclusive, which is 21 entries; yearPos
     * indexes into it.
     */
    private ArrayList<TypeBean> yearList;
    private int yearPos = -1;

    /**
     * The keys stored here are read back under the same names in initData; without these arguments
     * the ids stay null and the first requests are sent with null ids.
     */
    public static SchoolSendFileFragment newInstance(String externalId, String processId, String taskId) {
        SchoolSendFileFragment fragment = new SchoolSendFileFragment();
        Bundle args = new Bundle();
        args.putString("externalId", externalId);
        args.putString("processId", processId);
        args.putString("taskId", taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife has to bind first because initData attaches adapters to the bound
        // RecyclerViews and initListener registers on the bound radio group.
        View view = inflater.inflate(R.layout.fragment_school_send_file, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        rcvSet();
        // Runs last because it also fires the first two network requests, whose replies write into
        // the views and adapters created above.
        initListener();
        return view;
    }

    /**
     * Three vertical file lists and one horizontal thumbnail strip; each RecyclerView needs its
     * own LayoutManager instance.
     */
    private void rcvSet() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMainbody.setLayoutManager(manager);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvAccessory.setLayoutManager(manager2);
        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvOther.setLayoutManager(manager3);
        LinearLayoutManager manager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvImageselect.setLayoutManager(manager4);
    }

    private void initData() {
        if (getArguments() != null) {
            externalId = getArguments().getString("externalId");
            taskId = getArguments().getString("taskId");
            processId = getArguments().getString("processId");
        }
        assetModel = new AssetsServicingModel();
        resouseModel = new ResouseModel();
        adapterMainbody = new ShowFileNameAdapter(getActivity());
        rcvMainbody.setAdapter(adapterMainbody);
        adapterMainbody.setOnItemClickListener(this);

        adapterAccessory = new ShowFileNameAdapter(getActivity());
        rcvAccessory.setAdapter(adapterAccessory);
        adapterAccessory.setOnItemClickListener(this);

        adapterOther = new ShowSchoolSendFileObjectAdapter(getActivity());
        rcvOther.setAdapter(adapterOther);
        adapterOther.setOnItemClickListener(this);

        adapterImageSelector = new SelectImageAdapter(getActivity());
        adapterImageSelector.setImageInterface(this);
        // The picker starts with a single empty MediaBean that the adapter shows as the add tile;
        // this list is separate from the list field, which stays empty until the gallery returns.
        List<MediaBean> list = new ArrayList<>();
        list.add(new MediaBean());
        adapterImageSelector.setDatas(list);
        rcvImageselect.setAdapter(adapterImageSelector);

        yearList = new ArrayList<>();
        // Each TypeBean uses the year as both id and name, e.g. 2015 becomes (2015, "2015"), and
        // the name is what showYearSelector compares with year.
        for (int i = 2010; i <= 2030; i++) {
            yearList.add(new TypeBean(i, String.valueOf(i)));
        }
    }

    private void initListener() {
        // Maps the checked id back to an index by comparing it with each generated button id. It
        // then copies that node's condition, toggles the approver and number rows, and preselects
        // the node's first listed user, or clears the approver when the node lists none.
        rgNextLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (nextLinkRBList != null && nextLinkRBList.size() > 0) {
                    for (int i = 0; i < nextLinkRBList.size(); i++) {
                        if (checkedId == nextLinkRBList.get(i).getId()) {
                            nextLinkPos = i;
                            condition = nextLinkBean.getData().get(i).getCondition();

                            initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                            if (nextLinkBean.getData().get(i).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(i).getActivitiNodeUserVOList().size() > 0) {
                                // The tag, not the visible name, is what submit sends as assignee.
                                tvApprovePeople.setText(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getName());
                                tvApprovePeople.setTag(nextLinkBean.getData().get(i).getActivitiNodeUserVOList().get(0).getId());
                            } else {
                                tvApprovePeople.setText(R.string.place_choose);
                                // An empty tag makes submit reject a step that needs an assignee
                                // until a person is picked.
                                tvApprovePeople.setTag("");
                            }
                        }
                    }
                }
            }
        });

        // The handler keeps only the first ten characters, turning the selector's yyyy-MM-dd HH:mm
        // result into yyyy-MM-dd. The bounds passed below cover the same years as the year list.
        mTimeSelector = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                SchoolSendFileFragment.this.time = time.substring(0, 10);
                tvTime.setText(SchoolSendFileFragment.this.time);
            }
        }, "2010-01-01 00:00", "2030-12-31 23:59");
        mTimeSelector.setMode(TimeSelector.MODE.YMD);

        // One listener serves every request. onStart lazily builds a non-cancelable wait dialog
        // and shows it only if it is hidden, and onFinish hides it. With two requests in flight,
        // the first one to finish closes it.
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
                    String jsonResult = (String) response.get();
                    JSONObject object = new JSONObject(jsonResult);
                    // Every reply must carry result and flag; if either is missing, getString
                    // throws and the catch below shows the generic failure toast.
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    // Only a flag of exactly "true" runs the per-request handling. Anything else
                    // shows the server's result text, except a failed number check, which also
                    // clears the number.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_GET_INFO == what) {
                            schoolSendFileInfoBean = gson.fromJson(jsonResult, SchoolSendFileInfoBean.class);
                            // The current-node request goes out before the views are filled, so an
                            // exception while filling them still leaves the chain running.
                            assetModel.getCurrentTaskNode(listener, taskId, processId, HTTP_TYPE_GET_CURRENT_LINK);

                            tvDepartment.setText(schoolSendFileInfoBean.getData().getApplyOrgName());
                            tvAuthor.setText(schoolSendFileInfoBean.getData().getApplyName());
                            tvTitle.setText(schoolSendFileInfoBean.getData().getTitle());
                            TextSelectUtil.setSecrecyDegree(tvSecret, schoolSendFileInfoBean.getData().getSecrecyDegree());
                            TextSelectUtil.setSchoolSendMethod(tvType, schoolSendFileInfoBean.getData().getSendType());
                            tvNum.setText(schoolSendFileInfoBean.getData().getDocumentNumber());
                            tvSend.setText(schoolSendFileInfoBean.getData().getSendText());
                            tvReport.setText(schoolSendFileInfoBean.getData().getReportText());
                            tvCopy.setText(schoolSendFileInfoBean.getData().getCopyText());
                            // These values seed the state that submit, the year wheel and the
                            // number dialog read later.
                            time = schoolSendFileInfoBean.getData().getPrintDate();
                            tvTime.setText(time);
                            year = schoolSendFileInfoBean.getData().getYear();
                            tvYear.setText("(" + year + ")");
                            number = schoolSendFileInfoBean.getData().getSendNumber();
                            tvFontSize.setText(number);

                            // The adapters are given data only when the lists are non-empty, so an
                            // empty reply leaves them with whatever they held.
                            if (schoolSendFileInfoBean.getData().getSysAttaInfoOneList().size() > 0) {
                                adapterMainbody.setDatas(schoolSendFileInfoBean.getData().getSysAttaInfoOneList());
                            }
                            if (schoolSendFileInfoBean.getData().getSysAttaInfoTwoList().size() > 0) {
                                adapterAccessory.setDatas(schoolSendFileInfoBean.getData().getSysAttaInfoTwoList());
                            }
                        } else if (HTTP_TYPE_GET_OBJECT == what) {
                            SchoolSendFileObjectListBean objectBeans = gson.fromJson(jsonResult, SchoolSendFileObjectListBean.class);
                            if (objectBeans.getData() != null && objectBeans.getData().size() > 0) {
                                initOtherObject(objectBeans.getData());
                            }
                        } else if (HTTP_TYPE_GET_CURRENT_LINK == what) {//获取当前人视图
                            currentLinkBean = gson.fromJson(jsonResult, ActivitiCurrentLinkBean.class);
                            if (currentLinkBean.getData() != null) {
                                // The current node's name decides whether the revision-image
                                // section shows and sets isOffice. initApproveTypeRadioButton
                                // reads isOffice, so it must be set before the next-node request
                                // is sent.
                                initImageSelector(currentLinkBean.getData().getName());
                                assetModel.getNextTaskNode(listener, taskId, processId, HTTP_TYPE_GET_NEXT_LINK);
                            }
                        } else if (HTTP_TYPE_GET_NEXT_LINK == what) {
                            nextLinkBean = gson.fromJson(jsonResult, ActivitiNextLinkBean.class);
                            // A missing or empty next-node list builds no buttons, and submit then
                            // refuses with its failure toast.
                            if (nextLinkBean.getData() != null && nextLinkBean.getData().size() > 0) {
                                initApproveTypeRadioButton();
                            } else {
                                Toast.makeText(getActivity(), "获取下一步失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (HTTP_TYPE_LOAD_NUMBER_BY_YEAR == what) {
                            // The server's data string becomes the proposed number for the chosen
                            // year and replaces the label.
                            number = object.getString("data");
                            tvFontSize.setText(number);
                        } else if (HTTP_TYPE_CHECK_NUMBER == what) {
                            // 文号无冲突，无需处理
                        } else if (HTTP_TYPE_UPLOAD_IMAGE == what) {
                            UpLoadImgListBean upLoadImgListBean = gson.fromJson(jsonResult, UpLoadImgListBean.class);
                            // Only the first uploaded item's object id is used, and it is saved
                            // together with the current node's name passed as reserved1.
                            String objectId = upLoadImgListBean.getData().get(0).getObjectId();
                            String reserved1 = currentLinkBean.getData().getName();
                            assetModel.saveSchoolSendFileObject(listener, externalId, processId, taskId, reserved1, objectId, HTTP_TYPE_SAVE_OBJECT);
                        } else if (HTTP_TYPE_SAVE_OBJECT == what) {
                            // The object save and the number save both end by completing the task
                            // with the paramMap that submit prepared before sending its first
                            // request.
                            assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
                        } else if (HTTP_TYPE_SAVE_NUMBER == what) {
                            assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // Casts the host to ApprovalDetailActivity so it can be reloaded after
                            // the success toast.
                            Toast.makeText(getActivity(), R.string.approve_successed, Toast.LENGTH_SHORT).show();
                            ((ApprovalDetailActivity) activity).refalsh();
                        }
                    } else {
                        if (HTTP_TYPE_CHECK_NUMBER == what) {
                            number = "";
                            // A conflicting number is cleared, so submit on a final step is
                            // blocked until a new number is entered.
                            tvFontSize.setText("请输入文号");
                            Toast.makeText(getActivity(), "您填写的文号冲突，请重新填写!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Transport failures show the same text as parse errors, while onFinish still
                // closes the wait dialog.
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Detail and extra-object requests go out together; only the detail reply continues the
        // chain.
        assetModel.getSchoolSendFileInfo(listener, externalId, processId, taskId, HTTP_TYPE_GET_INFO);
        assetModel.getSchoolSendFileObject(listener, externalId, processId, HTTP_TYPE_GET_OBJECT);

    }


    @Override
    public void onSelectSinglePersonResult(OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean user) {
        // Fields change only when a person was returned; the staff id becomes the tag that submit
        // uses as assignee.
        super.onSelectSinglePersonResult(user);
        if (user != null) {
            tvApprovePeople.setText(user.getName());
            tvApprovePeople.setTag(user.getStaffId());
        }
    }

    @OnClick({R.id.tv_year, R.id.tv_font_size, R.id.tv_submit, R.id.tv_time, R.id.tv_approve_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_approve_person:
                // Without a chosen next node the tap does nothing. With one, the node's own user
                // list is offered in a dialog; otherwise PersonelSingleSelectorActivity opens for
                // a result.
                if (nextLinkPos >= 0) {
                    if (nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList().size() > 0) {
                        SingleSelectionUtils.showDialogByToast(getActivity(), tvApprovePeople, nextLinkBean.getData().get(nextLinkPos).getActivitiNodeUserVOList());
                    } else {
                        Intent intent = new Intent(getActivity(), PersonelSingleSelectorActivity.class);
                        // Started through the activity, so the activity, not this fragment,
                        // receives the result for REQUEST_CODE_SINGLE_PERSON.
                        getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_SINGLE_PERSON);
                    }
                }
                break;
            case R.id.tv_font_size:
                showNumberEditDialog();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_time:
                // The selector opens at today when no print date is set yet, otherwise at the
                // stored one.
                if (TextUtils.isEmpty(time)) {
                    mTimeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    mTimeSelector.showDateSelected(time);
                }
                break;
            case R.id.tv_year:
                showYearSelector();
                break;
        }
    }

    /**
     * On first use it looks up the index of the current year text, e.g. year "2015" gives index 5
     * since the list starts at 2010. If year is empty or not in the list, the wheel opens with -1.
     * Picking a year immediately asks the server for that year's number.
     */
    private void showYearSelector() {
        if (yearPos < 0 && !TextUtils.isEmpty(year)) {
            for (int i = 0; i < yearList.size(); i++) {
                if (yearList.get(i).getName().equals(year)) {
                    yearPos = i;
                    break;
                }
            }
        }
        Util.alertBottomWheelOption(getActivity(), yearList, yearPos, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int pos) {
                // A position past the list end is rejected with a retry toast instead of indexing
                // out of range.
                if (pos < yearList.size()) {
                    yearPos = pos;
                    year = yearList.get(pos).getName();
                    tvYear.setText("(" + year + ")");
                    loadNumerByYear();
                } else {
                    Toast.makeText(getActivity(), "请重新选择", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The number dialog and its field are built once and reused for every opening.
     */
    private EditText inputNumber;
    private AlertDialog numberDialog;
    private TimeSelector mTimeSelector;

    /**
     * The field is filled from number only when it is first built, so later openings show the text
     * it last held rather than a number loaded since. Input is limited to digits and at most five
     * characters.
     */
    private void showNumberEditDialog() {
        if (inputNumber == null) {
            inputNumber = new EditText(getActivity());
            inputNumber.setHint("请输入文号");
            inputNumber.setText(number);
            inputNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputNumber.setBackgroundResource(R.drawable.shape_corner_ten);
            inputNumber.setPadding(60, 30, 60, 20);
            inputNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("修改文号").setView(inputNumber).setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming stores the trimmed text, even when it is empty, and sends it with
                    // the current year to be checked; a conflict reply clears it again.
                    number = inputNumber.getText().toString().trim();
                    tvFontSize.setText(number);
                    checkNum();
                }
            });
            numberDialog = builder.create();
        }
        if (numberDialog != null && !numberDialog.isShowing()) numberDialog.show();
    }

    /**
     * The reply arrives as HTTP_TYPE_LOAD_NUMBER_BY_YEAR and replaces number and its label.
     */
    private void loadNumerByYear() {
        assetModel.loadNumberByYear(listener, externalId, year, HTTP_TYPE_LOAD_NUMBER_BY_YEAR);
    }

    /**
     * Sends the current number and year; only a reply with a false flag changes state.
     */
    private void checkNum() {
        assetModel.checkNumber(listener, number, year, HTTP_TYPE_CHECK_NUMBER);
    }

    /**
     * Holds the selected revision images followed by one empty placeholder once the gallery has
     * returned. It stays empty before that, so a size greater than one means at least one real
     * image.
     */
    private List<MediaBean> list = new ArrayList<>();
    private RxGalleryFinal rxGalleryFinal;

    /**
     * Validates in a fixed order and stops at the first failure with a toast: next-node data, then
     * the assignee for a step that needs one, then the comment, and for a final step the print
     * date, year and number. It then picks one of three request paths.
     */
    public void submit() {
        // Passing these checks also means nextLinkPos is at least 0, because building any button
        // sets it to 0.
        if (currentLinkBean == null || currentLinkBean.getData() == null || nextLinkRBList == null || nextLinkRBList.size() == 0) {
            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String assignee = "";
        // Only an isLastTask of "0" requires an assignee; any other value, null included, drops
        // the key.
        if (!"0".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            paramMap.remove("assignee");
        } else {
            if (tvApprovePeople.getTag() != null && tvApprovePeople.getTag() instanceof String) {
                assignee = (String) tvApprovePeople.getTag();
            }
            if (TextUtils.isEmpty(assignee)) {
                Toast.makeText(getActivity(), "处理人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // paramMap is a field that is never cleared, so the assignee is removed above when
            // none is required.
            paramMap.put("assignee", assignee);
        }
        String comment = etIdea.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "审批意见不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        paramMap.put("comment", comment);
        paramMap.put("taskId", taskId);
        // The chosen node's condition is sent under result, and typeSecond is fixed at "11".
        paramMap.put("result", condition);
        paramMap.put("typeSecond", "11");
        // A final step saves number, year and print date first, and its SAVE_NUMBER reply then
        // completes the task.
        if ("1".equals(nextLinkBean.getData().get(nextLinkPos).getIsLastTask())) {
            if (TextUtils.isEmpty(time)) {
                Toast.makeText(getActivity(), "请选择印发时间", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(year)) {
                Toast.makeText(getActivity(), "请选择年号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(getActivity(), "请输入文号", Toast.LENGTH_SHORT).show();
                return;
            }
            assetModel.updateSchoolSendFileNumber(listener, externalId, number, year, time, HTTP_TYPE_SAVE_NUMBER);
        } else {
            // Other steps upload picked images first when any exist. The placeholder has no path
            // and is skipped, e.g. two images plus the placeholder give two files.
            if (list != null && list.size() > 1) {
                List<File> files = new ArrayList<>();
                //去掉添加的空对象
                for (int i = 0; i < list.size(); i++) {
                    String path = list.get(i).getOriginalPath();
                    if (!TextUtils.isEmpty(path)) files.add(new File(path));
                }
                // The upload reply leads to the object save and then to completion, so paramMap is
                // fully built before this call.
                resouseModel.SaveFilesToLocalByObjectId(listener, "", files, HTTP_TYPE_UPLOAD_IMAGE);
            } else assetModel.completeActiviti(listener, paramMap, HTTP_TYPE_SUBMIT);
        }
    }

    /**
     * Keeps only entries that have at least one attachment, e.g. three entries of which one has
     * files show a single row; if none qualify, the list is hidden.
     */
    public void initOtherObject(List<SchoolSendFileObjectListBean.DataBean> beans) {
        // Null or empty input returns before the list's visibility is touched.
        if (beans == null || beans.size() == 0) return;
        List<SchoolSendFileObjectListBean.DataBean> dataBeans = new ArrayList<>();
        for (SchoolSendFileObjectListBean.DataBean dataBean : beans) {
            if (dataBean.getSysAttaInfoList() != null && dataBean.getSysAttaInfoList().size() > 0) {
                dataBeans.add(dataBean);
            }
        }
        if (dataBeans.size() > 0) {
            adapterOther.setDatas(dataBeans);
            rcvOther.setVisibility(View.VISIBLE);
        } else {
            rcvOther.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the revision-image section only for the leader-in-charge or office-director approval
     * nodes, each with its own caption. Only the office-director node sets isOffice, and nothing
     * here resets it to false.
     */
    public void initImageSelector(String name) {
        if ("分管领导审批".equals(name)) {
            llImgselect.setVisibility(View.VISIBLE);
            tvImageItemName.setText("分管领导修订");
        } else if ("办公室主任审批".equals(name)) {
            isOffice = true;
            llImgselect.setVisibility(View.VISIBLE);
            tvImageItemName.setText("办公室修订");
        } else {
            llImgselect.setVisibility(View.GONE);
        }
    }

    // isLastTask  0 否，1 是
    public void initViewState(String isLastTask) {
        // Final steps hide the approver row and show the number row; all other steps do the
        // opposite.
        if ("1".equals(isLastTask)) {
            llApprovePeople.setVisibility(View.GONE);
            llNumber.setVisibility(View.VISIBLE);
        } else {
            llApprovePeople.setVisibility(View.VISIBLE);
            llNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Set by initImageSelector from the current node, which the request chain runs before the
     * next-node buttons are built.
     */
    private boolean isOffice = false;

    /**
     * For the office-director node, the next-node list is first narrowed. The reject entry always
     * stays, and otherwise only the sign-off node matching sendType "1", "2" or "3" remains, so an
     * unknown send type leaves only reject. The filtered list replaces nextLinkBean's data, so the
     * radio listener and submit index the filtered list.
     */
    public void initApproveTypeRadioButton() {
        nextLinkRBList = new ArrayList<>();
        if (isOffice) {
            if (schoolSendFileInfoBean != null) {
                List<ActivitiNextLinkBean.DataBean> list = new ArrayList<>();
                for (int i = 0; i < nextLinkBean.getData().size(); i++) {
                    //不管发文方式，驳回都添加
                    if ("驳回".equals(nextLinkBean.getData().get(i).getName())) {
                        list.add(nextLinkBean.getData().get(i));
                    } else if ("1".equals(schoolSendFileInfoBean.getData().getSendType())) {
                        if ("党委书记签发".equals(nextLinkBean.getData().get(i).getName())) {
                            list.add(nextLinkBean.getData().get(i));
                        }
                    } else if ("2".equals(schoolSendFileInfoBean.getData().getSendType())) {
                        if ("校长签发".equals(nextLinkBean.getData().get(i).getName())) {
                            list.add(nextLinkBean.getData().get(i));
                        }
                    } else if ("3".equals(schoolSendFileInfoBean.getData().getSendType())) {
                        if ("工会书记签发".equals(nextLinkBean.getData().get(i).getName())) {
                            list.add(nextLinkBean.getData().get(i));
                        }
                    }
                }
                nextLinkBean.setData(list);
            }
        }

        // Each button gets a generated id so the group listener can map it back to its index. The
        // first button is checked and its state is applied directly here.
        for (int i = 0; i < nextLinkBean.getData().size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setPadding(5, 0, 17, 5);
            radioButton.setId(View.generateViewId());
            radioButton.setText(nextLinkBean.getData().get(i).getName());
            radioButton.setTextSize(15);
            radioButton.setButtonDrawable(R.drawable.selector_round);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTextColor(getResources().getColor(R.color.msg_tittle));
            if (i == 0) {
                radioButton.setChecked(true);
                nextLinkPos = 0;
                condition = nextLinkBean.getData().get(0).getCondition();
                initViewState(nextLinkBean.getData().get(i).getIsLastTask());
                // Unlike the listener, a node without users leaves the approver text and tag as
                // they were.
                if (nextLinkBean.getData().get(0).getActivitiNodeUserVOList() != null && nextLinkBean.getData().get(0).getActivitiNodeUserVOList().size() > 0) {
                    tvApprovePeople.setText(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getName());
                    tvApprovePeople.setTag(nextLinkBean.getData().get(0).getActivitiNodeUserVOList().get(0).getId());
                }
            } else {
                radioButton.setChecked(false);
            }
            rgNextLink.addView(radioButton);
            nextLinkRBList.add(radioButton);
        }
    }

    private RxDialogScaleView rxDialogScaleView;

    /**
     * One zoom dialog is created lazily and reused for every preview.
     */
    @Override
    public void showImage(String path) {
        if (rxDialogScaleView == null) {
            rxDialogScaleView = new RxDialogScaleView(getActivity());
        }
        rxDialogScaleView.setImagePath(path);
        rxDialogScaleView.show();
    }

    @Override
    public void addImage() {
        // The gallery config is built once: multiple choice, at most five images, loaded with
        // Glide.
        if (rxGalleryFinal == null)
            rxGalleryFinal = RxGalleryFinal.with(getActivity()).image().multiple().maxSize(5).imageLoader(ImageLoaderType.GLIDE);
        // The trailing placeholder is dropped from a copy so the gallery is preselected with real
        // images only. onEvent rebuilds the list and adds the placeholder back.
        if (list != null && list.size() > 0) {
            List<MediaBean> selected = new ArrayList<>(list);
            selected.remove(selected.size() - 1);
            rxGalleryFinal.selected(selected);
        }
        rxGalleryFinal.subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // The gallery result replaces the previous selection entirely, and entries without
                // a path are dropped. The toast counts before the placeholder is re-added, e.g.
                // three picks toast 3 and leave a list of four.
                if (list != null) list.clear();
                List<MediaBean> beanList = imageMultipleResultEvent.getResult();
                if (beanList != null && beanList.size() > 0) {
                    for (MediaBean mediaBean : beanList) {
                        if (!TextUtils.isEmpty(mediaBean.getOriginalPath())) {
                            list.add(mediaBean);
                        }
                    }
                }
                Toast.makeText(getContext(), "已选择" + list.size() + "张图片", Toast.LENGTH_SHORT).show();
                MediaBean mediaBean = new MediaBean();
                list.add(mediaBean);
                adapterImageSelector.setDatas(list);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }).openGallery();
    }

    @Override
    public void deleteImage(String url, int position) {
        // The last slot is the add tile and cannot be deleted. Removal needs at least one real
        // image, e.g. deleting position 0 from [a, b, tile] leaves [b, tile].
        if (list != null && position == list.size() - 1) return;
        if (list != null && list.size() > 1) {
            list.remove(position);
        }
        adapterImageSelector.setDatas(list);
    }

    /**
     * The download progress dialog and listener are created on the first download and reused
     * afterwards.
     */
    private ProgressDialog progressDialog = null;
    private DownloadListener downloadListener;

    /**
     * 点击打开文件
     *
     * @param name
     * @param url
     */
    @Override
    public void onItemClick(int position, String name, String url) {
        // Files are looked up in the receive folder under their display name. An existing file
        // opens directly; otherwise it is downloaded with backslashes in the url turned into
        // slashes, e.g. a\b.doc becomes a/b.doc.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            File accessoryFile = new File(FileUtil.FILE_RECIEVE, name);
            // A name that resolves outside the receive folder, such as one containing ../, is
            // refused with the failure toast.
            if (!isInsideReceiveFolder(accessoryFile)) {
                Toast.makeText(getActivity(), R.string.approve_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            if (accessoryFile != null && accessoryFile.exists()) {
                FileTypeUtil.openFile(accessoryFile, getActivity());
            } else {
                download(name, url.replaceAll("\\\\", "/"));
            }
        }
    }

    /**
     * Resolves both paths canonically and compares them with the folder path plus a trailing
     * separator. A sibling folder whose name only starts with the same text therefore does not
     * match, and the folder itself (a name of ".") is refused too. Any IOException counts as
     * outside.
     */
    private static boolean isInsideReceiveFolder(File file) {
        try {
            String base = new File(FileUtil.FILE_RECIEVE, ".").getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载
     *
     * @param name
     * @param url
     */
    private void download(String name, String url) {
        TLog.error("========ApprovalDetailFragment==fileUrl===" + url);
        // An empty name or url does nothing.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            if (downloadListener == null) {
                downloadListener = new DownloadListener() {
                    @Override
                    public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {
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
                            // Progress is reset to 0 whenever a download starts, because the
                            // dialog is reused.
                            progressDialog.setProgress(0);
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {
                        // Progress is treated as a percentage, matching setMax(100).
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        TLog.error(LOG + "====下载成功====" + filePath);
                        // Opens the file from the path that the downloader reports.
                        FileTypeUtil.openFile(new File(filePath), getActivity());
                    }

                    @Override
                    public void onCancel(int what) {
                    }

                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                };
            }
            resouseModel.DownloadFile(1, url, name, downloadListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Models are released and cleared, and each dialog that may be showing is dismissed so
        // that none outlives the view.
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
        if (rxDialogScaleView != null && rxDialogScaleView.isShowing()) {
            rxDialogScaleView.dismiss();
        }
    }
}
