/*
 * Shows the stored user's attendance for one month: a calendar grid with seven columns, monthly
 * counts for late, leave-early and missing punches, the shift times, and a four-row detail list
 * for the tapped day. Each load sends three requests through one shared response listener, and the
 * what code tells them apart. Each response fills its own part of the screen in whatever order the
 * responses arrive. The month string, checkPos and selectedDay are shared state: a month change
 * resets checkPos and reloads, a calendar tap sets the day, and initCheck rebuilds the day list
 * only once both a day and shift times are known.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavik.school.R;
import com.nordavik.school.common.model.TeacherMonthAttendanceModel;
import com.nordavik.school.common.myInterface.OnViewRemoveListener;
import com.nordavik.school.common.ui.LeftRightRecyclerView;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.officeWork.adapter.DayAttendanceAdapter;
import com.nordavik.school.officeWork.adapter.TeacherMonthAttendanceAdapter;
import com.nordavik.school.officeWork.bean.DayAttendanceBean;
import com.nordavik.school.officeWork.bean.MonthAttendanceCountBean;
import com.nordavik.school.officeWork.bean.MonthAttendanceTimeBean;
import com.nordavik.school.officeWork.bean.TeacherMonthAttendanceListBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 教师考勤月历
 */
public class TeacherMonthAttendanceActivity extends TitleActivity implements TeacherMonthAttendanceAdapter.OnDateClickListener,
        DayAttendanceAdapter.OnApplyClickListener {

    public static final String LOG = "TeacherMonthAttendanceActivity";

    private UserStore mUserStore;
    private ProgressDialog waitDialog = null;
    private OnResponseListener listener;
    private TeacherMonthAttendanceModel monthAttendanceModel;

    private TimeSelector mTimeSelector;
    /**
     * Holds a year-month string. It starts empty and is set to the current month at the end of
     * initListener, before onResume first calls loadData.
     */
    private String selectedMonth = ""; //选择的月份
    /**
     * Calendar position of the tapped day, or -1 when none is tapped. It is handed to the month
     * adapter on each refresh and reset to -1 whenever the month changes.
     */
    private int checkPos = -1; //选择的日期

    /**
     * Request codes passed as what, so the shared listener can tell which of the three responses
     * it is handling.
     */
    private static final int HTTP_TYPE_ATTENDANCE_INFO = 1;
    private static final int HTTP_TYPE_ATTENDANCE_TIME = 2;
    private static final int HTTP_TYPE_ATTENDANCE_COUNT = 3;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_late_count)
    TextView tvLateCount;
    @BindView(R.id.tv_leave_early_count)
    TextView tvLeaveEartyCount;
    @BindView(R.id.tv_lack_card_count)
    TextView tvLackCardCount;
    @BindView(R.id.tv_attendance_time)
    TextView tvAttendanceTime;
    @BindView(R.id.rcv_month_attendance)
    LeftRightRecyclerView rcvMonth;
    @BindView(R.id.rcv_day_attendance)
    RecyclerView rcvDay;

    private TeacherMonthAttendanceAdapter adapterMonth; //月历考勤记录
    private TeacherMonthAttendanceListBean monthAttendanceListBean; //月历考勤的信息

    private DayAttendanceAdapter adapterDay; //天考勤
    private List<DayAttendanceBean> dayList; //天考勤的list

    private MonthAttendanceCountBean monthAttendanceCountBean; //月考勤统计
    private MonthAttendanceTimeBean monthAttendanceTimeBean; //考勤时间
    /**
     * Calendar entry last tapped. initCheck reads its four punch statuses and times, and loadFail
     * clears it.
     */
    private TeacherMonthAttendanceListBean.DataBean selectedDay;

    /**
     * loadFail sets this and loadData clears it, so a load cycle in which all three requests fail
     * resets the screen and shows the toast only once.
     */
    private boolean isLoadFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_attendance);
        ButterKnife.bind(this);
        showImageOnTitleRight(R.mipmap.btn_down_white, true);
        setTitle("教师考勤");
        setStatusBar(true);

        // Layout managers are set here, before initData attaches the adapters.
        rcvSet();

        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvDay.setLayoutManager(layoutManager);
        // 设置布局管理器
        rcvMonth.setLayoutManager(new GridLayoutManager(this, 7));
    }

    private void initData() {
        monthAttendanceModel = new TeacherMonthAttendanceModel();

        mUserStore = new UserStore(this);
        tvName.setText(mUserStore.getUserRealName());


        //天考勤
        dayList = new ArrayList<>();
        adapterDay = new DayAttendanceAdapter(this);
        adapterDay.setOnApplyClickListener(this);
        rcvDay.setAdapter(adapterDay);
        // The same dayList instance is kept for the whole life of the screen; initCheck refills it
        // in place.
        adapterDay.setDatas(dayList);


        adapterMonth = new TeacherMonthAttendanceAdapter(this);
        adapterMonth.setOnDateClickListener(this);
        // 设置Adapter
        rcvMonth.setAdapter(adapterMonth);
    }

    @Override
    protected void onTitleClick() {
        // Relies on mTimeSelector having been built in initListener during onCreate, and opens the
        // picker at the month currently shown.
        mTimeSelector.showMonthSelected(selectedMonth);
    }

    private void initListener() {
        //左右滑动切换月份
        rcvMonth.setOnViewRemoveListener(new OnViewRemoveListener() {
            @Override
            public void onLeft() {
                changeMonth(1);
            }

            @Override
            public void onRight() {
                changeMonth(-1);
            }
        });

        //月份选择器
        mTimeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps the first seven characters, the year-month part of a time string in the
                // same format as the picker bounds passed below. Picking the month already shown
                // does nothing.
                String month = time.substring(0, 7);
                if (!selectedMonth.equals(month)) {
                    // A new month makes the old calendar position meaningless, so the day list is
                    // emptied at the next initCheck.
                    checkPos = -1;
                    setTitle("考勤月历(" + month + ")");
                    selectedMonth = month;
                    loadData();
                }
            }
        }, "2000-01-01 00:00", DateUtil.getTimeNow());
        mTimeSelector.setMode(TimeSelector.MODE.YM);//只显示 年月

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                //开始
                if (waitDialog == null) {
                    // The dialog is created once and reused for every request. It cannot be
                    // cancelled by the user, so it stays until onFinish dismisses it.
                    waitDialog = new ProgressDialog(TeacherMonthAttendanceActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response response) {
                //请求成功
                try {
                    String responseStr = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // The value is discarded, but a response without a result key throws here and
                    // the catch below treats it as a failure.
                    jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");
                    Gson gson = new Gson();
                    // flag is compared as the string true. Any other value goes to loadFail, and a
                    // missing key throws into the catch.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_ATTENDANCE_INFO == what) {
                            monthAttendanceListBean = gson.fromJson(responseStr, TeacherMonthAttendanceListBean.class);
                            // With no day entries, the adapter gets the month string instead,
                            // through its other setDatas overload, together with the current
                            // checkPos.
                            if (monthAttendanceListBean.getData() != null && monthAttendanceListBean.getData().size() > 0) {
                                adapterMonth.setDatas(monthAttendanceListBean.getData(), checkPos);
                            } else {
                                adapterMonth.setDatas(selectedMonth, checkPos);
                            }
                        } else if (HTTP_TYPE_ATTENDANCE_TIME == what) {
                            monthAttendanceTimeBean = gson.fromJson(responseStr, MonthAttendanceTimeBean.class);
                            // Only the first shift entry is shown, and zero times are shown when
                            // there is none. Both branches rerun initCheck because the day list
                            // needs the shift times.
                            if (monthAttendanceTimeBean.getData().size() > 0) {
                                tvAttendanceTime.setText("考勤班次：" + monthAttendanceTimeBean.getData().get(0).getSsDate() + "-"
                                        + monthAttendanceTimeBean.getData().get(0).getXxDate());

                                initCheck();
                            } else {
                                tvAttendanceTime.setText("考勤班次：00:00-00:00");
                                initCheck();
                            }
                        } else if (HTTP_TYPE_ATTENDANCE_COUNT == what) {
                            monthAttendanceCountBean = gson.fromJson(responseStr, MonthAttendanceCountBean.class);
                            // An exception from parsing or reading these fields falls into the
                            // catch and resets the whole screen through loadFail.
                            tvLackCardCount.setText(monthAttendanceCountBean.getData().getLackCount() + "次");
                            tvLateCount.setText(monthAttendanceCountBean.getData().getLateCount() + "次");
                            tvLeaveEartyCount.setText(monthAttendanceCountBean.getData().getLeaveCount() + "次");
                        }
                    } else {
                        loadFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFail();
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                //请求失败
                loadFail();
            }

            @Override
            public void onFinish(int what) {
                //结束
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };


        // This is set last, after the listener exists, so the first loadData from onResume
        // requests the current month.
        selectedMonth = DateUtil.getMonthNow();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads all three parts on every resume, both the first one after onCreate and each
        // return from another screen.
        loadData();
    }

    /**
     * 切换月份
     *
     * @param step -1 上个月 1 下个月
     */
    private void changeMonth(int step) {
        // DateUtil.addMonth shifts the year-month string by step months. checkPos is reset because
        // a position in the old month's grid does not apply to the new one.
        selectedMonth = DateUtil.addMonth(selectedMonth, step);
        checkPos = -1;
        setTitle("考勤月历(" + selectedMonth + ")");

        loadData();
    }

    @Override
    protected void loadData() {
        // Clearing the flag lets a failure in this new cycle reset the screen again.
        isLoadFailed = false;
        setTitle("考勤月历(" + selectedMonth + ")");
        // The three requests are sent back to back and may answer in any order; onSucceed sends
        // each to its own branch by its what code.
        monthAttendanceModel.getAttendanceTime(listener, selectedMonth, HTTP_TYPE_ATTENDANCE_TIME);
        monthAttendanceModel.getAttendanceCount(listener, selectedMonth, HTTP_TYPE_ATTENDANCE_COUNT);
        monthAttendanceModel.getAttendanceInfo(listener, selectedMonth, HTTP_TYPE_ATTENDANCE_INFO);
    }

    private void loadFail() {
        if (isLoadFailed) return;

        tvAttendanceTime.setText("考勤班次：00:00-00:00");
        tvLackCardCount.setText("0次");
        tvLateCount.setText("0次");
        tvLeaveEartyCount.setText("0次");

        // The calendar falls back to the month-string overload, as it does when a successful
        // response has no day entries.
        adapterMonth.setDatas(selectedMonth, checkPos);

        // Dropping the tapped day makes the initCheck call below empty the day list.
        selectedDay = null;
        initCheck();
        Toast.makeText(this, "获取考勤信息失败", Toast.LENGTH_SHORT).show();
        isLoadFailed = true;
    }


    /**
     * Builds the day detail list from selectedDay and the first shift entry. It needs a tapped
     * position, a tapped day and at least one shift entry. Otherwise, or when all four statuses of
     * the day are empty, the adapter gets null.
     */
    private void initCheck() {
        if (checkPos >= 0 && selectedDay != null && monthAttendanceTimeBean != null
                && monthAttendanceTimeBean.getData()!=null && monthAttendanceTimeBean.getData().size()!=0) {
            //已选择日期, 并且有考勤时间
            if (TextUtils.isEmpty(selectedDay.getSsStatus()) && TextUtils.isEmpty(selectedDay.getSxStatus()) &&
                    TextUtils.isEmpty(selectedDay.getXsStatus()) && TextUtils.isEmpty(selectedDay.getXxStatus())) {
                //当天没有考勤数据
                adapterDay.setDatas(null);
                return;
            }

            MonthAttendanceTimeBean.DataBean timeBean = monthAttendanceTimeBean.getData().get(0);

            // Rows 1 to 4 pair each scheduled shift time with the day's punched time and status
            // for the same slot (Ss, Sx, Xs, Xx). Every row carries the same record id, date and
            // correction flag.
            DayAttendanceBean item1 = new DayAttendanceBean(1, selectedDay.getRecordId(), timeBean.getSsDate(), selectedDay.getSsDate(), selectedDay.getSsStatus(), selectedDay.getAttenceDate(), selectedDay.getCanCorrect());
            DayAttendanceBean item2 = new DayAttendanceBean(2, selectedDay.getRecordId(), timeBean.getSxDate(), selectedDay.getSxDate(), selectedDay.getSxStatus(), selectedDay.getAttenceDate(), selectedDay.getCanCorrect());
            DayAttendanceBean item3 = new DayAttendanceBean(3, selectedDay.getRecordId(), timeBean.getXsDate(), selectedDay.getXsDate(), selectedDay.getXsStatus(), selectedDay.getAttenceDate(), selectedDay.getCanCorrect());
            DayAttendanceBean item4 = new DayAttendanceBean(4, selectedDay.getRecordId(), timeBean.getXxDate(), selectedDay.getXxDate(), selectedDay.getXxStatus(), selectedDay.getAttenceDate(), selectedDay.getCanCorrect());
            // Cleared first, so repeated taps replace the four rows instead of appending more.
            dayList.clear();
            dayList.add(item1);
            dayList.add(item2);
            dayList.add(item3);
            dayList.add(item4);

            adapterDay.setDatas(dayList);
        } else {
            adapterDay.setDatas(null);
        }
    }


    @Override
    public void onDateClick(int pos, TeacherMonthAttendanceListBean.DataBean item) {
        TLog.error(LOG + "=onDateClick=" + pos + "==" + item.getDateName());
        // Both values are stored before initCheck, which needs them together.
        checkPos = pos;
        selectedDay = item;
        initCheck();
    }

    @Override
    public void onApplyClick(int type, String applyType, String time, String recordId) {
        // Opens MonthAttendanceApplyActivity and passes the tapped row's type, apply type, time
        // and record id as extras.
        Intent intent = new Intent(this, MonthAttendanceApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("applyType", applyType);
        bundle.putString("time", time);
        bundle.putString("recordId", recordId);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity's window. The model is
        // released and set to null.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (monthAttendanceModel != null) {
            monthAttendanceModel.release();
            monthAttendanceModel = null;
        }
    }
}
