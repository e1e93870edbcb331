/*
 * Shows a patrol setup screen where the user picks one of nine lesson slots and any number of
 * grades, then opens TourClassActivity with those choices. onCreate sets up the list and builds
 * the slot list and the model. It then sends a single grade request, and the listener for that
 * request fills gradeList and hands it to the adapter. The adapter's click callback sets each
 * grade's check flag in that same list, and submit later reads those flags. courseCurrentPos holds
 * the chosen slot index, with -1 meaning none yet, and only the wheel dialog sets it.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.TourClassModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.teachWork.adapter.GradeListAdapter;
import com.nordavik.school.teachWork.bean.GradeListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TourClassListActivity extends TitleActivity implements GradeListAdapter.onItemClickListener {

    public static final String LOG = "TourClassListActivity";

    /**
     * Request code sent with the grade request; onSucceed compares against it to decide how to
     * parse the body.
     */
    private static final int HTTP_TYPE_GET_GRADE = 1;


    @BindView(R.id.ll_course_num)
    LinearLayout llCourseNum;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.rcv_grade_list)
    RecyclerView rcvGradeList;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    GradeListAdapter adapterGrade;
    List<GradeListBean.DataBean> gradeList;
    //保存全部课程
    private ArrayList<TypeBean> courseList;
    /**
     * Index into courseList of the chosen lesson slot; it stays -1 until the wheel dialog reports
     * a valid index, and submit checks it before reading the list.
     */
    private int courseCurrentPos = -1;


    private ProgressDialog waitDialog = null;

    private OnResponseListener listener;

    private TourClassModel tourClassModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_class_list);
        ButterKnife.bind(this);
        setTitle("巡课");
        setStatusBar(true);

        // Order matters: initListener sends the request through tourClassModel, which initData
        // creates, and the response writes into gradeList, which initData also creates.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvGradeList.setLayoutManager(layoutManager);
    }


    private void initData() {
        courseList = new ArrayList<>();
        // Nine fixed slots with ids 1 to 9; submit passes on the id of the picked entry, not its
        // index, so index 0 sends "1".
        courseList.add(new TypeBean(1, "第一节课"));
        courseList.add(new TypeBean(2, "第二节课"));
        courseList.add(new TypeBean(3, "第三节课"));
        courseList.add(new TypeBean(4, "第四节课"));
        courseList.add(new TypeBean(5, "第五节课"));
        courseList.add(new TypeBean(6, "第六节课"));
        courseList.add(new TypeBean(7, "第七节课"));
        courseList.add(new TypeBean(8, "第八节课"));
        courseList.add(new TypeBean(9, "第九节课"));


        gradeList = new ArrayList<>();

        tourClassModel = new TourClassModel();
        adapterGrade = new GradeListAdapter(this);
        adapterGrade.setOnItemClickListener(this);
        rcvGradeList.setAdapter(adapterGrade);
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // The dialog is built once on the first request and then reused; the user cannot
                // cancel it, and only onFinish or onDestroy closes it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(TourClassListActivity.this);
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
                    JSONObject  jsonObj = new JSONObject(result);
                    // This is read before the flag check, so a body without a "result" key throws
                    // and lands in the catch, which shows the generic failure toast instead of a
                    // server message.
                    String message = jsonObj.getString("result");
                    // Any flag other than the text "true" counts as a server error, and the
                    // "result" text is shown to the user.
                    if (!"true".equals(jsonObj.getString("flag"))) {
                        //请求失败
                        TLog.error(LOG + "==获取年级列表错误===" +result);
                        Toast.makeText(TourClassListActivity.this, message, Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        if (HTTP_TYPE_GET_GRADE == what) {
                            TLog.error(LOG + "==获取年级列表成功===" +result);
                            GradeListBean gradeListBean = new Gson().fromJson(result, GradeListBean.class);
                            // An empty or missing data array leaves gradeList and the adapter
                            // untouched, so submit later reports that no grades are available.
                            if (gradeListBean != null && gradeListBean.getData() != null && gradeListBean.getData().size() > 0) {
                                // Items are appended, and the adapter is given gradeList itself,
                                // the same list whose items onItemClick later flags.
                                gradeList.addAll(gradeListBean.getData());
                                adapterGrade.setDatas(gradeList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TourClassListActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                Toast.makeText(TourClassListActivity.this, R.string.approve_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Sends the grade request with HTTP_TYPE_GET_GRADE as its code; onSucceed parses only
        // responses tagged with that code.
        tourClassModel.getGradeList(listener,HTTP_TYPE_GET_GRADE);


    }

    @Override
    public void onItemClick(int position, boolean isSelected) {
        // Positions at or past the end of gradeList are ignored; the flag set here is the only
        // selection state that submit reads.
        if (gradeList != null && position < gradeList.size()) {
            gradeList.get(position).setCheck(isSelected);
        }
    }

    @OnClick({R.id.ll_course_num, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_course_num:
                showCourseSelectDialog();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in order: a slot is chosen, grades are loaded, and at least one grade is
        // checked; each failure shows its own toast and returns before anything is built.
        if (courseCurrentPos < 0) {
            Toast.makeText(this, R.string.please_choose_course_num, Toast.LENGTH_SHORT).show();
            return;
        }
        if (gradeList == null || gradeList.size() == 0) {
            Toast.makeText(this, R.string.no_grade_please_try_again, Toast.LENGTH_SHORT).show();
            return;
        }

        List<GradeListBean.DataBean> subGradeList = new ArrayList<>();

        for (GradeListBean.DataBean gradeListBean : gradeList) {
            if (gradeListBean.isCheck()) {
                subGradeList.add(gradeListBean);
            }
        }


        if (subGradeList.size() == 0) {
            Toast.makeText(this, R.string.please_choose_tour_grage, Toast.LENGTH_SHORT).show();
            return;
        }
        String tourCourseNum = String.valueOf(courseList.get(courseCurrentPos).getId());
        String tourCourseNumName = courseList.get(courseCurrentPos).getName();

        String tourGradeId = "";
        String tourGradeName = "";
        // Joins checked grades in list order with commas and no spaces; checked grades with ids
        // "3" and "7" and names "A" and "B" give "3,7" and "A,B".
        for (GradeListBean.DataBean gradeListBean : gradeList) {
            if (gradeListBean.isCheck()){
                if (TextUtils.isEmpty(tourGradeId)){
                    tourGradeId = gradeListBean.getId();
                    tourGradeName = gradeListBean.getName();
                }else {
                    tourGradeId = tourGradeId +","+gradeListBean.getId();
                    tourGradeName = tourGradeName +","+gradeListBean.getName();
                }
            }
        }

        Intent intent = new Intent(this, TourClassActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match what TourClassActivity reads; grade values go in as Serializable
        // strings, while slot values use putString.
        bundle.putSerializable("tour_grade_id", tourGradeId);
        bundle.putSerializable("tour_grade_name", tourGradeName);
        bundle.putString("tour_course_num", tourCourseNum);
        bundle.putString("tour_course_num_name", tourCourseNumName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showCourseSelectDialog() {
        Util.alertBottomWheelOption(this, courseList, courseCurrentPos, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int post) {
                // An index at or past the list size keeps the previous choice and asks the user to
                // pick again; a valid index updates both courseCurrentPos and the label.
                if (post < courseList.size()) {
                    courseCurrentPos = post;
                    tvCourseNum.setText(courseList.get(post).getName());
                } else {
                    Toast.makeText(TourClassListActivity.this, R.string.please_choose_again, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog left open by a request still in flight, then releases the model and
        // nulls it so the null check skips it afterwards.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (tourClassModel!=null){
            tourClassModel.release();
            tourClassModel = null;
        }

    }
}
