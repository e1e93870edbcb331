/*
 * Shows the signed-in user's weekly course timetable as a grid with period labels down the side.
 * onCreate binds the views, then initData builds the subject colour table and highlights today's
 * weekday header, and initListener creates the one response listener. loadData, an override of the
 * base class hook, picks the student or teacher request by user type, and both use that listener.
 * On success the listener sizes the grid from the reply. It then fills courseList with one cell
 * per period and day, using blank placeholders for free slots, and getColor gives each subject a
 * steady colour.
 */
package com.nordavik.school.teachWork.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.CourseListModel;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.teachWork.adapter.CourseScheduleListAdapter;
import com.nordavik.school.teachWork.adapter.CourseScheduleNumListAdapter;
import com.nordavik.school.teachWork.bean.CourseScheduleListPage;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 课表列表
 */

public class CourseScheduleListActivity extends TitleActivity {

    /**
     * LOG Tag
     */
    public static final String LOG = "CourseScheduleListActivity";
    //课表根据星期
    @BindView(R.id.tv_monday)
    TextView tvMonday;
    @BindView(R.id.tv_tuesday)
    TextView tvTuesday;
    @BindView(R.id.tv_wednesday)
    TextView tvWednesday;
    @BindView(R.id.tv_thursday)
    TextView tvThursday;
    @BindView(R.id.tv_friday)
    TextView tvFriday;
    @BindView(R.id.tv_saturday)
    TextView tvSaturday;
    @BindView(R.id.tv_sunday)
    TextView tvSunday;

    @BindView(R.id.rcv_course_list)
    RecyclerView rcvCourseList;
    @BindView(R.id.rcv_course_num_list)
    RecyclerView rcvCourseNumList;


    /**
     * 查询课程列表请求
     */
    private static final int HTTP_TYPE_GET_LIST = 1;
    private CourseScheduleNumListAdapter adapterCourseNumList;
    private CourseScheduleListAdapter adapterCourseList;

    /**
     * Flattened grid in row order: period i, day j sits at index i * daySize + (j - 1), so with 5
     * days, Wednesday of period 2 is index 12.
     */
    private List<CourseScheduleListPage.DataBean.CourseScheduleListBean> courseList;
    /**
     * Period labels "0" through numSize, so numSize + 1 entries.
     */
    private List<String> courseNumList;

    /**
     * Colour palette read from resources, which getColor hands out in turn to subjects not in
     * courseColorMap.
     */
    List<String> courseColorList;
    /**
     * Subject name to colour; three subjects are preset, and others are added on first use so a
     * subject keeps one colour across all its cells.
     */
    Map<String, String> courseColorMap;

    /**
     * 加载用到的Dialog
     */
    private ProgressDialog waitDialog = null;

    private OnResponseListener listener;
    private UserStore mUserStore;
    private CourseListModel model;
    private CourseScheduleListPage courseScheduleListPage;

    private boolean isTeacher;

    /**
     * Set from the reply and raised to at least 5 days and 8 periods; daySize is also the grid's
     * column count.
     */
    private int daySize = 0, numSize = 0;
    /**
     * Index of the palette colour last handed out; it is advanced before use, so the first new
     * subject gets index 1, not 0.
     */
    private int colorPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_schedule_list);
        // Views must be bound before initData, which styles the weekday headers, and the listener
        // must exist before any request passes it on.
        ButterKnife.bind(this);
        setTitle("课表");
        setStatusBar(true);
        initData();
        initListener();
        checkInternet();
    }

    /**
     * 设定节数列表和课表网格的布局
     */
    private void rcvSet() {
        //节数列表定义
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvCourseNumList.setLayoutManager(manager);
        // Span count is daySize, so this runs only after the reply has set it to at least 5.
        GridLayoutManager manager1 = new GridLayoutManager(this, daySize);
        rcvCourseList.setLayoutManager(manager1);
    }

    @Override
    protected void loadData() {
        super.loadData();
        //判断用户类型来取数据
        if ("2".equals(mUserStore.getUserType())) {//学生
            setTitle("学生课表");
            isTeacher = false;
            model.getStudentList(listener, HTTP_TYPE_GET_LIST);
        } else if ("1".equals(mUserStore.getUserType()) || "3".equals(mUserStore.getUserType())) {//老师
            setTitle("教师课表");
            isTeacher = true;
            model.getTeacherList(listener, HTTP_TYPE_GET_LIST);
        } else {//未知身份
            //取不到数据 出现无数据展示
            showNoDataTip();
        }
    }

    /**
     * 初始化处理方法
     */
    private void initData() {
        model = new CourseListModel();
        mUserStore = new UserStore(this);
        courseList = new ArrayList<>();
        courseNumList = new ArrayList<>();
        courseColorMap = new HashMap<>();
        courseColorList = new ArrayList<>();
        //科目的颜色定义
        courseColorMap.put("语文", "#51d6b5");
        courseColorMap.put("数学", "#ff9494");
        courseColorMap.put("英语", "#5db8fb");

        String[] color = getResources().getStringArray(R.array.CourseListColor);
        if (null != color && color.length > 0) {
            for (int i = 0; i < color.length; i++) {
                courseColorList.add(color[i]);
            }
        }

        // The branches treat 1 as Sunday through 7 as Saturday; any other value highlights no
        // header.
        int week = DateUtil.getWeek(DateUtil.getDateNow());
        if (1 == week) {
            tvSunday.setTextColor(getResources().getColor(R.color.button_selectted));
            tvSunday.setBackgroundResource(R.drawable.shape_bottom_green);
        } else if (2 == week) {
            tvMonday.setTextColor(getResources().getColor(R.color.button_selectted));
            tvMonday.setBackgroundResource(R.drawable.shape_bottom_green);
        } else if (3 == week) {
            tvTuesday.setTextColor(getResources().getColor(R.color.button_selectted));
            tvTuesday.setBackgroundResource(R.drawable.shape_bottom_green);
        } else if (4 == week) {
            tvWednesday.setTextColor(getResources().getColor(R.color.button_selectted));
            tvWednesday.setBackgroundResource(R.drawable.shape_bottom_green);
        } else if (5 == week) {
            tvThursday.setTextColor(getResources().getColor(R.color.button_selectted));
            tvThursday.setBackgroundResource(R.drawable.shape_bottom_green);
        } else if (6 == week) {
            tvFriday.setTextColor(getResources().getColor(R.color.button_selectted));
            tvFriday.setBackgroundResource(R.drawable.shape_bottom_green);
        } else if (7 == week) {
            tvSaturday.setTextColor(getResources().getColor(R.color.button_selectted));
            tvSaturday.setBackgroundResource(R.drawable.shape_bottom_green);
        }

    }

    /**
     * 请求结果监听器
     */
    private void initListener() {
        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                //网络请求开始的时候，打开旋转的进度条
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(CourseScheduleListActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing())
                    waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    // The reply must be a JSON object with string fields "result" and "flag"; a
                    // missing field throws and lands in the catch below, which shows the no-data
                    // tip.
                    String json = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + json);
                    JSONObject object = new JSONObject(json);
                    String result = object.getString("result");
                    String flag = object.getString("flag");
                    Gson gson = new Gson();
                    if ("true".equals(flag)) {
                        switch (what) {
                            case HTTP_TYPE_GET_LIST:
                                courseScheduleListPage = gson.fromJson(json, CourseScheduleListPage.class);
                                // Both limits arrive as text; a non-numeric value throws
                                // NumberFormatException and ends in the no-data tip.
                                daySize = Integer.valueOf(courseScheduleListPage.getData().getMaxWeekDay());
                                numSize = Integer.valueOf(courseScheduleListPage.getData().getMaxPeriodDay());

                                //至少有周一到周五，至少有 0～8节课
                                if (daySize < 5) {
                                    daySize = 5;
                                }
                                if (numSize < 8) {
                                    numSize = 8;
                                }
                                //为周和节数设定布局
                                rcvSet();
                                // Weekend headers are made visible to match the column count: 6
                                // columns show Saturday, and 7 or more show Saturday and Sunday.
                                if (daySize >= 7) {
                                    tvSaturday.setVisibility(View.VISIBLE);
                                    tvSunday.setVisibility(View.VISIBLE);
                                } else if (daySize >= 6) {
                                    tvSaturday.setVisibility(View.VISIBLE);
                                }
                                //用到节数就是初始化多少节课
                                for (int i = 0; i <= numSize; i++) {
                                    courseNumList.add(String.valueOf(i));
                                }
                                adapterCourseNumList = new CourseScheduleNumListAdapter(CourseScheduleListActivity.this, courseNumList);
                                rcvCourseNumList.setAdapter(adapterCourseNumList);

                                if (null != courseScheduleListPage.getData().getCourseScheduleList()) {
                                    //课表处理
                                    Map<String, CourseScheduleListPage.DataBean.CourseScheduleListBean> scheduleMap = new HashMap<>();
                                    for (CourseScheduleListPage.DataBean.CourseScheduleListBean scheduleListBean : courseScheduleListPage.getData().getCourseScheduleList()) {
                                        // Indexes each course by its day followed by its start
                                        // period, so the loop below can look up each slot; a
                                        // second course with the same key replaces the first.
                                        String posKey = scheduleListBean.getDay() + scheduleListBean.getStartPeriod();
                                        scheduleMap.put(posKey, scheduleListBean);
                                    }
                                    // Period is the outer loop and day the inner one, matching the
                                    // grid's row order; 8 periods and 5 days give 9 × 5 = 45
                                    // cells.
                                    for (int i = 0; i <= numSize; i++) {
                                        for (int j = 1; j <= daySize; j++) {
                                            // Key is the day number followed by the period number,
                                            // e.g. day 3, period 2 gives "32".
                                            String posKey = "" + j + String.valueOf(i);
                                            if (scheduleMap.containsKey(posKey)) {
                                                scheduleMap.get(posKey).setHasCourse(true);
                                                // The cell colour comes from the subject name via
                                                // getColor.
                                                scheduleMap.get(posKey).setColor(getColor(scheduleMap.get(posKey).getKcmc()));
                                                courseList.add(scheduleMap.get(posKey));
                                            } else {
                                                // Free slots still get a white placeholder with no
                                                // course, so every position has an item and the
                                                // columns stay aligned.
                                                CourseScheduleListPage.DataBean.CourseScheduleListBean courseScheduleListBean = new CourseScheduleListPage.DataBean.CourseScheduleListBean();
                                                courseScheduleListBean.setHasCourse(false);
                                                courseScheduleListBean.setColor("#ffffff");
                                                courseList.add(courseScheduleListBean);
                                            }
                                        }
                                    }

                                    // The adapter gets daySize as well as the flat list and the
                                    // teacher flag.
                                    adapterCourseList = new CourseScheduleListAdapter(CourseScheduleListActivity.this, courseList, isTeacher, daySize);
                                    rcvCourseList.setAdapter(adapterCourseList);

                                } else {
                                    showNoDataTip();
                                }
                                break;
                        }

                    } else {
                        showNoDataTip();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoDataTip();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                //取不到数据 出现无数据展示
                showNoDataTip();
            }

            @Override
            public void onFinish(int what) {

                // Runs after success or failure, so the dialog opened in onStart is closed either
                // way.
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }

            }
        };
    }


    /**
     * 获取课程色
     *
     * @param courseName 课程名称
     * @return 课程对应的颜色
     */
    private String getColor(String courseName) {
        // Preset subjects return their fixed colour; e.g. "数学" gives "#ff9494". For a new subject
        // with a 4-colour palette and colorPos 0, colorPos becomes 1, palette[1] is returned and
        // stored for that name. After index 3 the next step reaches 4, equals the size, and wraps
        // to 0.
        String ret;
        ret = courseColorMap.get(courseName);
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        colorPos++;
        if (colorPos == courseColorList.size()) {
            colorPos = 0;
        }
        ret = courseColorList.get(colorPos);
        courseColorMap.put(courseName, ret);

        return ret;
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing when the screen goes away, then releases the model and
        // drops its reference.
        super.onDestroy();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (null != model) {
            model.release();
            model = null;
        }

    }

}
