/*
 * Shows one month of personal schedule entries as a seven-column grid of days above a list of the
 * entries for the picked day, and opens PersonScheduleEditActivity to add or edit an entry. Each
 * time the screen resumes, or the month changes by swipe or by the month picker, loadData asks
 * PersonScheduleModel for that month. The shared listener handles the reply: it hands the raw
 * entries to the month adapter and splits each entry into one row per calendar day it covers. The
 * listener, selectedMonth and checkPos are set up in onCreate before onResume first calls
 * loadData, and a confirmed delete starts a fresh load.
 */
package com.nordavik.school.officeWork.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordavik.school.R;
import com.nordavik.school.common.model.PersonScheduleModel;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.myInterface.OnViewRemoveListener;
import com.nordavik.school.common.ui.ItemRemoveRecyclerView;
import com.nordavik.school.common.ui.LeftRightRecyclerView;
import com.nordavik.school.common.ui.TimeSelector;
import com.nordavik.school.common.ui.TitleActivity;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.TLog;
import com.nordavik.school.officeWork.adapter.MonthPersonScheduleAdapter;
import com.nordavik.school.officeWork.adapter.PersonScheduleListAdapter;
import com.nordavik.school.officeWork.bean.PersonScheduleListBean;
import com.nordavik.school.officeWork.bean.PersonScheduleShowBean;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the month adapter's date-click callback, so a tap on a day cell and the automatic
 * selection after each load both go through onDateClick.
 */
public class PersonScheduleActivity extends TitleActivity implements MonthPersonScheduleAdapter.OnDateClickListener {

    public static final String LOG = "PersonScheduleActivity";
    /**
     * Passed as the request code and compared in onSucceed to tell a month load from a delete
     * reply.
     */
    private static final int HTTP_TYPE_LOAD_MONTH_SCHEDULE_INFO = 1; //获取当月日程
    private static final int HTTP_TYPE_DELETE = 2; //删除某个日程

    @BindView(R.id.ll_month)
    LinearLayout llMonth;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rcv_month)
    LeftRightRecyclerView rcvMonth;
    @BindView(R.id.rcv_person_schedule)

    ItemRemoveRecyclerView rcvPersonSchedule;
    /**
     * Built on the first request start and reused for every later request; closed in onFinish and
     * again in onDestroy if still showing.
     */
    private ProgressDialog waitDialog = null;
    private PersonScheduleModel personScheduleModel;
    private OnResponseListener listener;
    private TimeSelector mTimeSelector;
    /**
     * Empty until initListener sets it from DateUtil.getMonthNow; the month picker writes the
     * first seven characters of its result, such as 2018-05.
     */
    private String selectedMonth = "";

    private MonthPersonScheduleAdapter adapterMonth;
    private PersonScheduleListAdapter adapterSchedule;

    private PersonScheduleListBean personScheduleListBean;

    /**
     * Every per-day row for the loaded month, sorted by start time, rebuilt from each month reply
     * by initScheduleList.
     */
    private List<PersonScheduleShowBean> allScheduleList;
    /**
     * Rows of allScheduleList whose date equals the selected day; the schedule adapter was given
     * this list, and every change to it is followed by a notify call.
     */
    private List<PersonScheduleShowBean> showScheduleList;

    private Comparator<PersonScheduleShowBean> scheduleComparator;

    /**
     * Position of the selected day in the month adapter, or -1 when none is selected; reset on
     * every month change.
     */
    private int checkPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_schedule);
        ButterKnife.bind(this);
        setTitle("个人日程");
        setStatusBar(true);

        rcvSet();
        initData();
        initListener();
    }

    private void rcvSet() {
        // Seven columns for the day grid.
        GridLayoutManager layoutManagerMonth = new GridLayoutManager(this, 7);
        rcvMonth.setLayoutManager(layoutManagerMonth);

        LinearLayoutManager layoutManagerSchedule = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvPersonSchedule.setLayoutManager(layoutManagerSchedule);
    }

    private void initData() {
        personScheduleModel = new PersonScheduleModel();
        adapterMonth = new MonthPersonScheduleAdapter(this);
        adapterMonth.setOnDateClickListener(this);
        rcvMonth.setAdapter(adapterMonth);

        allScheduleList = new ArrayList<>();
        showScheduleList = new ArrayList<PersonScheduleShowBean>();
        adapterSchedule = new PersonScheduleListAdapter(this, showScheduleList);
        rcvPersonSchedule.setAdapter(adapterSchedule);

        //排序
        scheduleComparator = new Comparator<PersonScheduleShowBean>() {
            @Override
            public int compare(PersonScheduleShowBean o1, PersonScheduleShowBean o2) {
                // Drops the colon so times compare as numbers: "09:30" gives 930 and "10:00" gives
                // 1000, so 09:30 sorts first.
                int startInt1 = Integer.valueOf(o1.getStartTime().replace(":", ""));
                int startInt2 = Integer.valueOf(o2.getStartTime().replace(":", ""));
                // Equal start times return 0, and Collections.sort is stable, so such rows keep
                // the order in which initScheduleList added them.
                if (startInt1 > startInt2)
                    return 1;
                else if (startInt1 == startInt2)
                    return 0;
                else
                    return -1;
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the month after returning from the
        // edit page.
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Relies on listener and selectedMonth, both set in initListener during onCreate, before
        // the first onResume.
        personScheduleModel.getMonthSchedule(listener, selectedMonth, HTTP_TYPE_LOAD_MONTH_SCHEDULE_INFO);
    }

    private void initListener() {

        rcvMonth.setOnViewRemoveListener(new OnViewRemoveListener() {
            @Override
            public void onLeft() {
                // onLeft moves one month forward and onRight one month back through changeMonth.
                changeMonth(1);
            }

            @Override
            public void onRight() {
                changeMonth(-1);
            }
        });

        rcvPersonSchedule.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Opens the edit page for this row's entry id.
                toEditPage(showScheduleList.get(pos));
            }

            @Override
            public void onNumChanged(int pos, String num) {

            }

            @Override
            public void onDeleteClick(int pos) {
                // The row leaves the shown list at once; allScheduleList keeps the entry until the
                // reload that a successful delete reply starts.
                personScheduleModel.deleteSchedule(listener, showScheduleList.get(pos).getId(), HTTP_TYPE_DELETE);
                showScheduleList.remove(pos);
                adapterSchedule.notifyItemRemoved(pos);
            }
        });


        /*******时间选择器********/
        mTimeSelector = new TimeSelector(PersonScheduleActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                //获取年月即可
                String tempMonth = time.substring(0, 7);
                // Picking a day in the already shown month does nothing; for "2018-05-03 10:00"
                // the kept month is "2018-05".
                if (!selectedMonth.equals(tempMonth)) {
                    selectedMonth = tempMonth;
                    tvMonth.setText(selectedMonth);
                    adapterMonth.setDataMonth(selectedMonth);
                    showScheduleList.clear();
                    adapterSchedule.notifyDataSetChanged();
                    // Cleared so initScheduleList falls back to today instead of reusing a cell
                    // index from the previous month.
                    checkPos = -1;
                    loadData();
                }
            }
        }, "2010-01-01 00:00", "2030-12-31 23:59");
        // Year-month mode; the range passed above limits picks to 2010-01-01 through 2030-12-31.
        mTimeSelector.setMode(TimeSelector.MODE.YM);

        listener = new OnResponseListener() {
            @Override
            public void onStart(int what) {
                // Lazily built once, then shown again for each later request.
                if (waitDialog == null) {
                    waitDialog = new ProgressDialog(PersonScheduleActivity.this);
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
                    String responseStr = (String) response.get();
                    TLog.error(LOG + "===" + what + "===" + responseStr);
                    JSONObject jsonResultObject = new JSONObject(responseStr);
                    // getString throws a JSONException when a key is absent, which lands in the
                    // catch below as a load_fail toast.
                    String result = jsonResultObject.getString("result");
                    String flag = jsonResultObject.getString("flag");
                    Gson gson = new Gson();
                    // Any flag other than "true" ends the handling with no message and no screen
                    // change.
                    if (flag.equals("true")) {
                        if (HTTP_TYPE_LOAD_MONTH_SCHEDULE_INFO == what) {
                            personScheduleListBean = gson.fromJson(responseStr, PersonScheduleListBean.class);
                            // An empty month still rebuilds the month adapter and the schedule
                            // lists, so nothing stale stays on screen.
                            if (personScheduleListBean != null) {
                                adapterMonth.setSchedule(selectedMonth, personScheduleListBean.getData());
                                initScheduleList();
                            }
                        } else if (HTTP_TYPE_DELETE == what) {
                            // Reloads the month so the calendar and allScheduleList drop the
                            // deleted entry.
                            loadData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers JSON or Gson parse errors and the cast of the response body.
                    showToast(R.string.load_fail);
                }
            }

            @Override
            public void onFailed(int what, Response response) {
                showToast("网络请求失败，请稍后重试");
            }

            @Override
            public void onFinish(int what) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        };


        // The initial month is set last; the load for it comes from onResume.
        selectedMonth = DateUtil.getMonthNow();
        tvMonth.setText(selectedMonth);
        adapterMonth.setDataMonth(selectedMonth);
    }

    private void changeMonth(int direction) {
        // direction is +1 or -1 from the swipe listener.
        selectedMonth = DateUtil.addMonth(selectedMonth, direction);
        tvMonth.setText(selectedMonth);
        adapterMonth.setDataMonth(selectedMonth);
        // Same reset as in the month picker, so the next reply selects today rather than a stale
        // cell.
        checkPos = -1;
        showScheduleList.clear();
        adapterSchedule.notifyDataSetChanged();
        loadData();
    }

    private void initScheduleList() {
        // This needs a response, because the month adapter and the lists are rebuilt
        // only from it.
        if (personScheduleListBean == null)
            return;

        allScheduleList.clear();
        // Each entry's begin and end strings are expected as "yyyy-MM-dd HH:mm".
        for (PersonScheduleListBean.DataBean dataBean :personScheduleListBean.getData()) {
            String[] startDateArray = dataBean.getBeginDateStr().split(" "); //yyyy-MM-dd HH:mm
            String[] endDateArray = dataBean.getEndDateStr().split(" "); //yyyy-MM-dd HH:mm
            // An entry whose begin or end does not split into exactly a date and a time is
            // skipped.
            if (startDateArray != null && startDateArray.length == 2 && endDateArray != null && endDateArray.length == 2) {
                //同一天的日程
                if (startDateArray[0].equals(endDateArray[0])) {
                    PersonScheduleShowBean bean = new PersonScheduleShowBean();
                    bean.setStartTime(startDateArray[1]);
                    bean.setEndTime(endDateArray[1]);
                    bean.setDateString(startDateArray[0]);
                    bean.setContent(dataBean.getScheduleContent());
                    bean.setId(dataBean.getScheduleId());
                    bean.setStartDate(dataBean.getBeginDateStr());
                    bean.setEndDate(dataBean.getEndDateStr());
                    bean.setRemind(dataBean.getAlertBeginDay());
                    bean.setRepeat(dataBean.getAlertFrequency());
                    allScheduleList.add(bean);
                } else {
                    String[] startArray = startDateArray[0].split("-");
                    String[] endArray = endDateArray[0].split("-");
                    // Skips the entry when either date part does not split into year, month and
                    // day.
                    if (startArray.length != 3 || endArray.length != 3)
                        continue;
                    // Calendar dates drive the in-between rows. With 2018-05-03 10:00 to 2018-05-06
                    // 09:00 the rows are 05-03 10:00–23:59, 05-06 00:00–09:00, and 05-04 and 05-05
                    // 00:00–23:59.
                    int start = Integer.valueOf(startArray[2]);
                    int end = Integer.valueOf(endArray[2]);

                    // First-day row runs from the real start time to 23:59.
                    PersonScheduleShowBean firstDayBean = new PersonScheduleShowBean();
                    firstDayBean.setStartTime(startDateArray[1]);
                    firstDayBean.setEndTime("23:59");
                    firstDayBean.setDateString(startDateArray[0]);
                    firstDayBean.setContent(dataBean.getScheduleContent());
                    firstDayBean.setId(dataBean.getScheduleId());
                    firstDayBean.setStartDate(dataBean.getBeginDateStr());
                    firstDayBean.setEndDate(dataBean.getEndDateStr());
                    firstDayBean.setRemind(dataBean.getAlertBeginDay());
                    firstDayBean.setRepeat(dataBean.getAlertFrequency());
                    allScheduleList.add(firstDayBean);

                    // Last-day row runs from 00:00 to the real end time.
                    PersonScheduleShowBean lastDayBean = new PersonScheduleShowBean();
                    lastDayBean.setStartTime("00:00");
                    lastDayBean.setEndTime(endDateArray[1]);
                    lastDayBean.setDateString(endDateArray[0]);
                    lastDayBean.setContent(dataBean.getScheduleContent());
                    lastDayBean.setId(dataBean.getScheduleId());
                    lastDayBean.setStartDate(dataBean.getBeginDateStr());
                    lastDayBean.setEndDate(dataBean.getEndDateStr());
                    lastDayBean.setRemind(dataBean.getAlertBeginDay());
                    lastDayBean.setRepeat(dataBean.getAlertFrequency());
                    allScheduleList.add(lastDayBean);

                    // Middle days are every calendar day after the start date and before the end
                    // date, across month boundaries. Adjacent dates add no middle rows.
                    Calendar cal = Calendar.getInstance();
                    // Month is zero-based in Calendar, hence the minus one; the time of day stays
                    // the current one, which only the date format below ignores.
                    cal.set(Integer.valueOf(startArray[0]), Integer.valueOf(startArray[1]) - 1, start);
                    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    // Starts the day after the start date and stops before the end date by
                    // comparing zero-padded yyyy-MM-dd strings; 2018-05-30 to 2018-06-02 yields
                    // 05-31 and 06-01.
                    for (cal.add(Calendar.DAY_OF_MONTH, 1); dayFormat.format(cal.getTime()).compareTo(endDateArray[0]) < 0; cal.add(Calendar.DAY_OF_MONTH, 1)) {
                        PersonScheduleShowBean bean = new PersonScheduleShowBean();
                        bean.setStartTime("00:00");
                        bean.setEndTime("23:59");
                        bean.setDateString(dayFormat.format(cal.getTime()));
                        bean.setContent(dataBean.getScheduleContent());
                        bean.setId(dataBean.getScheduleId());
                        bean.setStartDate(dataBean.getBeginDateStr());
                        bean.setEndDate(dataBean.getEndDateStr());
                        bean.setRemind(dataBean.getAlertBeginDay());
                        bean.setRepeat(dataBean.getAlertFrequency());
                        allScheduleList.add(bean);
                    }
                }
            }
        }

        //按照时间升序排列
        if (allScheduleList != null && allScheduleList.size() > 0) {
            // Sorted by start time only, so rows of different dates mix, but onDateClick filters
            // by date and keeps this order.
            Collections.sort(allScheduleList, scheduleComparator);
        }


        // Clears checkPos before calling onDateClick, since onDateClick returns early when the
        // same position is already selected; this re-applies the selection after a reload.
        if (checkPos > -1) {
            int lastCheckPos = checkPos;
            checkPos = -1;
            onDateClick(adapterMonth.getItem(lastCheckPos));
        } else if (adapterMonth.getTodatPos() > -1) {
            onDateClick(adapterMonth.getItem(adapterMonth.getTodatPos()));
        }
    }

    @OnClick({R.id.ll_month, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_month:
                // Opens the picker at the current month.
                mTimeSelector.showMonthSelected(selectedMonth);
                break;
            case R.id.iv_add:
                toEditPage(null);
                break;
        }
    }


    @Override
    public void onDateClick(PersonScheduleShowBean day) {
        // A null day or a tap on the already selected cell changes nothing.
        if (day == null || checkPos == day.getPosition())
            return;

        TLog.error("onDateClick==" + day.getPosition());
        // Passes the old and new positions so the adapter can move the highlight; the old one may
        // be -1.
        adapterMonth.itemClick(checkPos, day.getPosition());
        checkPos = day.getPosition();

        //显示所选日期的日程
        showScheduleList.clear();
        // Matches on the exact date string, so only rows built for that day are listed.
        for (PersonScheduleShowBean bean : allScheduleList) {
            if (bean.getDateString().equals(day.getDateString()))
                showScheduleList.add(bean);
        }
        adapterSchedule.notifyDataSetChanged();

    }

    private void toEditPage(PersonScheduleShowBean dataBean) {
        Intent intent = new Intent(this, PersonScheduleEditActivity.class);
        // An existing row sends only its entry id to the edit page.
        if (dataBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", dataBean.getId());
            intent.putExtras(bundle);
        } else {
            // A new entry gets the selected day's date as a preset; with no day selected no extras
            // are sent.
            if (checkPos > -1) {
                Bundle bundle = new Bundle();
                bundle.putString("date", adapterMonth.getItem(checkPos).getDateString());
                intent.putExtras(bundle);
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps it from outliving the activity's window.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (personScheduleModel != null) {
            // Released and nulled so the model is not used after the activity is gone.
            personScheduleModel.release();
            personScheduleModel = null;
        }
    }
}
