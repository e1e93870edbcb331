/*
 * Shows one user's attendance for a month: a seven-column calendar grid, late, early-leave and
 * missing-punch counts, the shift times, and a detail list for the tapped day. Each loadData sends
 * three requests for selectedMonth through one shared listener, and the what code routes each
 * reply to the grid, the shift label or the counters. The day detail is built by initCheck only
 * once both a tapped day and the shift times are held, so it runs after the shift reply, after a
 * tap and after a failure. Swipes and the month picker change selectedMonth, clear the selection
 * and reload.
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
import com.nordavik.school.common.model.MonthAttendanceModel;
import com.nordavik.school.common.myInterface.OnViewRemoveListener;
import com.nordavik.school.common.ui.LeftRightRecyclerView;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.officeWork.adapter.DayAttendanceAdapter;
import com.nordavik.school.officeWork.adapter.MonthAttendanceAdapter;
import com.nordavik.school.officeWork.bean.DayAttendanceBean;
import com.nordavik.school.officeWork.bean.MonthAttendanceCountBean;
import com.nordavik.school.officeWork.bean.MonthAttendanceListBean;
import com.nordavik.school.officeWork.bean.MonthAttendanceTimeBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 月考勤
 */

public class MonthAttendanceActivity extends TitleActivity implements MonthAttendanceAdapter.OnDateClickListener, DayAttendanceAdapter.OnApplyClickListener {

    /**
     * Request codes passed as what to the model calls; onSucceed compares them to choose which
     * bean to parse and which views to fill.
     */
    private static final int HTTP_TYPE_ATTENDANCE_INFO = 1;
    private static final int HTTP_TYPE_ATTENDANCE_TIME = 2;
    private static final int HTTP_TYPE_ATTENDANCE_COUNT = 3;

    public static final String LOG = "MonthAttendanceActivity";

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
    private MonthAttendanceAdapter adapterMonth;
    private DayAttendanceAdapter adapterDay;
    /**
     * The one list instance handed to adapterDay; initCheck clears and refills it in place rather
     * than making a new list.
     */
    private List<DayAttendanceBean> dayList;

    private ProgressDialog waitDialog = null;
    private TimeSelector mTimeSelector;
    private OnResponseListener listener;
    private UserStore mUserStore;
    private MonthAttendanceModel monthAttendanceModel;
    private MonthAttendanceListBean monthAttendanceListBean;
    private MonthAttendanceCountBean monthAttendanceCountBean;
    private MonthAttendanceTimeBean monthAttendanceTimeBean;

    /**
     * Month being shown; it is set from DateUtil.getMonthNow at the end of initListener, before
     * the first loadData in onResume needs it.
     */
    private String selectedMonth = "";
    /**
     * Grid position of the tapped day, -1 when none; it is passed back to adapterMonth.setDatas so
     * a reload keeps the mark, and is reset with selectedDay whenever the month changes.
     */
    private int checkPos = -1;
    private MonthAttendanceListBean.DataBean selectedDay;

    //是否获取失败
    private boolean isLoadFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_attendance);
        ButterKnife.bind(this);

        showImageOnTitleRight(R.mipmap.btn_down_white, true);
        setTitle("考勤月历");
        setStatusBar(true);
        // Order matters: initListener creates mTimeSelector and listener, which onTitleClick and
        // loadData depend on.
        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvDay.setLayoutManager(linearLayoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        rcvMonth.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        monthAttendanceModel = new MonthAttendanceModel();
        mUserStore = new UserStore(this);
        tvName.setText(mUserStore.getUserRealName());

        dayList = new ArrayList<>();
        adapterDay = new DayAttendanceAdapter(this);
        adapterDay.setOnApplyClickListener(this);
        rcvDay.setAdapter(adapterDay);
        adapterDay.setDatas(dayList);

        adapterMonth = new MonthAttendanceAdapter(this);
        adapterMonth.setOnDateClickListener(this);
        rcvMonth.setAdapter(adapterMonth);
    }

    @Override
    protected void onTitleClick() {
        // Opens the picker preset to the month now shown.
        mTimeSelector.showMonthSelected(selectedMonth);
    }

    private void initListener() {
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

        mTimeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps the first seven characters, the year-month part of the picked time;
                // picking the month already shown sends no reload.
                String dateYM = time.substring(0, 7);
                if (!selectedMonth.equals(dateYM)) {
                    checkPos = -1;
                    selectedDay = null;
                    setTitle("考勤月历(" + dateYM + ")");
                    selectedMonth = dateYM;
                    loadData();
                }
            }
        }, "2000-01-01 00:00", DateUtil.getTimeNow());
        // YM mode makes the picker ask only for year and month, within the range from the fixed
        // lower bound to the current time.
        mTimeSelector.setMode(TimeSelector.MODE.YM);

        listener = new OnResponseListener() {
            @Override
            public void onStart(int i) {
                // The dialog is made once and reused by every request; it cannot be cancelled, so
                // it stays until onFinish dismisses it.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(MonthAttendanceActivity.this);
                    waitDialog.setMessage(getString(R.string.loading_and_wait));
                    waitDialog.setCancelable(false);
                }
                if (waitDialog != null && !waitDialog.isShowing())
                    waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response response) {
                try {
                    String responseStr = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // getString throws if either key is missing, and that error, like any parse
                    // error below, lands in the catch and calls loadFail; org.json also turns a
                    // boolean flag into the text "true".
                    String result = jsonObject.getString("result");
                    String flag = jsonObject.getString("flag");

                    Gson gson = new Gson();
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_ATTENDANCE_INFO == what) {
                            monthAttendanceListBean = gson.fromJson(responseStr, MonthAttendanceListBean.class);
                            // An empty list lays the grid out for selectedMonth alone.
                            if (monthAttendanceListBean.getData().size() > 0) {
                                adapterMonth.setDatas(monthAttendanceListBean.getData(), checkPos);
                            } else {
                                adapterMonth.setDatas(selectedMonth, checkPos);
                            }
                        } else if (HTTP_TYPE_ATTENDANCE_TIME == what) {
                            monthAttendanceTimeBean = gson.fromJson(responseStr, MonthAttendanceTimeBean.class);
                            // With no shift rows the label shows the 00:00-00:00 placeholder;
                            // either way initCheck runs, since the day detail waits on this reply.
                            if (monthAttendanceTimeBean.getData().size() > 0) {
                                // Only the first shift row is used: its ss time starts the label
                                // and its xx time ends it.
                                tvAttendanceTime.setText("考勤班次：" + monthAttendanceTimeBean.getData().get(0).getSsDate()
                                        + "-" + monthAttendanceTimeBean.getData().get(0).getXxDate());
                                initCheck();
                            } else {
                                tvAttendanceTime.setText("考勤班次：00:00-00:00");
                                initCheck();
                            }
                        } else if (HTTP_TYPE_ATTENDANCE_COUNT == what) {
                            // A null data object throws here, and the catch turns that into
                            // loadFail like any other bad reply.
                            monthAttendanceCountBean = gson.fromJson(responseStr, MonthAttendanceCountBean.class);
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
            public void onFailed(int i, Response response) {
                loadFail();
            }

            @Override
            public void onFinish(int i) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };

        selectedMonth = DateUtil.getMonthNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, such as after an apply form closes; unlike
        // changeMonth it keeps checkPos and selectedDay, so the held day's detail is rebuilt when
        // the shift reply arrives.
        loadData();
    }

    private void changeMonth(int i) {
        // i is 1 for a left swipe and -1 for a right swipe.
        selectedMonth = DateUtil.addMonth(selectedMonth, i);
        checkPos = -1;
        selectedDay = null;
        setTitle("考勤月历(" + selectedMonth + ")");
        loadData();
    }

    @Override
    protected void loadData() {
        // Clearing the guard lets a failure in this round reset the views and toast once; the
        // three replies are told apart only by their what codes.
        isLoadFailed = false;
        setTitle("考勤月历(" + selectedMonth + ")");
        monthAttendanceModel.getAttendanceTime(listener, selectedMonth, HTTP_TYPE_ATTENDANCE_TIME);
        monthAttendanceModel.getAttendanceCount(listener, selectedMonth, HTTP_TYPE_ATTENDANCE_COUNT);
        monthAttendanceModel.getAttendanceInfo(listener, selectedMonth, HTTP_TYPE_ATTENDANCE_INFO);
    }

    private void loadFail() {
        // Returns at once if a request of this round already failed, so up to three failures give
        // one reset and one toast.
        if (isLoadFailed) return;
        tvAttendanceTime.setText("考勤班次：" + "00:00-00:00");
        tvLackCardCount.setText("0次");
        tvLateCount.setText("0次");
        tvLeaveEartyCount.setText("0次");

        // Draws the grid for selectedMonth with no records; checkPos is kept, but selectedDay is
        // dropped below, so the detail list empties.
        adapterMonth.setDatas(selectedMonth, checkPos);

        selectedDay = null;
        initCheck();
        Toast.makeText(MonthAttendanceActivity.this, "获取考勤信息失败", Toast.LENGTH_SHORT).show();
        isLoadFailed = true;
    }

    /**
     * 必须在上午，下午考勤时间获取后处理，防止考勤时间为空
     */
    private void initCheck() {
        //如果考勤日期没有选择或考勤时间为空
        if (selectedDay == null || monthAttendanceTimeBean == null
                || monthAttendanceTimeBean.getData() == null || monthAttendanceTimeBean.getData().size() == 0) {
            // No day tapped, or no shift times yet: the detail is emptied, and a later shift reply
            // or tap calls back in.
            adapterDay.setDatas(null);
            return;
        } else {
            //如果选择的某天没有打卡状态，则不展开考勤信息
            if (TextUtils.isEmpty(selectedDay.getSsstatus()) && TextUtils.isEmpty(selectedDay.getSxstatus())
                    && TextUtils.isEmpty(selectedDay.getXsstatus()) && TextUtils.isEmpty(selectedDay.getXxstatus())) {
                adapterDay.setDatas(null);
                return;
            }
        }

        // Each row pairs one scheduled time from the first shift row with the day's punch time and
        // status for the same slot; the leading 1 to 4 match the card-point types listed in
        // MonthAttendanceApplyActivity.
        MonthAttendanceTimeBean.DataBean data = monthAttendanceTimeBean.getData().get(0);
        String recordId = selectedDay.getRecordId();
        String dateTime = selectedDay.getDateTime();
        DayAttendanceBean day1 = new DayAttendanceBean(1, recordId,
                data.getSsDate(), selectedDay.getSsdate(), selectedDay.getSsstatus(), dateTime);
        DayAttendanceBean day2 = new DayAttendanceBean(2, recordId,
                data.getSxDate(), selectedDay.getSxdate(), selectedDay.getSxstatus(), dateTime);
        DayAttendanceBean day3 = new DayAttendanceBean(3, recordId,
                data.getXsDate(), selectedDay.getXsdate(), selectedDay.getXsstatus(), dateTime);
        DayAttendanceBean day4 = new DayAttendanceBean(4, recordId,
                data.getXxDate(), selectedDay.getXxdate(), selectedDay.getXxstatus(), dateTime);
        dayList.clear();
        dayList.add(day1);
        dayList.add(day2);
        dayList.add(day3);
        dayList.add(day4);

        adapterDay.setDatas(dayList);
    }

    @Override
    public void onDateClick(int checkPos, MonthAttendanceListBean.DataBean selectedDay) {
        TLog.error(LOG + "=onDateClick=" + checkPos + "==" + selectedDay.getDateName());
        // Stores the tap so later reloads pass checkPos to the grid; if the shift times are not
        // loaded yet, initCheck empties the list and the shift reply rebuilds it.
        this.checkPos = checkPos;
        this.selectedDay = selectedDay;
        initCheck();
    }

    @Override
    public void onApplyClick(int type, String applyType, String time, String recordId) {
        // The four extras use the keys MonthAttendanceApplyActivity.initData reads; no result is
        // awaited, and onResume reloads the month when this screen returns.
        Intent intent = new Intent(MonthAttendanceActivity.this, MonthAttendanceApplyActivity.class);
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
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // Nulling after release means the model is released at most once.
        if (monthAttendanceModel != null) {
            monthAttendanceModel.release();
            monthAttendanceModel = null;
        }
    }
}
