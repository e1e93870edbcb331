/*
 * Shows a questionnaire fetched by the id in the "code" intent extra, lets the user answer it in a
 * list, and posts the answers back. One OnResponseListener serves both requests and tells them
 * apart by the what code. A load reply fills dataList and the title, and a successful submit reply
 * closes the screen. The adapter and submit share dataList, whose option beans carry the checked
 * state the user sets. submit walks that list, builds one Question per subject into submitList,
 * and sends headTeacherQuestionSubmitBean as JSON.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

public class ScanQuestionaireActivity extends TitleActivity {
    public static final String LOG = "HeadTeacherQuestionDetailActivity";
    /**
     * Request codes passed to QuestionnaireModel and returned as what, so the shared listener
     * knows which reply it is handling.
     */
    private static final int HTTP_TYPE_LOAD_DATA = 1;
    private static final int HTTP_TYPE_SUBMIT = 2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private QuestionnaireModel questionnaireModel;
    private OnResponseListener listener;
    private ProgressDialog waitDialog = null;
    /**
     * Subjects shown by the adapter; the same instances hold the user's choices, so submit reads
     * answers from here rather than from the views.
     */
    private List<StuQuestionnarireDetailBean.DataBean.SubjectListBean> dataList;
    private HeadTeacherQuestionAdapter adapter;
    private StuQuestionnarireDetailBean stuQuestionnarireDetailBean;
    private boolean isEdit = false;
    /**
     * Read from the "code" extra in initData and used both in the load request and in the
     * submitted bean.
     */
    private String tableId = "";
    private HeadTeacherQuestionSubmitBean headTeacherQuestionSubmitBean;
    /**
     * Reused on every submit tap and cleared first, so an earlier failed attempt leaves no stale
     * questions.
     */
    private List<HeadTeacherQuestionSubmitBean.Question> submitList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_questionaire);
        ButterKnife.bind(this);
        setTitle("扫码问卷");
        setStatusBar(true);
        // Order matters: initData creates the adapter and model that initListener attaches to and
        // uses to start the load request.
        rcvSet();
        initData();
        initListener();

    }

    private void rcvSet() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(mLayoutManager);

    }

    private void initData() {
        Intent intent = getIntent();
        tableId = intent.getStringExtra("code");
        questionnaireModel = new QuestionnaireModel();
        headTeacherQuestionSubmitBean = new HeadTeacherQuestionSubmitBean();
        headTeacherQuestionSubmitBean.setTableId(tableId);
        submitList = new ArrayList<>();
        dataList = new ArrayList<>();
        // The adapter keeps this list instance, so a later addAll plus a notify is enough to show
        // new rows.
        adapter = new HeadTeacherQuestionAdapter(this, dataList);
        rcvList.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new HeadTeacherQuestionAdapter.OnItemClickListener() {
            @Override
            public void onCheck(int position, int selectedPosition) {

                // Type "1" acts as single choice: every option of the subject is cleared before
                // the tapped one is set, and the row is redrawn so the old mark disappears.
                if ("1".equals(dataList.get(position).getType())) {
                    for (StuQuestionnarireDetailBean.DataBean.SubjectListBean.SubjectSelectListBean selectBean : dataList.get(position).getSubjectSelectList()) {
                        selectBean.setCheck(false);
                    }
                    dataList.get(position).getSubjectSelectList().get(selectedPosition).setCheck(true);
                    adapter.notifyItemChanged(position);

                } else {
                    // For other types the tapped option is checked without clearing the others.
                    // onCancel unchecks it again.
                    dataList.get(position).getSubjectSelectList().get(selectedPosition).setCheck(true);
                }

            }

            @Override
            public void onCancel(int position, int selectedPosition) {
                // Clears only the tapped option; other checked options of the same subject stay
                // checked.
                dataList.get(position).getSubjectSelectList().get(selectedPosition).setCheck(false);
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once and reused for both requests; the user cannot cancel
                // it, and onFinish hides it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ScanQuestionaireActivity.this);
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
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + json);

                    JSONObject jsonObject = new JSONObject(json);

                    String result = jsonObject.getString("result");

                    String flag = jsonObject.getString("flag");

                    Gson gson = new Gson();

                    // flag is compared as the string "true", and any other value counts as
                    // failure; a missing flag or result key makes getString throw, which lands in
                    // the catch and shows load_fail.
                    if ("true".equals(flag)) {
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            stuQuestionnarireDetailBean = gson.fromJson(json, StuQuestionnarireDetailBean.class);
                            // An empty subject list leaves the screen blank with no message.
                            if (stuQuestionnarireDetailBean != null && stuQuestionnarireDetailBean.getData().getSubjectList().size() > 0) {
                                tvTitle.setText(stuQuestionnarireDetailBean.getData().getTitle());
                                dataList.addAll(stuQuestionnarireDetailBean.getData().getSubjectList());
                                adapter.notifyDataSetChanged();
                            }
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.submit_successed);
                            finish();
                        }
                    } else {
                        // A failed load shows the server's result text and closes the screen; a
                        // failed submit keeps it open so the user can try again.
                        if (HTTP_TYPE_LOAD_DATA == what) {
                            showToast(result);
                            finish();
                        } else {
                            showToast(R.string.submit_failed);
                        }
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
        // Starts the load as soon as the listener exists; the reply arrives through the listener
        // above.
        questionnaireModel.getScanQuestionaireInfo(listener, tableId, HTTP_TYPE_LOAD_DATA);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Set to false at the first unanswered subject, which stops the loop and skips sending.
        boolean flag = true;
        submitList.clear();

        for (int i = 0; i < dataList.size(); i++) {
            boolean isSelected = false;
            HeadTeacherQuestionSubmitBean.Question question = new HeadTeacherQuestionSubmitBean.Question();
            question.setSubjectId(dataList.get(i).getId());
            question.setType(dataList.get(i).getType());
            // Type "3" sends the free text from getAnswer as its selectId with a fixed score of
            // "0"; an empty answer counts as unanswered.
            if ("3".equals(dataList.get(i).getType())) {
                if (!TextUtils.isEmpty(dataList.get(i).getAnswer())) {
                    isSelected = true;
                    question.setSelectId(dataList.get(i).getAnswer());
                    question.setScore("0");
                }

            } else {
                // For choice subjects the ids of checked options are joined with commas and their
                // scores summed into a string: checking options with ids "a" and "b" and scores 2
                // and 3 gives selectId "a,b" and score "5".
                for (int j = 0; j < dataList.get(i).getSubjectSelectList().size(); j++) {
                    if (dataList.get(i).getSubjectSelectList().get(j).isCheck()) {
                        isSelected = true;
                        if (TextUtils.isEmpty(question.getSelectId())) {
                            question.setSelectId(dataList.get(i).getSubjectSelectList().get(j).getId());
                        } else {
                            question.setSelectId(question.getSelectId() + "," + dataList.get(i).getSubjectSelectList().get(j).getId());
                        }

                        if (TextUtils.isEmpty(question.getScore())) {
                            question.setScore(dataList.get(i).getSubjectSelectList().get(j).getScore() + "");
                        } else {
                            question.setScore(Integer.valueOf(question.getScore()) + dataList.get(i).getSubjectSelectList().get(j).getScore() + "");

                        }

                        // A single-choice subject stops at its first checked option, so at most
                        // one id is sent for it.
                        if ("1".equals(dataList.get(i).getType())) {
                            break;
                        }
                    }
                }

            }

            if (!isSelected) {
                // Names the first unanswered subject by its one-based position, so index 0 reads
                // as question 1.
                showToast("第" + (i + 1) + "题没有作答");
                flag = false;
                break;
            }

            submitList.add(question);

        }

        if (!flag) {
            return;
        }

        headTeacherQuestionSubmitBean.setSubject(submitList);

        // Reached only when every subject in dataList is answered; the reply comes back to
        // listener with HTTP_TYPE_SUBMIT.
        questionnaireModel.submitScanQuestion(listener, headTeacherQuestionSubmitBean.toJsonString(), HTTP_TYPE_SUBMIT);

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so none stays showing after the activity
        // ends; the model is then released and nulled.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        if (questionnaireModel != null) {
            questionnaireModel.release();
            questionnaireModel = null;
        }
    }


}
