/*
 * Runs a laboratory reservation form. On open it either loads a saved application, when the
 * intent's page_type is nonzero, or fetches the user's phone, lab rooms, school years and terms,
 * classes and grades. All requests share one response listener, which chooses how to parse each
 * reply by the request code sent with it. Picker dialogs fill id fields such as subject, subId,
 * xnId, xqId, gradeId and classId from lists those replies built, so a picker has entries only
 * once its load has succeeded. submit() checks the fields in a fixed order, copies them into
 * paramMap and sends a restart or a save request, closing the screen when the server reports
 * success.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.ExperimentApplyInfoBean;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.AssetsServicingModel;
import com.nordavik.school.common.model.FunctionModel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.RemoveRecyclerView;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.common.utils.StringUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.TextSelectUtil;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.teachWork.adapter.EquipmentAdapter;
import com.nordavik.school.teachWork.bean.ExperimentGradeListBean;
import com.nordavik.school.teachWork.bean.ExperimentTakeClassBean;
import com.nordavik.school.teachWork.bean.ExperimentXnXqBean;
import com.nordavik.school.teachWork.bean.ExpermentBean;
import com.nordavik.school.teachWork.bean.HaseEquipmentBean;
import com.nordavik.school.teachWork.bean.HaseEquipmentListBean;
import com.nordavik.school.teachWork.bean.LaboratoryRoomBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExperimentActivity extends TitleActivity {
    public static final String LOG = "ExperimentActivity";

    /**
     * Request codes passed with each model call and handed back as what in the listener, which
     * compares them by equality to pick a parser, so every value must be distinct.
     */
    private static final int HTTP_TYPE_GET_USER_INFO = 0;
    private static final int HTTP_TYPE_GET_ROOM = 1;
    private static final int HTTP_TYPE_SUBMIT = 2;
    private static final int HTTP_TYPE_GET_STUDY_YEAR = 3;
    private static final int HTTP_TYPE_GET_EQIPMENT = 4;
    private static final int HTTP_TYPE_GET_CLASS = 5;
    private static final int HTTP_TYPE_GET_GRADE = 6;
    private static final int HTTP_TYPE_GET_INFO = 7;

    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.tv_phone)
    EditText etPhone;
    @BindView(R.id.tv_experiment)
    TextView tvExperiment;
    @BindView(R.id.tv_xn)
    TextView tvXn;
    @BindView(R.id.tv_xq)
    TextView tvXq;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tv_experimentcontent)
    TextView tvExperimentcontent;
    @BindView(R.id.tv_experimentnum)
    EditText tvExperimentnum;
    @BindView(R.id.tv_experimentnj)
    TextView tvExperimentnj;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.ll_consumableadd)
    LinearLayout llConsumableadd;
    @BindView(R.id.rcv_selectedList)
    RemoveRecyclerView rcvSelectedList;

    private FunctionModel model;
    private AssetsServicingModel assetsServicingModel;
    private EquipmentAdapter equipmentAdapter;
    /**
     * Parsed room reply; roomList positions follow its data order, which lets the room picker map
     * a wheel position straight back to a room id.
     */
    private  LaboratoryRoomBean laboratoryRoomBean;//实验室
    private ProgressDialog waitDialog = null;

    private OnResponseListener listener;
    private Map<String, String> paramMap;
    private HaseEquipmentListBean haseEquipmentListBean = new HaseEquipmentListBean();
    private ArrayList<TypeBean> subjectList;
    private ArrayList<TypeBean> roomList;    //实验室
    /**
     * Index of the chosen subject in subjectList, or -1 when none is chosen; it is also the
     * wheel's starting position.
     */
    private int subjectPos = -1;
    private ExperimentXnXqBean experimentXnXqBean = new ExperimentXnXqBean();//学年详情
    private ExperimentTakeClassBean experimentTakeClassBean;//所带班级
    /**
     * Index into the year list of the chosen year; it stays -1 until a year is matched or picked,
     * and the term picker refuses to open while it is negative.
     */
    private int XnPosition = -1;
    /**
     * Equipment rows shown by the adapter and later joined into equipIds. The equipment load and
     * the add-equipment result both replace this list outright, so every change is followed by
     * handing the list to the adapter again.
     */
    private List<HaseEquipmentBean> backDatas = new ArrayList<>();
    private ArrayList<TypeBean> xnList;
    private ArrayList<TypeBean> xqList;
    private ArrayList<TypeBean> classList;
    private ArrayList<TypeBean> gradeList;
    /**
     * Experiment returned by the experiment chooser; null when content was typed by hand or has
     * been cleared.
     */
    private ExpermentBean.DataBean expermentBean;
    private TimeSelector timeSelector;

    private ExperimentApplyInfoBean experimentApplyInfoBean;

    private String mobile = "";
    // 实验科目、实验室
    private String subject = "";
    private String subId = "";
    // 学年
    private String xnId = "";
    private String xqId = "";
    // 上课时间
    private String date = "";
    private String startTime = "";
    private String endTime = "";
    // 实验内容
    private String modelId = "";
    private String modelName = "";
    // 人数
    private String peoNum = "";
    // 班级
    private String classId = "";
    // 年级
    private String gradeId = "";
    private EditText etModelName;
    private AlertDialog modelNameDialog;

    //审批信息
    private String processId;
    private String taskId;
    private String externalId;
    private int pageType = 0; // 0 新增  其他 流程
    private String remark = "";
    /**
     * Sent unchanged with every submission; nothing in this class assigns it again.
     */
    private String examineType = "0";

    private boolean isNew = true;

    /**
     * Order matters: the layout and view bindings must exist before rcvSet and initData touch the
     * recycler view, and initData must create the adapter and models before initListener wires
     * them and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiment);
        ButterKnife.bind(this);
        setTitle("实验室预约");
        setStatusBar(true);

        rcvSet();
        initData();
        initListener();
    }

    /**
     * Lays the selected-equipment list out as a vertical, non-reversed list.
     */
    private void rcvSet(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                OrientationHelper.VERTICAL, false);

        rcvSelectedList.setLayoutManager(linearLayoutManager);
    }

    /**
     * externalId, taskId and processId are read here but used only by loadInfo when page_type is
     * nonzero and by the restart submit when it is 1.
     */
    private void initData() {
        pageType = getIntent().getIntExtra("page_type", 0);
        isNew = pageType == 0;
        externalId = getIntent().getStringExtra("externalId");
        taskId = getIntent().getStringExtra("taskId");
        processId = getIntent().getStringExtra("processId");
        paramMap = new HashMap<>();
        model = new FunctionModel();
        assetsServicingModel = new AssetsServicingModel();

        equipmentAdapter = new EquipmentAdapter(this);
        rcvSelectedList.setAdapter(equipmentAdapter);

        // Fixed subject options; their positions 0, 1 and 2 match the subject codes "1", "2" and
        // "3" that the subject picker writes and the info load reads back.
        subjectList = new ArrayList<>();
        roomList = new ArrayList<>();
        subjectList.add(new TypeBean(0, "生物"));
        subjectList.add(new TypeBean(1, "物理"));
        subjectList.add(new TypeBean(2, "化学"));
        xnList = new ArrayList<>();
        xqList = new ArrayList<>();
        classList = new ArrayList<>();
        gradeList = new ArrayList<>();
    }

    private void initListener() {
        // Day picker that runs from the current time to the given end; the handler keeps only the
        // first ten characters of the picked time as the date, which submit later joins with the
        // period times.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                date = time.substring(0, 10);
                tvDate.setText(date);
            }
        }, DateUtil.getTimeNow(), "2030-12-31 23:59");
        timeSelector.setMode(TimeSelector.MODE.YMD);


        // Deleting a row in the removable list drops that index from backDatas and refreshes the
        // adapter; the click and count callbacks do nothing here.
        rcvSelectedList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

            }

            @Override
            public void onNumChanged(int pos, String num) {

            }

            @Override
            public void onDeleteClick(int pos) {
                backDatas.remove(pos);
                equipmentAdapter.setDatas(backDatas,true);
            }
        });

        // Edited counts are written into the matching backDatas entry, which submit reads when it
        // builds equipIds. Every setDatas call in this class passes backDatas, so pos indexes that
        // same list.
        equipmentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
            }

            @Override
            public void onNumChanged(int pos, String num) {
                backDatas.get(pos).setEquipnum(num);
            }

            @Override
            public void onDeleteClick(int pos) {
            }
        });

        // One listener serves every request. onStart creates the wait dialog only once and reuses
        // it after that, and onFinish dismisses it. Several requests in flight therefore share a
        // single dialog, and any request that finishes closes it.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ExperimentActivity.this);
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
                    // Each raw reply is logged with its request code before it is parsed.
                    String result = (String) response.get();
                    TLog.error(LOG + "==" + what + "==" + result);

                    JSONObject jsonObject = new JSONObject(result);
                    // Every response carries a "result" message and a "flag" that must be the
                    // string "true". A missing "result" reads as empty; a reply that fails to
                    // parse shows the load failure toast.
                    String msg = jsonObject.optString("result");
                    boolean flag = "true".equals(jsonObject.getString("flag"));

                    if (flag) {
                        Gson gson = new Gson();
                        if (what == HTTP_TYPE_GET_USER_INFO) {
                            // The phone field is filled from data.mobile; the user can still edit
                            // it before submitting.
                            etPhone.setText(jsonObject.getJSONObject("data").getString("mobile"));
                        } else if (HTTP_TYPE_GET_ROOM == what) {
                            // roomList is appended to and never cleared, and its indexes follow
                            // the order of laboratoryRoomBean's data.
                            laboratoryRoomBean = gson.fromJson(result, LaboratoryRoomBean.class);
                            for (int i = 0; i < laboratoryRoomBean.getData().size(); i++) {
                                roomList.add(new TypeBean(i, laboratoryRoomBean.getData().get(i).getRoomName()));
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            // A successful save or restart closes the form at once.
                            Toast.makeText(ExperimentActivity.this,"实验室预约成功",Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (HTTP_TYPE_GET_STUDY_YEAR == what) {
                            // Replaces the stored year tree; the year and term pickers both index
                            // into it later.
                            experimentXnXqBean = gson.fromJson(result, ExperimentXnXqBean.class);
                            // When no year is set yet, the current year and its first term are
                            // preselected. An empty term list throws here, and the catch below
                            // only prints it.
                            if (TextUtils.isEmpty(xnId)) {
                                xnId = experimentXnXqBean.getData().getCurrentXn().getId();
                                xqId = experimentXnXqBean.getData().getCurrentXn().getXqList().get(0).getId();
                                tvXn.setText(experimentXnXqBean.getData().getCurrentXn().getName());
                                tvXq.setText(experimentXnXqBean.getData().getCurrentXn().getXqList().get(0).getName());
                            }
                            // XnPosition is set only when the selected year's id is in
                            // getAllList(). Otherwise it stays -1 and the term picker refuses to
                            // open.
                            for (int i = 0; i < experimentXnXqBean.getData().getAllList().size(); i++) {
                                xnList.add(new TypeBean(i, experimentXnXqBean.getData().getAllList().get(i).getName()));
                                if (TextUtils.equals(xnId, experimentXnXqBean.getData().getAllList().get(i).getId())) {
                                    XnPosition = i;
                                    xqList.clear();
                                    for (int k = 0; k < experimentXnXqBean.getData().getAllList().get(XnPosition).getXqList().size(); k++) {
                                        xqList.add(new TypeBean(k, experimentXnXqBean.getData().getAllList().get(XnPosition).getXqList().get(k).getName()));
                                    }
                                }
                            }
                        } else if (HTTP_TYPE_GET_CLASS == what) {
                            // Each class name gets a fixed suffix for display. The class picker
                            // maps a wheel position back through experimentTakeClassBean, so
                            // classList must stay in step with that bean's data order.
                            experimentTakeClassBean = gson.fromJson(result, ExperimentTakeClassBean.class);
                            for (int i = 0; i < experimentTakeClassBean.getData().size(); i++) {
                                classList.add(new TypeBean(i, experimentTakeClassBean.getData().get(i).getClassName() + "班"));
                            }

                        } else if (HTTP_TYPE_GET_GRADE == what) {
                            // Each grade's id travels inside its TypeBean, so the grade picker
                            // reads gradeId through getValue() on gradeList and needs no separate
                            // bean.
                            ExperimentGradeListBean experimentGradeListBean = gson.fromJson(result, ExperimentGradeListBean.class);
                            for (int i = 0; i < experimentGradeListBean.getData().size(); i++) {
                                gradeList.add(new TypeBean(i, experimentGradeListBean.getData().get(i).getGradeName(), experimentGradeListBean.getData().get(i).getGradeId()));
                            }
                        } else if (HTTP_TYPE_GET_EQIPMENT == what) {
                            // The equipment for the newly chosen experiment replaces backDatas, so
                            // any rows added earlier are dropped.
                            haseEquipmentListBean = gson.fromJson(result, HaseEquipmentListBean.class);
                            backDatas = haseEquipmentListBean.getData();
                            equipmentAdapter.setDatas(backDatas);
                        } else if (HTTP_TYPE_GET_INFO == what) {
                            // Starts the regular lookups first so the picker lists fill in, then
                            // copies the saved application into the views and into the id fields
                            // that submit checks. If the year reply arrives after xnId is set
                            // here, that handler keeps the saved year instead of the current one
                            // and finds its position for the term list.
                            loadData();
                            experimentApplyInfoBean = gson.fromJson(result, ExperimentApplyInfoBean.class);
                            tvExperimentnum.setText(experimentApplyInfoBean.getData().getPeoNum());
                            etDetail.setText(experimentApplyInfoBean.getData().getRemark());
                            tvExperimentcontent.setText(experimentApplyInfoBean.getData().getModelName());
                            modelName = experimentApplyInfoBean.getData().getModelName();
                            modelId = experimentApplyInfoBean.getData().getModelId();

                            subId = experimentApplyInfoBean.getData().getRoomId();
                            tvExperiment.setText(experimentApplyInfoBean.getData().getSubName());

                            xnId = experimentApplyInfoBean.getData().getXnId();
                            tvXn.setText(experimentApplyInfoBean.getData().getXnName());
                            xqId = experimentApplyInfoBean.getData().getXqId();
                            // The term label depends only on xqType: "1" shows the first-term
                            // label and any other value shows the second.
                            tvXq.setText("1".equals(experimentApplyInfoBean.getData().getXqType()) ? "上学期" : "下学期");

                            // Only the day part of the saved start time is restored. startTime and
                            // endTime stay empty, so submit still asks for a course period to be
                            // picked.
                            date = experimentApplyInfoBean.getData().getStartTime().substring(0, 10);
                            tvDate.setText(date);

                            gradeId = experimentApplyInfoBean.getData().getGrade();
                            tvExperimentnj.setText(experimentApplyInfoBean.getData().getGradeName());

                            classId = experimentApplyInfoBean.getData().getClassId();
                            tvClass.setText(experimentApplyInfoBean.getData().getClassName());

                            subject = experimentApplyInfoBean.getData().getSubject();
                            // Maps the code to its subjectList position: "1" gives 0, "2" gives 1,
                            // "3" gives 2, and any other value gives -1, meaning no wheel
                            // preselection.
                            subjectPos = Arrays.asList("1", "2", "3").indexOf(subject);
                            TextSelectUtil.setSubjectType(tvSubject, experimentApplyInfoBean.getData().getSubject());

                            // Saved equipment rows are appended to backDatas, each built with true
                            // as its last argument; the adapter is refreshed only when at least
                            // one row exists.
                            if (experimentApplyInfoBean.getData().getSubLaboratoryEquipVOList().size() > 0) {
                                for (ExperimentApplyInfoBean.DataBean.SubLaboratoryEquipVOListBean bean : experimentApplyInfoBean.getData().getSubLaboratoryEquipVOList()) {
                                    backDatas.add(new HaseEquipmentBean(bean.getId(),bean.getLabName(),bean.getType(),bean.getUnit(),bean.getNum(),true));
                                }

                                equipmentAdapter.setDatas(backDatas);
                            }
                        }
                    } else {
                        // A reply whose flag is not "true" shows the server's message and changes
                        // no state.
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A transport failure shows the generic load failure toast; the state built so far
                // stays as it is.
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // A nonzero page_type means an existing application is being edited, so its details load
        // first and trigger the regular lookups from their own reply.
        if(pageType != 0){
            loadInfo();
        }else {
            loadData();
        }
    }

    private void loadInfo() {
        assetsServicingModel.getExperimentApplyInfo(listener,externalId,processId,taskId,HTTP_TYPE_GET_INFO);
    }

    /**
     * Sends five independent requests whose replies can come back in any order. Each reply appends
     * to its own list without clearing it.
     */
    @Override
    protected void loadData() {
        model.GetUserInfoByToken(listener, HTTP_TYPE_GET_USER_INFO);
        model.GetLaboratoryRoom(listener, "121", HTTP_TYPE_GET_ROOM);
        model.GetAllAndCurrentXnXq(listener, HTTP_TYPE_GET_STUDY_YEAR);
        model.FindClassGradeByStaffId(listener, HTTP_TYPE_GET_CLASS);
        model.getGradeByStaffId(listener, HTTP_TYPE_GET_GRADE);
    }

    /**
     * Maps the chosen name to subject code 1, 2 or 3. Picking the current position again changes
     * nothing. Picking a new subject clears the experiment content and its equipment, since the
     * experiment chooser is filtered by subject.
     */
    private void initOneWheelSubject() {
        Util.alertBottomWheelOption(this, subjectList, subjectPos, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int pos) {
                if (pos != subjectPos) {
                    subjectPos = pos;
                    if (TextUtils.equals("生物", subjectList.get(subjectPos).getName())) {
                        subject = "1";
                        tvSubject.setText("生物");
                    } else if (TextUtils.equals("物理", subjectList.get(subjectPos).getName())) {
                        subject = "2";
                        tvSubject.setText("物理");
                    } else if (TextUtils.equals("化学", subjectList.get(subjectPos).getName())) {
                        subject = "3";
                        tvSubject.setText("化学");
                    }

                    // 选择科目改变时，实验内容需重选
                    clearExperiment();
                }
            }
        });
    }

    /**
     * The wheel position indexes laboratoryRoomBean's data directly, which works because roomList
     * was built in that same order.
     */
    private void initOneWheelRoom() {
        Util.alertBottomWheelOption(this, roomList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int pos) {
                subId = laboratoryRoomBean.getData().get(pos).getId();
                tvExperiment.setText(laboratoryRoomBean.getData().get(pos).getRoomName());
            }
        });
    }

    /**
     * Picking a year records its position and resets the term to that year's first term through
     * initXqList.
     */
    private void initOneWheelXn() {
        Util.alertBottomWheelOption(this, xnList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int pos) {
                xnId = experimentXnXqBean.getData().getAllList().get(pos).getId();
                tvXn.setText(xnList.get(pos).getName());
                XnPosition = pos;
                initXqList();
            }
        });
    }

    /**
     * Rebuilds xqList for the year at XnPosition and preselects its first term. If that year has
     * no terms, xqList ends up empty and xqId keeps its previous value.
     */
    private void initXqList() {
        if (XnPosition < 0) {
            return;
        }
        xqList.clear();
        for (int i = 0; i < experimentXnXqBean.getData().getAllList().get(XnPosition).getXqList().size(); i++) {
            if (0 == i) {
                xqId = experimentXnXqBean.getData().getAllList().get(XnPosition).getXqList().get(i).getId();
                tvXq.setText(experimentXnXqBean.getData().getAllList().get(XnPosition).getXqList().get(i).getName());
            }
            xqList.add(new TypeBean(i, experimentXnXqBean.getData().getAllList().get(XnPosition).getXqList().get(i).getName()));
        }
    }

    /**
     * Term ids are looked up under XnPosition; onViewClicked opens this picker only when that
     * position is not negative.
     */
    private void initOneWheelXq() {
        Util.alertBottomWheelOption(this, xqList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int pos) {
                xqId = experimentXnXqBean.getData().getAllList().get(XnPosition).getXqList().get(pos).getId();
                tvXq.setText(xqList.get(pos).getName());
            }
        });
    }

    /**
     * The wheel position maps to a class id through experimentTakeClassBean, in the same order
     * classList was built.
     */
    private void initOneWheelTakeClass() {
        Util.alertBottomWheelOption(this, classList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int pos) {
                tvClass.setText(classList.get(pos).getName());
                classId = experimentTakeClassBean.getData().get(pos).getClassId();
            }
        });
    }

    /**
     * The grade label and id both come from the same gradeList entry.
     */
    private void initOneWheelTakeGrade() {
        Util.alertBottomWheelOption(this, gradeList, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int pos) {
                tvExperimentnj.setText(gradeList.get(pos).getName());
                gradeId = gradeList.get(pos).getValue();
            }
        });
    }

    /**
     * Builds the dialog and its text field only on the first call and reuses them later,
     * refreshing the field from modelName each time. The negative button opens the experiment
     * chooser, which needs a subject. The positive button takes the typed text as content, first
     * clearing any chosen experiment and its equipment, so modelId ends up empty.
     */
    private void showModelNameDialog() {
        if (etModelName == null) {
            RelativeLayout container = new RelativeLayout(this);
            etModelName = new EditText(this);
            etModelName.setText(modelName);
            etModelName.setHint("请输入");
            etModelName.setTextColor(getResources().getColor(R.color.msg_tittle));
            etModelName.setHintTextColor(getResources().getColor(R.color.hint_color));
            etModelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            etModelName.setBackgroundResource(R.drawable.shape_white_big_corner_gray_strock);
            etModelName.setGravity(Gravity.CENTER_VERTICAL);
            etModelName.setPadding(DisplayUtil.dip2px(this, 15.0f), 0, DisplayUtil.dip2px(this, 15.0f), 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 35.0f));
            etModelName.setLayoutParams(params);
            // The container padding is given in raw pixels, while the field's own padding and
            // height are converted from dp.
            container.setPadding(60, 30, 60, 20);
            container.addView(etModelName);


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请输入实验内容")
                    .setView(container)
                    .setNegativeButton("去选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (TextUtils.isEmpty(subject)) {
                                showToast("请选择实验科目");
                                return;
                            }

                            Intent intent = new Intent(ExperimentActivity.this, SelectExperimentActivity.class);
                            intent.putExtra("selected_experiment_type", subject);
                            startActivityForResult(intent, 1012);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearExperiment();
                            modelId = "";
                            modelName = etModelName.getText().toString().trim();
                            tvExperimentcontent.setText(modelName);
                        }
                    });

            modelNameDialog = builder.create();
        } else {
            etModelName.setText(modelName);
        }
        if (modelNameDialog != null && !modelNameDialog.isShowing()) {
            modelNameDialog.show();
        }
    }

    /**
     * Applies the chooser's result. A null experiment clears the content. Otherwise the name and
     * id are stored and the experiment's equipment is requested, and that reply replaces
     * backDatas.
     */
    private void initExperiment() {
        if (expermentBean == null) {
            clearExperiment();
            return;
        }
        tvExperimentcontent.setText(expermentBean.getName());
        modelId = expermentBean.getId();
        modelName = expermentBean.getName();

        model.FindSubEquipmentList(listener, modelId, HTTP_TYPE_GET_EQIPMENT);
    }

    /**
     * Clears everything tied to the chosen content and empties backDatas in place, then hands the
     * emptied list to the adapter so the equipment rows vanish too.
     */
    private void clearExperiment() {
        expermentBean = null;
        tvExperimentcontent.setText("");
        modelId = "";
        modelName = "";

        backDatas.clear();

        equipmentAdapter.setDatas(backDatas);
    }

    @OnClick({R.id.tv_subject, R.id.tv_over,
            R.id.tv_experiment, R.id.tv_xn, R.id.tv_date,
            R.id.tv_course_num, R.id.tv_experimentnj, R.id.tv_xq, R.id.ll_consumableadd,
            R.id.tv_experimentcontent, R.id.tv_class})
    public void onViewClicked(View view) {
        // Routes each bound view to its picker, dialog or screen; the finish view (tv_over) runs
        // submit.
        switch (view.getId()) {
            case R.id.tv_subject:
                initOneWheelSubject();
                break;
            case R.id.tv_over:
                submit();
                break;
            case R.id.tv_experiment:
                initOneWheelRoom();
                break;
            case R.id.tv_xn:
                initOneWheelXn();
                break;
            case R.id.tv_date:
                // The date picker opens on today when no date is set yet, otherwise on the stored
                // date.
                if (TextUtils.isEmpty(date)) {
                    timeSelector.showDateSelected(DateUtil.getDateNow());
                } else {
                    timeSelector.showDateSelected(date);
                }
                break;
            case R.id.tv_course_num:
                // The course period screen returns its start time, end time and label under
                // request code 1011.
                startActivityForResult(new Intent(this, CourseNameSelectorActivity.class), 1011);
                break;
            case R.id.tv_xq:
                if (XnPosition >= 0) {
                    initOneWheelXq();
                } else {
                    Toast.makeText(this, "请选择学年", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_consumableadd:
                // Passes the current rows to the add-equipment screen; its result replaces
                // backDatas as a whole.
                Intent intent = new Intent(this, AddEquipmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("backDatas", (Serializable) backDatas);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1005);
                break;
            case R.id.tv_experimentcontent:
                showModelNameDialog();
                break;
            case R.id.tv_class:
                initOneWheelTakeClass();
                break;
            case R.id.tv_experimentnj:
                initOneWheelTakeGrade();
                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first empty or invalid one with a toast.
     * Values put into paramMap before the stop stay there, and a later attempt overwrites them.
     */
    private void submit() {
        mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入预约人电话");
            return;
        } else if (!StringUtils.isMobileNO(mobile)) {
            showToast("请输入正确手机号");
            return;
        }
        paramMap.put("mobile", mobile);

        if (TextUtils.isEmpty(subject)) {
            showToast("实验科目不能为空");
            return;
        }
        paramMap.put("subject", subject);

        if (TextUtils.isEmpty(subId)) {
            showToast("实验室不能为空");
            return;
        }
        paramMap.put("subId", subId);

        if (TextUtils.isEmpty(xnId) || TextUtils.isEmpty(xqId)) {
            showToast("学年学期不能为空");
            return;
        }
        paramMap.put("xnId", xnId);
        paramMap.put("xqId", xqId);

        if (TextUtils.isEmpty(date)) {
            showToast("请选择预约日期");
            return;
        } else if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            showToast("请选择课节数");
            return;
        }
        // Compares now with the chosen date and period start; a result of 1 or 2 rejects the
        // request as not starting after now. Otherwise ":00" seconds are appended to both times,
        // with the date and a space in front.
        int timeCompareSize = DateUtil.getTimeCompareSize(DateUtil.getTimeNow(), date + " " + startTime);
        if (timeCompareSize == 1 || timeCompareSize == 2) {
            showToast("开始时间要大于现在时间");
            return;
        } else {
            paramMap.put("startTime", date + " " + startTime + ":00");
            paramMap.put("endTime", date + " " + endTime + ":00");
        }


        // Only modelName is required; modelId may be empty when the content was typed by hand.
        if (TextUtils.isEmpty(modelName)) {
            showToast("实验内容不能为空");
            return;
        }
        paramMap.put("modelId", modelId);
        paramMap.put("modelName", modelName);

        peoNum = tvExperimentnum.getText().toString().trim();
        if (TextUtils.isEmpty(peoNum)) {
            showToast("人数不能为空");
            return;
        }
        paramMap.put("peoNum", peoNum);

        if (TextUtils.isEmpty(gradeId)) {
            showToast("年级不能为空");
            return;
        }
        paramMap.put("gradeId", gradeId);

        if (TextUtils.isEmpty(classId)) {
            showToast("班级不能为空");
            return;
        }
        paramMap.put("classId", classId);

        paramMap.put("examineType",examineType);

        // Joins rows as id:count pairs separated by commas, so ids 5 and 9 with counts 2 and 1
        // give "5:2,9:1". Any row with an empty count stops the submit. With no rows the key is
        // removed, so a value from an earlier attempt is not resent.
        if (backDatas != null && backDatas.size() > 0) {
            equipIds = "";
            boolean first = true;
            boolean flag = true;
            for (HaseEquipmentBean bean : backDatas) {
                if (TextUtils.isEmpty(bean.getEquipnum())) {
                    flag = false;
                    break;
                }
                if (first) {
                    equipIds = bean.getId() + ":" + bean.getEquipnum();
                    first = false;
                } else {
                    equipIds = equipIds + "," + bean.getId() + ":" + bean.getEquipnum();
                }
            }
            if (!flag) {
                showToast("实验室器材数量不能为空");
                return;
            }
            paramMap.put("equipIds", equipIds);
        } else {
            paramMap.remove("equipIds");
        }

        paramMap.put("remark", etDetail.getText().toString().trim());

        // Page type 1 resends an existing application through the restart call, with the process
        // ids from the launch intent and the loaded application's id when it is present.
        if(1 == pageType){
            paramMap.put("businessKey",externalId);
            paramMap.put("processId",processId);
            paramMap.put("taskId",taskId);
            if(experimentApplyInfoBean != null){
                paramMap.put("id",experimentApplyInfoBean.getData().getId());
            }

            model.restartSubLaboratory(listener, paramMap, HTTP_TYPE_SUBMIT);
        }else {

            model.saveOrUpdateSubLaboratory(listener, paramMap, HTTP_TYPE_SUBMIT);
        }
    }

    /**
     * Last joined equipment string; submit rebuilds it each time there are rows.
     */
    private String equipIds = "";

    /**
     * A result is used only when its request code and result code are the same value. 1005
     * replaces the equipment rows, 1011 sets the period times and label, and 1012 applies the
     * chosen experiment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (1005 == requestCode && 1005 == resultCode && data != null) {


            backDatas = (List<HaseEquipmentBean>) data.getSerializableExtra("backDatas");
            equipmentAdapter.setDatas(backDatas);

        } else if (1011 == requestCode && 1011 == resultCode) {
            startTime = data.getStringExtra("course_num_start_time");
            endTime = data.getStringExtra("course_num_end_time");
            tvCourseNum.setText(data.getStringExtra("course_num_name"));
        } else if (1012 == requestCode && 1012 == resultCode) {
            expermentBean = (ExpermentBean.DataBean) data.getSerializableExtra("selected_experiment");
            initExperiment();
        }
    }

    /**
     * Dismisses the wait dialog if it is showing, then releases both models and clears their
     * references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (model != null) {
            model.release();
            model = null;
        }
        if (assetsServicingModel != null) {
            assetsServicingModel.release();
            assetsServicingModel = null;
        }
    }
}
