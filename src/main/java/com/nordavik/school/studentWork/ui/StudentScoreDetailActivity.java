/*
 * Shows a student's score analysis for one test: a radar chart comparing the student, class
 * average and grade average per course, and two line charts tracking scores and ranks across the
 * class's tests. onCreate binds the views, reads the intent extras, then builds one shared
 * response listener and starts loading. When the isMsg extra is set, a student-info request first
 * supplies classId; otherwise loadData runs directly and fires the detail and list requests. The
 * listener routes each response by its request code to the matching parser and chart builder, and
 * any failure hides the content and shows the no-data tip.
 */
package com.nordavik.school.studentWork.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.ScoreModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.information.bean.TestDetailBean;
import com.nordavik.school.information.bean.TestDetailListBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 成绩分析
 */
public class StudentScoreDetailActivity extends TitleActivity {

    /**
     * Tag prefix for the raw responses logged in onSucceed.
     */
    public final static String LOG       = "StudentScoreDetailActivity";
    /**
     * Request codes passed with each ScoreModel call and handed back as what, so the shared
     * listener can tell the responses apart.
     */
    private static final int   HTTP_TYPE_GET_INFO = 1;//获取信息详情
    private static final int   HTTP_TYPE_GET_LIST = 2;//获取信息简介
    private static final int   HTTP_TYPE_GET_STUDENT_INFO = 3;//获取当前学生
    /**
     * Created lazily on the first onStart and reused for every later request.
     */
    private ProgressDialog          waitDialog        = null;
    /**
     * Single listener for every request; it must exist before loadData runs, so initListener
     * assigns it before sending anything.
     */
    private OnResponseListener      listener;
    @BindView(R.id.radar_score)
    RadarChart                      radarScore;
    @BindView(R.id.line_score)
    LineChart                       lineScore;
    @BindView(R.id.line_rank)
    LineChart                       lineRank;
    @BindView(R.id.nsv_content)
    NestedScrollView                nsvContent;
    @BindView(R.id.tv_class_top_score)
    TextView                        tvClassTopScore;
    @BindView(R.id.tv_grade_top_score)
    TextView                        tvGradeTopScore;
    @BindView(R.id.tv_class_rank)
    TextView                        tvClassRank;
    @BindView(R.id.tv_class_ave_score)
    TextView                        tvClassAveScore;
    @BindView(R.id.tv_total_score)
    TextView                        tvTotalScore;
    private ScoreModel              scoreModel;
    private TestDetailBean          testDetailBean;
    private TestDetailListBean      testDetailListBean;
    /**
     * Course names in the radar's entry order; the radar X formatter maps an axis index back to a
     * name through it.
     */
    private List<String>            courseList;
    /**
     * Test labels (start dates) in x order, filled by initLineScore and read by both line-chart
     * formatters.
     */
    private List<String>            testList;
    /**
     * Both ids may be null when taken from the intent; loadData checks them with
     * TextUtils.isEmpty, which treats null and empty alike.
     */
    private String                  classId = "";//班级id
    private String                  testId = "";//考试id
    /**
     * When true, classId is taken from the student-info response instead of being used as given.
     */
    private boolean isMsg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_score_detail);
        ButterKnife.bind(this);
        setTitle("成绩分析");
        setStatusBar(true);
        // initData must run before initListener, because initListener reads isMsg to choose the
        // first request.
        initData();
        initListener();
    }

    private void initData() {
        classId = getIntent().getStringExtra("classId");
        testId = getIntent().getStringExtra("testId");
        isMsg = getIntent().getBooleanExtra("isMsg",false);
        // The name extra replaces the fixed title set in onCreate.
        setTitle(getIntent().getStringExtra("name"));
        scoreModel = new ScoreModel();
        courseList = new ArrayList<>();
        testList = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(testId)){
            showLoadFail();
        }else {
            scoreModel.getTestDetail(listener,classId,testId,HTTP_TYPE_GET_INFO);
            scoreModel.getTestListDetail(listener,classId,HTTP_TYPE_GET_LIST);
        }
    }

    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Both requests from loadData report onStart; the dialog is built once and shown
                // only if it is not already visible.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(StudentScoreDetailActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    // Not cancelable, so the back key cannot close it; onFinish dismisses it.
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                String json = null;
                try {
                    TLog.error(LOG+"==="+what+"==="+response.get());
                    json = (String) response.get();
                    JSONObject jsonObject = new JSONObject(json);
                    // The value is unused, but getString throws if the key is missing, which lands
                    // in the catch and shows the load failure.
                    jsonObject.getString("result");
                    // getString converts non-string values, so a flag of true passes whether it is
                    // sent as a string or a boolean; any other value goes to showLoadFail.
                    if ("true".equals(jsonObject.getString("flag"))) {
                        Gson gson = new Gson();
                        if (HTTP_TYPE_GET_INFO == what){
                            testDetailBean = gson.fromJson(json,TestDetailBean.class);
                            // data, baseCountStudent and both course lists must be present, and
                            // both lists non-empty, before the totals are set and the radar drawn;
                            // otherwise only the radar is hidden and the text fields keep their
                            // layout contents.
                            if (testDetailBean != null && testDetailBean.getData() != null && testDetailBean.getData().getBaseCountStudent() != null &&
                                    testDetailBean.getData().getCourseStudentList() != null && testDetailBean.getData().getCourseStudentList().size() > 0
                                    && testDetailBean.getData().getCourseCodeList() != null && testDetailBean.getData().getCourseCodeList().size() > 0){
                                tvTotalScore.setText(testDetailBean.getData().getBaseCountStudent().getStudentScore());
                                tvClassRank.setText(testDetailBean.getData().getBaseCountStudent().getClassRank());
                                tvClassAveScore.setText(testDetailBean.getData().getBaseCountStudent().getAvgClassScore());
                                tvClassTopScore.setText(testDetailBean.getData().getBaseCountStudent().getMaxClassScore());
                                tvGradeTopScore.setText(testDetailBean.getData().getBaseCountStudent().getMaxGradeScore());
                                initRadarScore();
                            }else {
                                radarScore.setVisibility(View.GONE);
                            }
                        }else if (HTTP_TYPE_GET_LIST == what){
                            testDetailListBean = gson.fromJson(json,TestDetailListBean.class);
                            // An empty test list hides both line charts. initLineScore runs before
                            // initLineRank because it fills testList, which the rank chart's
                            // formatter also reads.
                            if (testDetailListBean != null && testDetailListBean.getData() != null && testDetailListBean.getData().size() > 0){
                                initLineScore();
                                initLineRank();
                            }else {
                                lineRank.setVisibility(View.GONE);
                                lineScore.setVisibility(View.GONE);
                            }
                        }else if (HTTP_TYPE_GET_STUDENT_INFO == what){
                            // getJSONObject throws instead of returning null when data is missing,
                            // so that case reaches the catch; an empty classId calls showLoadFail.
                            JSONObject obj = jsonObject.getJSONObject("data");
                            if (obj != null && !TextUtils.isEmpty(obj.getString("classId"))){
                                classId = obj.getString("classId");
                                // Restarts loading with the fetched classId and the testId from
                                // the intent.
                                loadData();
                            }else {
                                showLoadFail();
                            }
                        }
                    } else {
                        showLoadFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadFail();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                // A failure of either request hides the whole content, even if the other request
                // succeeded.
                showLoadFail();
            }

            @Override
            public void onFinish(int what) {
                // Called once per request; the first request to finish closes the shared dialog.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };
        if (isMsg){
            scoreModel.getStudentInfo(listener,HTTP_TYPE_GET_STUDENT_INFO);
        }else {
            loadData();
        }
    }

    private void showLoadFail(){
        // Hides the scrollable charts, shows a toast and the inherited no-data tip; several
        // listener paths call it, so it may run more than once.
        nsvContent.setVisibility(View.GONE);
        Toast.makeText(StudentScoreDetailActivity.this,R.string.load_fail,Toast.LENGTH_SHORT).show();
        showNoDataTip();
    }

    private void initRadarScore(){

        ArrayList<RadarEntry> avgGradeScoreEntries = new ArrayList<>();
        ArrayList<RadarEntry> avgClassScoreEntries = new ArrayList<>();
        ArrayList<RadarEntry> studentScoreEntries = new ArrayList<>();
        // Copies the course name and school average from the code list onto each student course
        // with the same course code; student courses with no matching code keep their own values.
        for (TestDetailBean.DataBean.CourseCodeListBean courseCodeListBean : testDetailBean.getData().getCourseCodeList()){
            for (TestDetailBean.DataBean.CourseStudentListBean courseStudentListBean : testDetailBean.getData().getCourseStudentList()){
                if (courseCodeListBean.getCourseCode().equals(courseStudentListBean.getCourseCode())){
                    courseStudentListBean.setCourseName(courseCodeListBean.getCourseName());
                    courseStudentListBean.setAvgGradeScore(courseCodeListBean.getSchoolAvgScore());
                }
            }
        }
        List<TestDetailBean.DataBean.CourseStudentListBean> dataList = testDetailBean.getData().getCourseStudentList();
        // Index i is shared by the three entry lists and courseList, so the i-th spoke, its label
        // and all three values refer to the same course.
        for (int i =0;i < dataList.size();i++){
            courseList.add(dataList.get(i).getCourseName());
            studentScoreEntries.add(new RadarEntry(Float.valueOf(dataList.get(i).getStudentScore()),i));
            avgClassScoreEntries.add(new RadarEntry(Float.valueOf(dataList.get(i).getAvgClassScore()),i));
            avgGradeScoreEntries.add(new RadarEntry(Float.valueOf(dataList.get(i).getAvgGradeScore()),i));
        }

        radarScore.getDescription().setEnabled(false);
        // Touch is off, so the chart is static.
        radarScore.setTouchEnabled(false);
        Legend l = radarScore.getLegend();
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        //设置X轴
        XAxis xAxis = radarScore.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps the index in range: with 5 courses, value 6 maps to
                // courseList[1]. courseList is non-empty here because onSucceed checked the course
                // lists first.
                return courseList.get((int) value%courseList.size());
            }
        });
        xAxis.setTextColor(Color.BLACK);
        //设置Y轴
        YAxis yAxis = radarScore.getYAxis();
        // Fixed 0 to 150 scale, so the radius does not follow the data.
        yAxis.setAxisMaximum(150);
        yAxis.setAxisMinimum(0);
        // Colours 0, 1 and 2 of VORDIPLOM_COLORS tell the student, class average and grade average
        // series apart; fill is off, so overlapping outlines stay visible.
        RadarDataSet set1 = new RadarDataSet(studentScoreEntries, "我的分数");//我的成绩
        set1.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        set1.setDrawFilled(false);
        set1.setLineWidth(2f);
        RadarDataSet set2 = new RadarDataSet(avgClassScoreEntries, "班级平均分");//班级成绩
        set2.setColor(ColorTemplate.VORDIPLOM_COLORS[1]);
        set2.setDrawFilled(false);
        set2.setLineWidth(2f);
        RadarDataSet set3 = new RadarDataSet(avgGradeScoreEntries, "年级平均分");//年级成绩
        set3.setColor(ColorTemplate.VORDIPLOM_COLORS[2]);
        set3.setDrawFilled(false);
        set3.setLineWidth(2f);

        ArrayList<IRadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);
        RadarData data = new RadarData(dataSets);
        data.setValueTextSize(8f);
        // Per-point values are hidden; the legend and axis labels carry the meaning.
        data.setDrawValues(false);
        radarScore.setData(data);
        // invalidate redraws the chart with the new data.
        radarScore.invalidate();
    }

    private void initLineScore(){
        //折线图
        ArrayList<Entry> studentScoreEntries = new ArrayList<>();
        ArrayList<Entry> avgClassScoreEntries = new ArrayList<>();
        ArrayList<Entry> maxClassScoreEntries = new ArrayList<>();
        ArrayList<Entry> maxGradeScoreEntries = new ArrayList<>();
        List<TestDetailListBean.DataBean> dataList= testDetailListBean.getData();
        // Each test becomes x position i with its start date as the label; the same index fills
        // testList, so each label matches its four scores.
        for(int i=0;i<dataList.size();i++){
            testList.add(dataList.get(i).getValidStartDate());
            studentScoreEntries.add(new Entry(i,Float.valueOf(dataList.get(i).getStudentScore())));
            avgClassScoreEntries.add(new Entry(i,Float.valueOf(dataList.get(i).getAvgClassScore())));
            maxClassScoreEntries.add(new Entry(i,Float.valueOf(dataList.get(i).getMaxClassScore())));
            maxGradeScoreEntries.add(new Entry(i,Float.valueOf(dataList.get(i).getMaxGradeScore())));
        }
        lineScore.getDescription().setEnabled(false);
        lineScore.setTouchEnabled(false);//设置折线图图不可点击
        Legend l = lineScore.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        //设置X轴
        XAxis xAxis = lineScore.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        // Granularity 1 keeps labels on whole indices, and the label count equals the number of
        // tests, so each test gets one label.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(testList.size());
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With 3 tests, index 2 gives testList[2]; the modulo wraps any larger index back
                // into range.
                return testList.get((int) value%testList.size());
            }
        });
        //设置Y轴
        YAxis leftAxis = lineScore.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(false);//不显示网格线
        // Y labels are hidden; each point shows its own value through the formatter set below.
        leftAxis.setDrawLabels(false);//不显示Y轴坐标值
        leftAxis.setGranularityEnabled(false);
        YAxis rightAxis = lineScore.getAxisRight();
        rightAxis.setEnabled(false);
        //学生分数数据
        LineDataSet setStu = new LineDataSet(studentScoreEntries,"我的分数");
        setStu.setAxisDependency(YAxis.AxisDependency.LEFT);
        setStu.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        setStu.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        setStu.setLineWidth(2f);
        setStu.setCircleRadius(3f);
        setStu.setDrawFilled(false);//不填充折线下方区域
        setStu.setHighLightColor(Color.rgb(244, 117, 117));
        setStu.setDrawCircleHole(false);

        //班级平均分数据
        LineDataSet setClass = new LineDataSet(avgClassScoreEntries,"班级平均分");
        setClass.setAxisDependency(YAxis.AxisDependency.LEFT);
        setClass.setColor(ColorTemplate.VORDIPLOM_COLORS[1]);
        setClass.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[1]);
        setClass.setLineWidth(2f);
        setClass.setCircleRadius(3f);
        setClass.setDrawFilled(false);//不填充折线下方区域
        setClass.setHighLightColor(Color.rgb(244, 117, 117));
        setClass.setDrawCircleHole(false);
        //班级最高分数据
        LineDataSet setClassMax = new LineDataSet(maxClassScoreEntries,"班级最高分");
        setClassMax.setAxisDependency(YAxis.AxisDependency.LEFT);
        setClassMax.setColor(ColorTemplate.VORDIPLOM_COLORS[2]);
        setClassMax.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[2]);
        setClassMax.setLineWidth(2f);
        setClassMax.setCircleRadius(3f);
        setClassMax.setDrawFilled(false);//不填充折线下方区域
        setClassMax.setHighLightColor(Color.rgb(244, 117, 117));
        setClassMax.setDrawCircleHole(false);
        //年级最高分数据
        LineDataSet setGrade = new LineDataSet(maxGradeScoreEntries,"年级最高分");
        setGrade.setAxisDependency(YAxis.AxisDependency.LEFT);
        setGrade.setColor(ColorTemplate.VORDIPLOM_COLORS[3]);
        setGrade.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[3]);
        setGrade.setLineWidth(2f);
        setGrade.setCircleRadius(3f);
        setGrade.setDrawFilled(false);//不填充折线下方区域
        setGrade.setHighLightColor(Color.rgb(244, 117, 117));
        setGrade.setDrawCircleHole(false);
        //添加值
        LineData data = new LineData(setStu,setClass,setClassMax,setGrade);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Prints the raw float, so a score of 85 shows as "85.0".
                return String.valueOf(value);
            }
        });
        data.setValueTextSize(9f);
        lineScore.setData(data);
        // Adds 30 on the left and right and 10 on the top and bottom around the plot.
        lineScore.setExtraOffsets(30,10,30,10);//设值距离边距范围
        // Draws the lines in along X over 1500 ms; animateX also redraws the chart, so no separate
        // invalidate is needed.
        lineScore.animateX(1500);
    }

    private void initLineRank(){
        ArrayList<Entry> classEntries = new ArrayList<>();
        ArrayList<Entry> gradeEntries = new ArrayList<>();
        List<TestDetailListBean.DataBean> dataList= testDetailListBean.getData();
        for(int i=0;i<dataList.size();i++){
            // Class rank and overall rank per test, on the same x indices as the score chart.
            classEntries.add(new Entry(i,Float.valueOf(dataList.get(i).getClassRank())));
            gradeEntries.add(new Entry(i,Float.valueOf(dataList.get(i).getRank())));
        }
        lineRank.getDescription().setEnabled(false);
        lineRank.setTouchEnabled(false);//设置折线图图不可点击
        Legend l = lineRank.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        XAxis xAxis = lineRank.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f);
        // Requires testList to be filled by initLineScore already; an empty list would make the
        // modulo below divide by zero.
        xAxis.setLabelCount(testList.size());
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return testList.get((int) value%testList.size());
            }
        });
        YAxis leftAxis = lineRank.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(false);//不显示网格线
        leftAxis.setDrawLabels(false);//不显示Y轴坐标值
        leftAxis.setGranularityEnabled(false);
        YAxis rightAxis = lineRank.getAxisRight();
        rightAxis.setEnabled(false);

        LineDataSet setClass = new LineDataSet(classEntries,"班级排名");
        setClass.setAxisDependency(YAxis.AxisDependency.LEFT);
        setClass.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        setClass.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        setClass.setLineWidth(2f);
        setClass.setCircleRadius(3f);
        setClass.setDrawFilled(false);//不填充折线下方区域
        setClass.setHighLightColor(Color.rgb(244, 117, 117));
        setClass.setDrawCircleHole(false);

        LineDataSet setGrade = new LineDataSet(gradeEntries,"年级排名");
        setGrade.setAxisDependency(YAxis.AxisDependency.LEFT);
        setGrade.setColor(ColorTemplate.VORDIPLOM_COLORS[1]);
        setGrade.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[1]);
        setGrade.setLineWidth(2f);
        setGrade.setCircleRadius(3f);
        setGrade.setDrawFilled(false);//不填充折线下方区域
        setGrade.setHighLightColor(Color.rgb(244, 117, 117));
        setGrade.setDrawCircleHole(false);

        // No custom value formatter is set here, so rank values use the library's default
        // formatting.
        LineData data = new LineData(setClass,setGrade);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        lineRank.setData(data);
        lineRank.setExtraOffsets(30,10,30,10);
        lineRank.animateX(1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request may still be running when the activity is destroyed, so a dialog that is still
        // showing is dismissed here.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (scoreModel != null){
            // scoreModel is set to null after release, so it is released only once.
            scoreModel.release();
            scoreModel = null;
        }
    }
}
