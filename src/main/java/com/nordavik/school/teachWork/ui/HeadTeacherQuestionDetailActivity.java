/*
 * Shows a head-teacher questionnaire for the `id` and `classId` passed in the intent, lets the
 * teacher answer every question, and submits the answers as JSON. On start, two requests go out
 * back to back through one shared `OnResponseListener`. The questionnaire request fills
 * `dataList`, which the adapter renders. The head-teacher request fills `headTeacherId`. Taps in
 * the adapter change the check flags on items in `dataList`. `submit()` then walks that list in
 * question order and builds one `Question` per item. It stops at the first unanswered question.
 * The request code passed as `what` tells the listener which of the three responses it is
 * handling.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.QuestionnaireModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.studentWork.bean.StuQuestionnarireDetailBean;
import com.nordavik.school.teachWork.adapter.HeadTeacherQuestionAdapter;
import com.nordavik.school.teachWork.bean.HeadTeacherQuestionSubmitBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * function:教师填写班主任问卷调查
 */
public class HeadTeacherQuestionDetailActivity extends TitleActivity {
    public static final String LOG = HeadTeacherQuestionDetailActivity.class.getSimpleName();
    /**
     * Request codes passed as `what`, so the shared listener can tell a questionnaire load, a
     * head-teacher lookup and a submit apart.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 0x01;
    private static final int HTTP_TYPE_LOAD_HEAD_TEACHER_INFO = 0x02;
    private static final int HTTP_TYPE_SUBMIT = 0x03;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private QuestionnaireModel questionnaireModel;
    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;
    private boolean isEdit = false;
    private String id = "";
    private String classId = "";
    /**
     * Stays empty until the head-teacher response arrives; `submit()` refuses to run while it is
     * empty.
     */
    private String headTeacherId = "";
    private StuQuestionnarireDetailBean stuQuestionnarireDetailBean;
    /**
     * The adapter holds this same list instance, so check flags set on its items show up once the
     * adapter is notified.
     */
    private List<StuQuestionnarireDetailBean.DataBean.SubjectListBean> dataList;
    private HeadTeacherQuestionAdapter adapter;
    private HeadTeacherQuestionSubmitBean headTeacherQuestionSubmitBean;
    /**
     * Rebuilt on each `submit()` and attached to the submit bean only when every question has an
     * answer.
     */
    private List<HeadTeacherQuestionSubmitBean.Question> submitList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_teacher_question_detail);
        ButterKnife.bind(this);
        setTitle("问卷调查");
        setStatusBar(true);
        rcvSet();
        // `initData` must run before `initListener`, because the listener setup uses the adapter
        // and the model and reads `id`/`classId`.
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        classId = getIntent().getStringExtra("classId");
        questionnaireModel = new QuestionnaireModel();
        headTeacherQuestionSubmitBean = new HeadTeacherQuestionSubmitBean();
        // The questionnaire id goes into the submit bean once here; `submit()` only replaces its
        // subject list.
        headTeacherQuestionSubmitBean.setTableId(id);
        submitList = new ArrayList<>();
        dataList = new ArrayList<>();
        adapter = new HeadTeacherQuestionAdapter(this, dataList);
        rcvList.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new HeadTeacherQuestionAdapter.OnItemClickListener() {
            // Single choice clears every option and then checks the tapped one, so exactly one
            // stays true, and redraws that row. Other types only set the tapped option to true and
            // do not redraw.
            @Override
            public void onCheck(int Position, int subPosition) {
                /**
                 *  单选题：  type=1  一个Position只能选择一个选项，所以其他的选项都为false  true只有一个
                 *  多选题：  type=2  一个Position可以选择多个选项，所以是可以都为true
                 *  简答题：  type=3  无选项，answer对应
                 */
                if ("1".equals(dataList.get(Position).getType())) {
                    for (StuQuestionnarireDetailBean.DataBean.SubjectListBean.SubjectSelectListBean bean : dataList.get(Position).getSubjectSelectList()) {
                        bean.setCheck(false);
                    }
                    dataList.get(Position).getSubjectSelectList().get(subPosition).setCheck(true);
                    adapter.notifyItemChanged(Position);
                } else {
                    //多选
                    dataList.get(Position).getSubjectSelectList().get(subPosition).setCheck(true);
                }
            }

            @Override
            public void onCancel(int position, int subPosition) {

            }
        });
        // One listener serves all three requests and branches on `what`. The two load calls below
        // need it to exist first.
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is created once and reused; `onFinish` hides it after each request.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(HeadTeacherQuestionDetailActivity.this);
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
                    TLog.error(LOG + "===" + what + "===" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The value is unused, but a response without a `result` key throws here and
                    // lands in the catch as a load failure.
                    jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // The `flag` value is compared as text; any other value shows the load-failure
                    // toast for every request type.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            //加载问卷数据
                            stuQuestionnarireDetailBean = gson.fromJson(result, StuQuestionnarireDetailBean.class);
                            // An empty subject list leaves the screen blank with no toast; a null
                            // `getData()` throws into the catch below.
                            if (stuQuestionnarireDetailBean != null && stuQuestionnarireDetailBean.getData().getSubjectList().size() > 0) {
                                tvTitle.setText(stuQuestionnarireDetailBean.getData().getTitle());
                                // Items are appended rather than replacing the list, which only
                                // holds while this load happens once per screen.
                                dataList.addAll(stuQuestionnarireDetailBean.getData().getSubjectList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (HTTP_TYPE_LOAD_HEAD_TEACHER_INFO == what) {
                            //加载班主任信息
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // A missing `data` object or `staffId` key throws into the catch, and
                            // `headTeacherId` stays empty.
                            headTeacherId = dataObject.getString("staffId");
                        }
                        if (HTTP_TYPE_SUBMIT == what) {
                            //提交
                            showToast(R.string.submit_successed);
                            // A successful submit closes the screen; a failed one leaves it open
                            // so the teacher can try again.
                            finish();//返回
                        }
                    } else {
                        showToast(R.string.load_fail);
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
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        //查询问卷
        questionnaireModel.StudentQuestionnaireScore(listener, id, HTTP_TYPE_LOAD_DATA);
        // Nothing orders the two responses. The empty check in `submit()` covers a tap that
        // arrives before this one returns.
        questionnaireModel.getHeadTeacherInfo(listener, classId, HTTP_TYPE_LOAD_HEAD_TEACHER_INFO);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                //提交
                submit();
                break;
        }
    }

    private void submit() {
        // Without the head teacher's staff id no question can be attributed, so nothing is built
        // or sent.
        if (TextUtils.isEmpty(headTeacherId)) {
            showToast(R.string.submit_failed);
            return;
        }
        // Cleared first so that repeated taps after a failed validation don't pile up duplicate
        // questions.
        submitList.clear();
        boolean isAll = true;//判断是否是全部都做了
        // Declared outside the loop so its value after the `break` below names the first
        // unanswered question.
        int index = 0;
        for (index = 0; index < dataList.size(); index++) {
            HeadTeacherQuestionSubmitBean.Question question = new HeadTeacherQuestionSubmitBean.Question();
            question.setStaffId(headTeacherId);
            question.setCoursePlanId("");
            question.setSubjectId(dataList.get(index).getId());
            question.setType(dataList.get(index).getType());
            boolean isSub = false;//判断是否有选中
            // Any type other than "3" is treated as choice-based and read from the option check
            // flags.
            if (!"3".equals(dataList.get(index).getType())) {
                //单选和多选
                for (int i = 0; i < dataList.get(index).getSubjectSelectList().size(); i++) {
                    if (dataList.get(index).getSubjectSelectList().get(i).isCheck() == true) {
                        // Checked option ids are joined with commas in list order: options "a" and
                        // "c" checked give "a,c".
                        if (TextUtils.isEmpty(question.getSelectId())) {
                            question.setSelectId(dataList.get(index).getSubjectSelectList().get(i).getId());
                        } else {
                            question.setSelectId(question.getSelectId() + "," + dataList.get(index).getSubjectSelectList().get(i).getId());
                        }
                        if (TextUtils.isEmpty(question.getScore())) {
                            question.setScore(String.valueOf(dataList.get(index).getSubjectSelectList().get(i).getScore()));
                        } else {
                            // Scores of checked options are summed as integers and stored as text:
                            // option scores 2 and 3 give "5".
                            question.setScore(String.valueOf(Integer.valueOf(question.getScore()) + dataList.get(index).getSubjectSelectList().get(i).getScore()));
                        }
                        isSub = true;
                        // For single choice the first checked option ends the scan. For multiple
                        // choice the scan continues to collect every checked option.
                        if ("1".equals(dataList.get(index).getType())) {//单选
                            break;
                        } else {
                            //多选
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            } else {
                //简答题
                if (TextUtils.isEmpty(dataList.get(index).getAnswer())) {
                    isSub = false;
                } else {
                    // A short answer carries its text in `selectId` with a fixed score of "0".
                    isSub = true;
                    question.setSelectId(dataList.get(index).getAnswer());
                    question.setScore("0");
                }
            }
            // One unanswered question stops the whole loop; questions after it are not checked.
            if (isSub == false) {
                //不是全部都做了
                isAll = false;
                break;
            }
            //正常
            submitList.add(question);
        }
        // With the third question unanswered, `index` is 2 and the toast names question 3. Nothing
        // is sent, and `submitList` keeps only the questions before it.
        if (isAll == false) {
            //不是全部都做了
            showToast("第" + (index + 1) + "题没有作答");
        } else {
            // Only reached when every question produced an entry, so the list sent matches
            // `dataList` in size and order.
            headTeacherQuestionSubmitBean.setSubject(submitList);
            //调用接口
            questionnaireModel.submitQuestion(listener, headTeacherQuestionSubmitBean.toJsonString(), HTTP_TYPE_SUBMIT);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so its window is not left
        // attached to a finished activity.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        // The model is released and nulled once the screen is gone.
        if (questionnaireModel != null) {
            questionnaireModel.release();
            questionnaireModel = null;
        }
    }
}
