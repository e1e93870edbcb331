/*
 * Screen for issuing a task: the user picks micro courses and people, and submit sends their
 * comma-joined ids with a creation time through MicroCourseModel.releaseTask. On start it asks for
 * a course detail only to read and show its createTime. Both requests share one
 * OnResponseListener, which tells them apart by the HTTP_TYPE_* code passed as what. That listener
 * shows a non-cancelable progress dialog while a request runs and closes the screen after a
 * successful submit. Choices come back from child screens through onActivityResult, which rebuilds
 * the cached lists and id strings that submit reads.
 */
package com.nordavik.school.microCourse.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.MicroCourseModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.widget.TaskUserShowView;
import com.nordavik.school.microCourse.bean.MicroCourseDetailBean;
import com.nordavik.school.microCourse.bean.MicroCourseListBean;
import com.nordavik.school.organization.bean.OrganizationListBean;
import com.nordavik.school.organization.ui.PersonnelSelectorActivity;
import com.nordavik.school.studentWorks.listener.AuthorShowListener;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddTaskActivity extends TitleActivity {

    public static final String LOG = "AddTaskActivity";
    /**
     * Request codes handed to the model and echoed back as what in the shared listener; 1 loads
     * the detail and 2 submits.
     */
    private static final int HTTP_TYPE_LOAD_COURSE = 1;
    private static final int HTTP_TYPE_SUBMIT = 2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.asv_task_user)
    TaskUserShowView asvTaskUser;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private MicroCourseModel microCourseModel;
    private ProgressDialog waitDialog = null;
    //选好的微课集合
    private ArrayList<MicroCourseListBean.DataBean> microCourseList;
    //选好的执行人员集合
    private ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> taskUserList;
    //选择好的执行人员拼接成的串
    private String taskUserIds = "";
    //选择好的微课拼接成的串
    private String microCourseIds = "";
    //选择好的微课拼接成的串-名字
    private String microCourseNames = "";
    //创建的日期
    private String createTime = "";
    /**
     * Created in initListener and reused for every request; it is null until then.
     */
    private OnResponseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        ButterKnife.bind(this);
        setTitle("任务下发");
        setStatusBar(true);
        initData();
        // initListener must run before loadData, because loadData passes the listener field, which
        // is still null beforehand.
        initListener();
        loadData();
    }

    private void initData() {
        microCourseModel = new MicroCourseModel();
        microCourseList = new ArrayList<>();
        taskUserList = new ArrayList<>();

    }

    @Override
    protected void loadData() {
        super.loadData();
        // The empty id argument is passed as is; onSucceed uses this response only for its
        // createTime.
        microCourseModel.getMicCourseDetail(listener, "", HTTP_TYPE_LOAD_COURSE);
    }

    private void initListener() {
        asvTaskUser.setListener(new AuthorShowListener() {
            @Override
            public void onDeleteClick(int position) {
                // Keeps taskUserList aligned with the view's positions, since submit builds the id
                // string from this list.
                taskUserList.remove(position);
            }

            @Override
            public void onAddClick() {
                toTaskUserSelector();
            }

            @Override
            public void onShowAllClick() {
                toShowAllTaskUserPage();
            }
        });

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once on first use and then reused; because it is
                // non-cancelable, it blocks the screen until onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(AddTaskActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response success) {
                try {
                    // The body is parsed as JSON with the string keys 'flag' and 'result'; a
                    // missing key or bad JSON throws into the catch below, which shows the failure
                    // toast.
                    String data = (String) success.get();
                    TLog.error(LOG + "===" + what + "====" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    String result = jsonObject.getString("result");
                    // Only the exact text "true" counts as success; anything else shows the
                    // server's result text.
                    boolean flag = "true".equals(jsonObject.getString("flag"));
                    if (flag) {

                        Gson gson = new Gson();
                        if (HTTP_TYPE_LOAD_COURSE == what) {
                            MicroCourseDetailBean bean = gson.fromJson(data, MicroCourseDetailBean.class);
                            if (bean != null) {
                                // createTime is kept in a field because submit sends it back with
                                // the release request; until this succeeds it stays the empty
                                // string.
                                createTime = bean.getData().getCreateTime();
                            }
                            tvTime.setText(createTime);
                        } else if (HTTP_TYPE_SUBMIT == what) {
                            showToast(R.string.submit_successed);
                            finish();
                        }
                    } else {
                        showToast(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.submit_failed);
                }
            }

            @Override
            public void onFailed(int what, Response fail) {
                showToast(R.string.submit_failed);
            }

            @Override
            public void onFinish(int what) {
                // Dismisses the dialog shown in onStart once the request ends, whichever way it
                // ended.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

    }

    @OnClick({R.id.tv_name, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                //选择微课视频
                toMicroCourseSelector();
                break;
            case R.id.tv_submit:
                //提交
                submit();
                break;
        }
    }

    private void submit() {
        // Courses are checked before people; each failed check shows a toast and returns without
        // sending anything.
        if (TextUtils.isEmpty(microCourseIds)) {
            showToast("请选择微课");
            return;
        }
        if (taskUserList == null || taskUserList.size() == 0) {
            showToast("请选择发布对象");
            return;
        }
        // Reset before joining so that repeated submits do not append to an earlier string; staff
        // ids 5, 8 and 13 give "5,8,13".
        taskUserIds = "";
        for (OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean bean : taskUserList) {
            if (taskUserIds.length() > 0) {
                taskUserIds = taskUserIds + "," + bean.getStaffId();
            } else {
                taskUserIds = taskUserIds + bean.getStaffId();
            }

        }
        microCourseModel.releaseTask(listener, microCourseIds, taskUserIds, createTime, HTTP_TYPE_SUBMIT);
    }

    /**
     * 选择微课
     */
    private void toMicroCourseSelector() {
        Intent intent = new Intent(this, MicroCourseSelectorActivity.class);
        // The current selection is passed so the selector can show it; the reply must carry result
        // code 1020 as well as request code 1020 to be accepted.
        intent.putExtra("selected_micro_course", microCourseList);
        startActivityForResult(intent, 1020);
    }

    /**
     * 选择执行人员
     */
    private void toTaskUserSelector() {
        Intent intent = new Intent(this, PersonnelSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas", taskUserList);
        bundle.putString("page_title", "对象选择");
        bundle.putString("type", "teacher_class_student");
        intent.putExtras(bundle);
        // Request code 1001 is also used by toShowAllTaskUserPage, so replies from both screens go
        // through the same branch.
        startActivityForResult(intent, 1001);
    }

    /**
     * 查看全部执行人员
     */
    private void toShowAllTaskUserPage() {
        Intent intent = new Intent(this, ShowAllTaskUserActivity.class);
        intent.putExtra("datas", taskUserList);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, such as a cancel, leaves the selection
        // unchanged.
        if (requestCode == 1020 && resultCode == 1020) {
            //选好的微课
            ArrayList<MicroCourseListBean.DataBean> list = (ArrayList<MicroCourseListBean.DataBean>) data.getSerializableExtra("selected_micro_course");
            // State is cleared before refilling, so a null or empty reply empties the course
            // selection and microCourseIds, and submit then refuses to send.
            microCourseList.clear();
            microCourseIds = "";
            microCourseNames = "";
            if (list != null && list.size() > 0) {
                microCourseList.addAll(list);
                for (MicroCourseListBean.DataBean bean : microCourseList) {
                    // Names and ids are joined in step, and the length of names picks the
                    // separator; courses (3, "A") and (7, "B") give ids "3,7" and names "A,B".
                    if (microCourseNames.length() > 0) {
                        microCourseNames = microCourseNames + "," + bean.getName();
                        microCourseIds = microCourseIds + "," + bean.getId();
                    } else {
                        microCourseNames = microCourseNames + bean.getName();
                        microCourseIds = microCourseIds + bean.getId();

                    }
                }
            }
            tvName.setText(microCourseNames);
        } else if (requestCode == 1001 && resultCode == 1001) {
            //执行人员
            ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean> list = (ArrayList<OrganizationListBean.DataBean.OrganizationBean.OrganizationUserBean>) data.getSerializableExtra("datas");
            // The returned list replaces the old one rather than merging, so removals made in the
            // child screen carry over.
            taskUserList.clear();
            if (list != null && list.size() > 0) {
                taskUserList.addAll(list);
            }
            asvTaskUser.setData(taskUserList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (microCourseModel != null){
            microCourseModel.release();
            microCourseModel = null;
        }
    }
}
