/*
 * Shows score analysis for one test. initListener builds a single OnResponseListener for both
 * requests and immediately sends the class-info request (what = 1). Its success fills classList,
 * selects the first class and its first course, and calls loadData, which sends the detail request
 * (what = 2). The detail response fills the summary text views and three charts through
 * BarChartManager and RadarChartManager. Tapping the class row opens a two-level wheel picker, and
 * a changed pick updates classId and courseCode and calls loadData again. Every failure path hides
 * the scroll content and shows the no-data tip.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.TypeBean;
import com.nordavik.school.common.model.ScoreModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.Util;
import com.nordavik.school.teachWork.bean.TeacherTestClassBean;
import com.nordavik.school.teachWork.bean.TeacherTestDetailBean;
import com.nordavik.school.teachWork.util.BarChartManager;
import com.nordavik.school.teachWork.util.RadarChartManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：班级考试成绩分析和详情
 */
public class ClassScoreDetailActivity extends TitleActivity {
    /**
     * Prefix for the raw responses logged in onSucceed.
     */
    public static final String LOG = "ClassScoreDetailActivity";
    /**
     * These view fields are assigned by ClassScoreDetailActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate, so they must stay non-private.
     */
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_class_person_num)
    TextView tvClassPersonNum;
    @BindView(R.id.tv_top_score)
    TextView tvTopScore;
    @BindView(R.id.tv_low_score)
    TextView tvLowScore;
    @BindView(R.id.tv_avg_score)
    TextView tvAvgScore;
    @BindView(R.id.tv_excellect_rate)
    TextView tvExcellectRate;
    @BindView(R.id.tv_pass_rate)
    TextView tvPassRate;
    @BindView(R.id.bar_score)
    BarChart barScore;
    @BindView(R.id.bar_score_distribute)
    BarChart barScoreDistribute;
    @BindView(R.id.radar_score)
    RadarChart radarScore;
    /**
     * Created on the first request start and reused for later requests; onFinish and onDestroy
     * dismiss it.
     */
    private ProgressDialog waitDialog = null;
    /**
     * One listener serves both requests; the what code passed with each request tells the
     * responses apart.
     */
    private OnResponseListener listener;
    private ScoreModel scoreModel;

    /**
     * Request codes sent as what and matched in onSucceed to pick the bean type used to parse the
     * result.
     */
    private static final int HTTP_TYPE_GET_CLASS_INFO = 1;
    private static final int HTTP_TYPE_GET_DETAIL = 2;
    //班级列表
    private ArrayList<TypeBean> classList;
    private TeacherTestClassBean teacherTestClassBean;
    //选择班级点击对象
    private Util.OnWheelViewClickk classCourseClick;
    /**
     * Both start empty, so loadData shows the failure tip until the class-info response fills them
     * with the first class and course.
     */
    private String classId = "";
    private String courseCode = "";
    /**
     * The whole list goes to the multi-series bar chart and the radar chart; the distribution
     * chart uses only its first entry.
     */
    private List<Integer> colors;
    private TeacherTestDetailBean teacherTestDetailBean;
    /**
     * Read from the launching Intent; a missing extra gives null, which TextUtils.isEmpty treats
     * as empty.
     */
    private String testId = "";
    private String testName = "";
    /**
     * Both stay -1 until a class list arrives, then become 0; the picker opens at these positions,
     * and a pick equal to both is ignored.
     */
    private int classSelectedPos = -1;//上一次选中的班级位置
    private int courseSelectedPos = -1;//上一次选中的课程位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Views are bound before initData and initListener because initListener may call
        // showLoadFail at once, which touches nsvContent; initData must come first because
        // initListener reads testId and sends through scoreModel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_score_detail);
        ButterKnife.bind(this);
        // Replaced in initData by the test name from the Intent.
        setTitle("成绩分析");
        setStatusBar(true);
        //初始化数据
        initData();
        //监听
        initListener();
    }


    /**
     * 功能:初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        testId = intent.getStringExtra("testId");
        testName = intent.getStringExtra("name");
        setTitle(testName);
        initColors();
        // Must exist before initListener sends the class-info request; onDestroy releases it.
        scoreModel = new ScoreModel();
        // Appended to only by the class-info response; while it is empty the picker does not open.
        classList = new ArrayList<>();
    }

    /**
     * 功能:图标颜色
     */
    private void initColors() {
        // Fifteen entries, handed to the charts in this order.
        colors = new ArrayList<>();
        colors.add(Color.parseColor("#7cb5ed"));
        colors.add(Color.parseColor("#424248"));
        colors.add(Color.parseColor("#91ed7c"));
        colors.add(Color.parseColor("#7cb5ed"));
        colors.add(Color.parseColor("#424248"));
        colors.add(Color.parseColor("#91ed7c"));
        colors.add(Color.parseColor("#f8a35c"));
        colors.add(Color.parseColor("#8185e9"));
        colors.add(Color.parseColor("#f15c81"));
        colors.add(Color.parseColor("#e5d354"));
        colors.add(Color.parseColor("#2a918f"));
        colors.add(Color.parseColor("#f55a5a"));
        colors.add(Color.parseColor("#91e9e1"));

        colors.add(Color.parseColor("#7cb5ed"));
        colors.add(Color.parseColor("#424248"));
    }

    /**
     * 功能:加载数据
     */
    @Override
    protected void loadData() {
        // A detail request needs both ids; before the class-info response classId is still "", so
        // this branch shows the failure tip instead.
        super.loadData();
        if (TextUtils.isEmpty(testId) || TextUtils.isEmpty(classId)) {
            showLoadFail();
        } else {
            // Uses whatever classId and courseCode are current; the result arrives in onSucceed
            // with what = 2.
            scoreModel.getTeacherTestDetail(listener, testId, classId, courseCode, HTTP_TYPE_GET_DETAIL);
        }
    }

    /**
     * 功能:监听
     */
    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Built once and made non-cancellable so the user cannot close it while the
                // request runs; it is shown again on each later request start.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(ClassScoreDetailActivity.this);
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
                    // Logs the full raw response at error level before any parsing.
                    TLog.error(LOG + "===" + what + "===" + response.get());
                    String result = (String) response.get();
                    JSONObject jsonObject = new JSONObject(result);
                    // The value is discarded, but getString throws when the "result" key is
                    // absent, and the catch below turns that into the failure tip.
                    jsonObject.getString("result");
                    // Only the exact string "true" counts as success; any other value shows the
                    // failure tip.
                    String flag = jsonObject.getString("flag");
                    if ("true".equals(flag)) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_GET_CLASS_INFO == what) {
                            //班级及其课程
                            teacherTestClassBean = gson.fromJson(
                                    result, TeacherTestClassBean.class);
                            // A class is added only if it has at least one course, so every
                            // classList entry has a non-empty child list, which the index-0 course
                            // lookups here and in the picker rely on.
                            if (teacherTestClassBean != null && teacherTestClassBean.getData() != null &&
                                    teacherTestClassBean.getData().size() > 0) {
                                for (TeacherTestClassBean.DataBean dataBean : teacherTestClassBean.getData()) {
                                    if (dataBean.getList() != null &&
                                            dataBean.getList().size() > 0) {
                                        // The TypeBean value holds the classId here and the
                                        // courseCode in each child, read back later through
                                        // getValue.
                                        TypeBean typeBean = new TypeBean(0,
                                                dataBean.getClassName(),
                                                dataBean.getClassId());
                                        ArrayList<TypeBean> courseList = new ArrayList<>();
                                        for (TeacherTestClassBean.DataBean.ListBean course : dataBean.getList()) {
                                            courseList.add(new TypeBean(0, course.getCourseName(),
                                                    course.getCourseCode()));
                                        }
                                        typeBean.setChildList(courseList);
                                        classList.add(typeBean);
                                    }
                                }
                            }
                            // Example: with two usable classes, the first is selected, classId
                            // becomes its id, courseCode its first course's code, and the detail
                            // request is sent.
                            if (classList.size() > 0) {
                                classSelectedPos = 0;
                                courseSelectedPos = 0;
                                tvClass.setText( classList.get(0).getName()+" "+
                                        classList.get(classSelectedPos).getChildList().get
                                        (courseSelectedPos).getName());
                                classId = classList.get(0).getValue();
                                courseCode = classList.get(classSelectedPos)
                                        .getChildList().get(courseSelectedPos).getValue();
                                //加载数据
                                loadData();
                            } else {
                                // No class had a course, so there is nothing to select or load.
                                showLoadFail();
                            }
                        } else if (HTTP_TYPE_GET_DETAIL == what) {
                            //详情
                            teacherTestDetailBean = gson.fromJson(
                                    result, TeacherTestDetailBean.class);
                            // Content is made visible and the tip hidden before the charts are
                            // built; each chart hides itself when its data is empty.
                            if (teacherTestDetailBean != null) {
                                nsvContent.setVisibility(View.VISIBLE);
                                hideTip();
                                //年级成绩比较
                                initBarScore();
                                //成绩学生人数分布
                                initBarScoreDistribute();
                                //雷达图
                                initRadarScore();
                                //成绩统计
                                TeacherTestDetailBean.DataBean.CjCountDTOBean dto = teacherTestDetailBean.getData().getCjCountDTO();

                                // classCount, nested inside dto, holds this class's figures, while
                                // dto holds the outer figures; each text below shows class value,
                                // a slash, then outer value.
                                TeacherTestDetailBean.DataBean.CjCountDTOBean classCount = dto.getClassCount();
                                // getCjStudentNum over getAllStudentNum, e.g. 38 and 40 give
                                // "38/40".
                                tvClassPersonNum.setText(classCount.getCjStudentNum() + "/" + classCount.getAllStudentNum());
                                // Example: a class maximum of 95 and an outer maximum of 98 give
                                // "95/98".
                                tvTopScore.setText(classCount.getMaxStudentScore() + "/" + dto.getMaxStudentScore());
                                tvLowScore.setText(classCount.getMinStudentScore() + "/" + dto.getMinStudentScore());
                                tvAvgScore.setText(classCount.getAvgStudentScore() + "/" + dto.getAvgStudentScore());
                                // Both rates are shown as the returned strings from the outer
                                // figures only, with no class-level pair.
                                tvExcellectRate.setText(dto.getGoodStudentRatio());
                                tvPassRate.setText(dto.getPassStudentRatio());
                            }
                        }

                    } else {
                        showLoadFail();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or building the views, including a missing data
                    // object, ends in the failure tip rather than a crash.
                    e.printStackTrace();
                    showLoadFail();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // Network or server failure for either request shows the same tip.
                showLoadFail();
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after success or failure, so the dialog is closed either way.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        // Without a testId no request is sent and the failure tip shows immediately.
        if (TextUtils.isEmpty(testId)) {
            showLoadFail();
        } else {
            //获取班级信息
            scoreModel.getTeacherTestClassInfo(listener, testId, HTTP_TYPE_GET_CLASS_INFO);
        }
    }

    /**
     * Wired by the binding class through a debouncing click listener.
     */
    @OnClick(R.id.rl_class)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_class:
                //选择班级
                showClassCourseSelector();
                break;
        }
    }

    /**
     * 功能:班级课程选择器
     */
    private void showClassCourseSelector() {
        // Nothing to pick before the class list loads or when no class had a course.
        if (classList == null || classList.size() == 0) {
            return;
        }
        // Built once and reused; it reads the fields when clicked, so it sees the current list and
        // positions.
        if (classCourseClick == null) {
            classCourseClick = new Util.OnWheelViewClickk() {
                @Override
                public void onClick(View dialog, int op1, int op2) {
                    // op1 is the class index and op2 the course index within that class; example:
                    // with (0,0) selected, picking (0,1) reloads with the first class's second
                    // course, while picking (0,0) again does nothing.
                    if (classSelectedPos != op1 ||
                            courseSelectedPos != op2) {
                        classSelectedPos = op1;
                        courseSelectedPos = op2;
                        tvClass.setText( classList.get(classSelectedPos).getName()+" "+
                                classList.get(classSelectedPos).getChildList().get
                                (courseSelectedPos).getName());
                        classId = classList.get(classSelectedPos).getValue();
                        courseCode = classList.get(classSelectedPos).getChildList()
                                .get(courseSelectedPos).getValue();
                        loadData();
                    }
                }
            };
        }
        // The picker opens at the last selection.
        Util.alertDoubleBootonWheelOption(this, classList, classSelectedPos,
                courseSelectedPos, classCourseClick);
    }

    /**
     * 功能:成绩学生人数分布
     */
    private void initBarScoreDistribute() {
        // The chart is hidden when there is no section data.
        if (teacherTestDetailBean.getData().getResultsSection() == null
                || teacherTestDetailBean.getData().getResultsSection().size() == 0) {
            barScoreDistribute.setVisibility(View.GONE);
            return;
        }
        barScoreDistribute.setVisibility(View.VISIBLE);
        BarChartManager barChartManager = new BarChartManager(barScoreDistribute);
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("优秀");
        labels.add("良好");
        labels.add("中等");
        labels.add("合格");
        labels.add("不合格");
        List<Float> barValues = new ArrayList<>();
        // Only the first section is charted, with its five counts in the same order as the labels
        // above.
        TeacherTestDetailBean.DataBean.ResultsSectionBean bean = teacherTestDetailBean.getData().getResultsSection().get(0);
        // An empty count plots as 0, e.g. "" gives 0.0 and "12" gives 12.0; a non-numeric string
        // throws, and onSucceed's catch shows the failure tip.
        if(!TextUtils.isEmpty(bean.getWellStudentNum())){
            barValues.add(Float.parseFloat(bean.getWellStudentNum()));
        }else{
            barValues.add(Float.valueOf(0));
        }
        if(!TextUtils.isEmpty(bean.getGoodStudentNum())){
            barValues.add(Float.parseFloat(bean.getGoodStudentNum()));
        }else{
            barValues.add(Float.valueOf(0));
        }
        if(!TextUtils.isEmpty(bean.getMediumStudentNum())){
            barValues.add(Float.parseFloat(bean.getMediumStudentNum()));
        }else{
            barValues.add(Float.valueOf(0));
        }
        if(!TextUtils.isEmpty(bean.getPassStudentNum())){
            barValues.add(Float.parseFloat(bean.getPassStudentNum()));
        }else{
            barValues.add(Float.valueOf(0));
        }
        if(!TextUtils.isEmpty(bean.getFailStudentNum())){
            barValues.add(Float.parseFloat(bean.getFailStudentNum()));
        }else{
            barValues.add(Float.valueOf(0));
        }
        // One series over the five labels, drawn in the first palette colour.
        barChartManager.showBarChart(labels, barValues,
                "人数", colors.get(0));
    }

    /**
     * 功能:年级成绩比较
     */
    private void initBarScore() {
        // The chart is hidden when there are no comparison rows.
        if (teacherTestDetailBean.getData().getGradeComparison() == null
                || teacherTestDetailBean.getData().getGradeComparison().size() == 0) {
            barScore.setVisibility(View.GONE);
            return;
        }
        barScore.setVisibility(View.VISIBLE);
        BarChartManager barChartManager = new BarChartManager(barScore);
        ArrayList<String> names = new ArrayList<>();
        List<List<Float>> barValues = new ArrayList<>();
        List<Float> avgValues = new ArrayList<>();
        List<Float> maxValues = new ArrayList<>();
        List<Float> minValues = new ArrayList<>();
        for (TeacherTestDetailBean.DataBean.GradeComparisonBean bean :
                teacherTestDetailBean.getData().getGradeComparison()) {
            // Category name is the grade name followed directly by the class name, with no
            // separator.
            names.add(bean.getGradeName() + bean.getClassName());
            if(!TextUtils.isEmpty(bean.getAvgClassScore())){
                avgValues.add(Float.parseFloat(bean.getAvgClassScore()));
            }else{
                avgValues.add(Float.valueOf(0));
            }
            if(!TextUtils.isEmpty(bean.getMaxClassScore())){
                maxValues.add(Float.parseFloat(bean.getMaxClassScore()));
            }else{
                maxValues.add(Float.valueOf(0));
            }
            if(!TextUtils.isEmpty(bean.getMinClassScore())){
                minValues.add(Float.parseFloat(bean.getMinClassScore()));
            }else{
                minValues.add(Float.valueOf(0));
            }
        }
        // Series order average, maximum, minimum matches the legend order below, and each series
        // has one value per category, with empty strings taken as 0.
        barValues.add(avgValues);
        barValues.add(maxValues);
        barValues.add(minValues);
        List<String> legends = new ArrayList<>();
        legends.add("平均分");
        legends.add("最高分");
        legends.add("最低分");
        barChartManager.showBarCharts(names, barValues, legends, colors);
    }

    /**
     * 功能:雷达图
     */
    private void initRadarScore() {
        // The chart is shown only when all three lists are non-null and non-empty.
        if (teacherTestDetailBean.getData().getGradeAverage() == null
                || teacherTestDetailBean.getData().getGradeAverage().size() == 0
        ||teacherTestDetailBean.getData().getClassBasicList() == null
                ||teacherTestDetailBean.getData().getClassBasicList().size() == 0
        ||teacherTestDetailBean.getData().getClassCourseList() == null
                ||teacherTestDetailBean.getData().getClassCourseList().size() == 0) {
            radarScore.setVisibility(View.GONE);
            return;
        }
        radarScore.setVisibility(View.VISIBLE);
        RadarChartManager radarChartManager = new RadarChartManager(radarScore);

        List<List<Float>> entries = new ArrayList<>();
        List<String> classes =  new ArrayList<>();
        List<String> courseNames =  new ArrayList<>();
        Map<String,String> courseCodes = new HashMap<>();
        // LinkedHashMap keeps insertion order, so the grade-average row comes first and class rows
        // follow in getClassBasicList order, matching the classes legend list built alongside;
        // class rows are keyed by classId.
        Map<String,Map<String,Float>> avgScoreMap = new java.util.LinkedHashMap<>();
        avgScoreMap.put("年级平均分",new HashMap<String,Float>());
        classes.add("年级平均分");
        for (TeacherTestDetailBean.DataBean.GradeAverageBean bean :
                teacherTestDetailBean.getData().getGradeAverage()) {
            // The radar axes are only the course names in the grade-average list, in its order.
            courseNames.add(bean.getText());
            avgScoreMap.get("年级平均分").put(bean.getText(),Float.parseFloat(bean.getValue()));
        }
        for (TeacherTestDetailBean.DataBean.ClassBasicListBean bean :
                teacherTestDetailBean.getData().getClassBasicList()) {
            avgScoreMap.put(bean.getClassId(),new HashMap<String,Float>());
            classes.add(bean.getGradeName() + bean.getClassName());
        }
        for (TeacherTestDetailBean.DataBean.ClassCourseListBean bean:teacherTestDetailBean.getData().getClassCourseList()) {
            courseCodes.put(bean.getCourseName(),bean.getCourseCode());
            // Each class course average is stored under its classId and course name.
            avgScoreMap.get(bean.getClassId()).put(bean.getCourseName(),Float.parseFloat(bean.getCourseAvgScore()));
        }
        // Each row becomes one list with a value per axis in courseNames order; example: axes [A,
        // B] and grade averages A = 80, B = 75 give [80.0, 75.0].
        for (Map.Entry<String,Map<String,Float>> entry:avgScoreMap.entrySet()) {
            List<Float> floats = new ArrayList<>();
            for (String courseName:courseNames) {
                floats.add(entry.getValue().get(courseName));
            }
            entries.add(floats);
        }
        radarChartManager.showRadarCharts(courseNames, entries, classes, colors);

    }

    /**
     * 功能:显示加载错误
     */
    private void showLoadFail() {
        // Shared by every failure path: hides the charts and figures and shows the no-data tip.
        nsvContent.setVisibility(View.GONE);
        showNoDataTip();
    }

    /**
     * 功能:销毁
     */
    @Override
    protected void onDestroy() {
        // Dismissing before the activity is destroyed keeps a showing dialog from leaking its
        // window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        // Released after super.onDestroy and nulled so it is not used again.
        if (scoreModel != null) {
            scoreModel.release();
            scoreModel = null;
        }
    }
}
