/*
 * Shows the detail screen for one evaluation, whose id comes from the launching intent's "id"
 * extra. On the first resume it requests the class list. The class response fills the class
 * picker, selects the first class and calls loadData, which sends the list and score requests;
 * later resumes only resend those two. One shared response listener tells the three requests apart
 * by their request code, shows a shared progress dialog, and parses the JSON with Gson only when
 * flag is "true". List data becomes groups of four fixed child rows for the expandable adapter,
 * whose callbacks open the attendance, evidence, appeal and appeal-detail screens.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.AppraiseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.NumUtils;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.common.widget.PinnedHeaderExpandableListView;
import com.nordavik.school.main.bean.Contact;
import com.nordavik.school.main.bean.SchoolDepartmentGroup;
import com.nordavik.school.officeWork.ui.AttendanceActivity;
import com.nordavik.school.teachWork.adapter.AppraiseDetailAdapter;
import com.nordavik.school.teachWork.bean.AppraiseClassListBean;
import com.nordavik.school.teachWork.bean.AppraiseDetailBean;
import com.nordavik.school.teachWork.bean.ScoreBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 评价详情
 */
public class AppraiseDetailActivity extends TitleActivity implements AppraiseDetailAdapter.ReadFileInterface {

    /**
     * Request codes passed to the model and handed back as the what argument, so onSucceed knows
     * which of the three responses it is parsing.
     */
    private static final int HTTP_TYPE_LOAD_CLASS = 1;
    private static final int HTTP_TYPE_LOAD_SCORE = 2;
    private static final int HTTP_TYPE_LOAD_LIST = 3;
    /**
     * Created on the first onStart and reused by every later request; dismissed in onFinish and in
     * onDestroy.
     */
    private ProgressDialog waitDialog = null;

    /**
     * Assigned in iniListener, which runs at the end of onCreate, so it is set before onResume
     * sends the first request.
     */
    private OnResponseListener listener;
    private AppraiseModel model;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.tv_class)
    TextView tvClass;
    private AppraiseDetailAdapter adapter;

    /**
     * Options for the class wheel: each value is the class id sent with requests, and each name is
     * the label shown in tvClass.
     */
    private ArrayList<TypeBean> classList;
    private Util.OnWheelViewClick classClick;

    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_fore)
    TextView tvFore;
    @BindView(R.id.explistview)
    PinnedHeaderExpandableListView explistview;

    /**
     * Scratch list of child-row labels; setData fills it for each group and clears it before the
     * next group.
     */
    private List<String> datas = new ArrayList<>();

    private String id;
    /**
     * Stays empty until a class list with at least one class arrives; until then, requests carry
     * the empty string as the class id.
     */
    private String classId = "";
    /**
     * Marks the first onResume, which must fetch classes first; later resumes, such as returning
     * from the evidence or appeal screens, just reload.
     */
    private boolean firstResume = true;
    /**
     * Index into classList of the current class; -1 means nothing is chosen yet.
     */
    private int selectedClassPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise_detail);
        ButterKnife.bind(this);
        setTitle("评价详情");
        setStatusBar(true);
        // initView and initData must run before iniListener, and all three before onResume, which
        // is the first place a request is sent.
        initView();
        initData();
        iniListener();
    }

    private void initView() {
        explistview.setDivider(new ColorDrawable(getResources().getColor(R.color.colorBackGround)));
    }

    private void initData() {
        // The launching intent must carry an extras bundle containing "id"; without extras,
        // getExtras returns null and this line throws.
        id = getIntent().getExtras().getString("id");
        model = new AppraiseModel();
        classList = new ArrayList<>();
        adapter = new AppraiseDetailAdapter(this,explistview);
        adapter.setReadFileInterface(this);
        explistview.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Both requests use the current classId and evaluation id and finish independently, so the
        // list and the score row may update in either order.
        model.StaffAppraisedDetail(HTTP_TYPE_LOAD_LIST, listener, classId, "", id);//评价列表
        model.GetScoreForStaffByEvalId(HTTP_TYPE_LOAD_SCORE, listener, classId, id);//评价分数
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            model.getHeadTeacherClass(listener, id, HTTP_TYPE_LOAD_CLASS);//班级列表
        } else {
            loadData();
        }
    }

    private void iniListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(AppraiseDetailActivity.this);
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
                    String result = (String) response.get();
                    TLog.error("=========AppraiseDetailActivity===分数详情==========="+ result);
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("result");
                    // The server marks success with the string "true" in flag; any other value
                    // shows the result text as a toast.
                    boolean flag = "true".equals(jsonObject.getString("flag"));
                    if (flag) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_CLASS == what) {//班级列表
                            AppraiseClassListBean appraiseClassListBean = gson.fromJson(result, AppraiseClassListBean.class);
                            initClassList(appraiseClassListBean);
                        } else if (HTTP_TYPE_LOAD_LIST == what) {//评价列表
                            AppraiseDetailBean appraiseDetailBean = gson.fromJson(result, AppraiseDetailBean.class);
                            setData(appraiseDetailBean);
                        } else if (HTTP_TYPE_LOAD_SCORE == what) {//评价分数
                            ScoreBean scoreBean = gson.fromJson(result, ScoreBean.class);
                            // If any of the four score fields is empty, all four score views keep
                            // their previous text.
                            if (TextUtils.isEmpty(scoreBean.getData().getAverageScore())
                                    || TextUtils.isEmpty(scoreBean.getData().getGradeRank())
                                    || TextUtils.isEmpty(scoreBean.getData().getMaxScore())
                                    || TextUtils.isEmpty(scoreBean.getData().getTotalScore())) {
                                return;
                            }
                            // A total made of '-'-separated parts shows each part parsed as a
                            // double, formatted with NumUtils.DoubleDigit and joined with '/'. For
                            // example, "80-90" becomes the two formatted numbers with a '/'
                            // between them.
                            String strScore = scoreBean.getData().getTotalScore();
                            if(strScore.contains("-")){
                                String[] strScoreArr = strScore.split("-");
                                String strScoreTemp = "";
                                for (int i = 0; i <strScoreArr.length ; i++) {
                                    // The first part is added without a separator, and each later
                                    // part is preceded by '/'.
                                    if (strScoreTemp.length()> 0) {
                                        strScoreTemp += "/" + NumUtils.DoubleDigit(Double.parseDouble(strScoreArr[i]));
                                    } else {
                                        strScoreTemp += NumUtils.DoubleDigit(Double.parseDouble(strScoreArr[i]));
                                    }
                                }
                                tvOne.setText(strScoreTemp);
                            }else{
                                tvOne.setText(strScore);
                            }

                            // Max and average scores must parse as numbers; a non-numeric value
                            // throws into the catch below after tvOne has already been set.
                            tvTwo.setText((NumUtils.DoubleDigit(Double.parseDouble(scoreBean.getData().getMaxScore())) + ""));
                            tvThree.setText((NumUtils.DoubleDigit(Double.parseDouble(scoreBean.getData().getAverageScore())) + ""));

                            String gradeRank = scoreBean.getData().getGradeRank();
                            // The grade rank is split and rejoined with the same '-' to '/' rule
                            // as the total score.
                            if (gradeRank.contains("-")) {
                                String[] strScoreArr = gradeRank.split("-");
                                String strScoreTemp = "";
                                for (int i = 0; i < strScoreArr.length; i++) {
                                    if (strScoreTemp.length()> 0) {
                                        strScoreTemp += "/" + NumUtils.DoubleDigit(Double.parseDouble(strScoreArr[i]));
                                    } else {
                                        strScoreTemp += NumUtils.DoubleDigit(Double.parseDouble(strScoreArr[i]));
                                    }

                                }
                                tvFore.setText(strScoreTemp);
                            } else {
                                tvFore.setText(gradeRank);
                            }
                        }
                    } else {
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast(R.string.load_fail);
            }

            @Override
            public void onFinish(int what) {
                // Runs after each request, so the dialog closes when the first of several requests
                // in flight finishes.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
    }

    @OnClick(R.id.ll_class)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_class://班级
                showClassSelector();
                break;
        }
    }

    /**
     * 班级列表数据处理
     * @param appraiseClassListBean
     */
    private void initClassList(AppraiseClassListBean appraiseClassListBean) {
        // The list is cleared before the null check, so a null bean leaves no classes; it also
        // returns without calling loadData.
        classList.clear();
        if (appraiseClassListBean == null) {
            return;
        }
        if (appraiseClassListBean.getData() == null || appraiseClassListBean.getData().size() == 0) {
            llClass.setVisibility(View.GONE);
        } else {
            // Only the first entry's nowClassId decides the result: if it is empty, the picker is
            // hidden and no class is added, even if later entries have ids.
            if (TextUtils.isEmpty(appraiseClassListBean.getData().get(0).getNowClassId())) {
                llClass.setVisibility(View.GONE);
            } else {
                llClass.setVisibility(View.VISIBLE);
                for (AppraiseClassListBean.DataBean dataBean : appraiseClassListBean.getData()) {
                    classList.add(new TypeBean(0, dataBean.getNowOrgName(), dataBean.getNowClassId()));
                }
            }
        }

        // Defaults to the first class so the first requests are scoped to it.
        if (classList.size() > 0) {
            selectedClassPos = 0;
            classId = classList.get(0).getValue();
            tvClass.setText(classList.get(0).getName());
        }
        // Runs whether or not any class was found, so the list and score are still requested, with
        // an empty classId when there is none.
        loadData();
    }

    private void showClassSelector() {
        if (classList == null || classList.size() == 0) {
            return;
        }
        // The click handler is built once and reads classList and selectedClassPos at click time,
        // so it stays in step with later class lists.
        if (classClick == null) {
            classClick = new Util.OnWheelViewClick() {

                @Override
                public void onClick(View view, int postion) {
                    // Picking the class that is already selected does not send new requests.
                    if (selectedClassPos != postion) {
                        selectedClassPos = postion;
                        classId = classList.get(selectedClassPos).getValue();
                        tvClass.setText(classList.get(selectedClassPos).getName());
                        loadData();
                    }
                }
            };
        }
        Util.alertBottomWheelOption(this, classList, selectedClassPos, classClick);
    }

    /**
     * 列表数据
     * @param bean
     */
    private void setData(AppraiseDetailBean bean) {

        // Each assessment becomes one group with exactly four child rows: status, evidence, score
        // detail and appeal. Each child's time holds its index as a string, and its sign holds a
        // marker for the adapter.
        List<SchoolDepartmentGroup> groups = new ArrayList<>();
        for (int i = 0; i < bean.getData().getAssessMentList().size(); i++) {
            SchoolDepartmentGroup group = new SchoolDepartmentGroup();
            group.SchoolGroupName = bean.getData().getAssessMentList().get(i).getName();
            group.SchoolGroupId = bean.getData().getAssessMentList().get(i).getId();
            group.score = String.valueOf(bean.getData().getAssessMentList().get(i).getScore());

            List<Contact> contacts = new ArrayList<>();
            datas.add("状态");
            datas.add("佐证");
            datas.add("分数详情");
            TLog.error("=====ComplainStatus====="+bean.getData().getAssessMentList().get(i).getComplainStatus());
            // An empty complainStatus labels the fourth row "申诉" (appeal); any other value labels
            // it "申诉中" (appeal in progress).
            if(TextUtils.isEmpty(bean.getData().getAssessMentList().get(i).getComplainStatus())){
                datas.add("申诉");
            }else{
                datas.add("申诉中");
            }
            for (int j = 0; j < datas.size(); j++) {
                Contact contact = new Contact();
                contact.name = datas.get(j);
                contact.time = String.valueOf(j);
                if (j == 0) {
                    // Status codes "1" to "5" map to labels; any other code leaves sign null. A
                    // null status throws, and onSucceed's catch turns that into the load-fail
                    // toast.
                    switch (bean.getData().getAssessMentList().get(i).getStatus()) {
                        case "1":
                            contact.sign = "待评价";
                            break;
                        case "2":
                            contact.sign = "待提交";
                            break;
                        case "3":
                            contact.sign = "待审核";
                            break;
                        case "4":
                            contact.sign = "审核通过";
                            break;
                        case "5":
                            contact.sign = "审核不通过";
                            break;
                    }

                }
                if (j == 1) {
                    contact.sign = "false";
                    String status = bean.getData().getAssessMentList().get(i).getStatus();
                    String SupportMaterial = bean.getData().getAssessMentList().get(i).getSupportMaterial();
                    String uploader = bean.getData().getAssessMentList().get(i).getUploader();
                    // The evidence row is marked "true" when status is 1 or 2, supportMaterial is
                    // 2 or 3, and uploader is 1 or 3. For example, status "1", material "3",
                    // uploader "1" gives "true", while status "3" with those same values stays
                    // "false".
                    if (("1".equals(status) || "2".equals(status)) && ("2".equals(SupportMaterial) || "3".equals(SupportMaterial)) && ("1".equals(uploader) || "3".equals(uploader))) {
                        contact.sign = "true";
                    }
                    // Any attached file marks the row "true" whatever the status, so status "4"
                    // with one file still gives "true".
                    if (bean.getData().getAssessMentList().get(i).getFiles() != null && bean.getData().getAssessMentList().get(i).getFiles().size() > 0) {
                        contact.sign = "true";
                    }
                }
                if (j == 2) {
                    contact.sign = "no";
                }
                if (j == 3) {
                    contact.sign = "appeal";
                }
                contacts.add(contact);
            }

            group.contacts = contacts;
            groups.add(group);
            // Cleared so the next assessment starts again from the fixed labels rather than adding
            // to this group's four.
            datas.clear();
        }
        // The raw assessment list goes along with the groups, so adapter callbacks such as
        // evidence can hand back the full item.
        adapter.setGroups(groups,bean.getData().getAssessMentList());
    }

    @Override
    public void attendance(String schoolGroupId, String type, String staffId, String contactId) {
        Intent intent = new Intent(this, AttendanceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("time", schoolGroupId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void evidence(AppraiseDetailBean.DataBean.AssessMentListBean item) {
        // The whole assessment item travels as a Serializable, together with the current classId.
        Intent intent = new Intent(this, EvidenceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putString("classId",classId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void appeal(String type, String assessmentId, String assessmentObjId, String assessmentObjType) {
        // The three ids are passed as id, evalId and indexId; type is not passed on.
        Intent intent = new Intent(this, AppealDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", assessmentId);
        bundle.putString("evalId", assessmentObjId);
        bundle.putString("indexId", assessmentObjType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void appealDetail(String assessmentId) {
        Intent intent = new Intent(this, AppraiseAppealActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id",assessmentId);
        // Both flags are set, so the appeal screen opens on an existing appeal's details.
        bundle.putBoolean("isDetail",true);//展示申诉详情
        bundle.putBoolean("isInfo",true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing before the activity's window goes away, then releases
        // the model and drops the reference.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (model != null) {
            model.release();
            model = null;
        }
    }

}
