/*
 * Builds a one-month attendance calendar as a flat list of cells: seven weekday headings (type 1),
 * blank pads (type 2) and day cells (type 3). One setDatas overload lays out days from fetched
 * records, and the other generates plain days from a month string when there are none. Both clear
 * the list, mark the selected cell through the beans' check flags and then redraw. Binding colours
 * each day by its attendance type and four status codes. The listener hears of the checked day
 * both when that cell is bound and when a recorded day is tapped.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.officeWork.bean.MonthAttendanceListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 出勤详情-按月adapter
 */

public class MonthAttendanceAdapter extends RecyclerView.Adapter<MonthAttendanceAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The single backing list for every cell, headings and pads included; selectedId and the
     * positions given to the listener count from the first heading.
     */
    private List<MonthAttendanceListBean.DataBean> dataList;
    /**
     * May stay null; without it, a tap does not even move the selection.
     */
    private OnDateClickListener onDateClickListener;

    public MonthAttendanceAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * 日期点击监听
     */
    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    /**
     * 设置日历有考勤数据的数据源
     */
    public void setDatas(List<MonthAttendanceListBean.DataBean> data, int selectedId) {
        dataList.clear();
        // Null or empty data leaves the calendar with no cells at all, not even headings.
        if (data != null && data.size() > 0) {
            data = filterData(data);
            initDataList(data, selectedId);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置日历没有考勤数据的数据源
     */
    public void setDatas(String now, int selectedId) {
        dataList.clear();
        if (!TextUtils.isEmpty(now)) {
            initEmptyList(now, selectedId);
        }
        notifyDataSetChanged();
    }

    /**
     * 筛选有效数据
     * 同一天只取一条数据
     *
     * @param data
     * @return
     */
    private List<MonthAttendanceListBean.DataBean> filterData(List<MonthAttendanceListBean.DataBean> data) {
        if (data == null || data.size() == 0) {
            return data;
        }
        List<MonthAttendanceListBean.DataBean> dataBeans = new ArrayList<>();
        // Drops a record only when its date equals the record just before it, so duplicates must
        // be adjacent: dates A, A, B become A, B, but A, B, A stays three records.
        for (int i = 0; i < data.size(); i++) {
            //取出i索引的时间
            String time = data.get(i).getDateTime();
            //如果i大于0，则需要对比前一条数据
            if (i > 0) {
                //获取前一条数据的时间
                String time0 = data.get(i - 1).getDateTime();
                //对比时间，如果有重复的，则不添加
                if (TextUtils.equals(time, time0)) {
                    continue;
                }
            }
            //添加至列表
            dataBeans.add(data.get(i));
        }
        return dataBeans;
    }

    /**
     * 如果当前月未获取到考勤数据，则生成空列表
     *
     * @param now 月份
     */
    private void initEmptyList(String now, int selectedId) {
        addWeekName();
        List<MonthAttendanceListBean.DataBean> dataBeans = new ArrayList<>();
        // Each generated day gets attendance type "2", so none of them is drawn as a recorded day
        // or can be tapped.
        int days = DateUtil.getMonthDays(now);
        for (int i = 1; i <= days; i++) {
            MonthAttendanceListBean.DataBean dataBean = new MonthAttendanceListBean.DataBean();
            dataBean.setType(3);
            dataBean.setCheck(false);
            dataBean.setDateName(String.valueOf(i));
            // Single-digit days get a leading zero: day 5 appends "-05" to now and day 12 appends
            // "-12".
            dataBean.setDateTime(now + (i < 10 ? "-0" : "-") + i);
            dataBean.setAttenceType("2");
            dataBeans.add(dataBean);
        }
        addFrontEmptyDay(dataBeans.get(0));
        dataList.addAll(dataBeans);
        addLastEmptyDay(dataBeans.get(dataBeans.size() - 1));
        // A non-negative selectedId is an index into the whole list and clears every other check;
        // a negative one leaves every generated day unchecked.
        if (selectedId >= 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (i == selectedId) {
                    dataList.get(i).setCheck(true);
                } else {
                    dataList.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * Treats the records as consecutive days of one month starting at day 1: the record at index i
     * is labelled day i+1, and the first record's date sets the front padding.
     */
    private void initDataList(List<MonthAttendanceListBean.DataBean> data, int selectedId) {
        //添加周名
        addWeekName();
        //添加前空数据
        addFrontEmptyDay(data.get(0));
        //判断是否考勤数据在今天，如果在，则选中
        String now = DateUtil.getDateNow();
        boolean hasDateNow = false;
        //日历样式
        for (int i = 1; i <= data.size(); i++) {
            data.get(i - 1).setDateName(String.valueOf(i));
            data.get(i - 1).setType(3);
            // Today's record is checked only if its attendance type is "1". Otherwise the loop
            // below checks the first record of type "1", and if there is none, no day is checked.
            if (now.equals(data.get(i - 1).getDateTime()) && "1".equals(data.get(i - 1).getAttenceType())) {
                data.get(i - 1).setCheck(true);
                hasDateNow = true;
            } else {
                data.get(i - 1).setCheck(false);
            }
        }
        if (!hasDateNow) {
            for (MonthAttendanceListBean.DataBean bean : data) {//如果data里面没有当天数据，则选中“已考勤”的日期
                if ("1".equals(bean.getAttenceType())) {//“已考勤”
                    bean.setCheck(true);
                    break;
                }
            }
        }
        dataList.addAll(data);
        String month = DateUtil.getMonthNow();
        // Later days are appended only when the first record's date starts with the current month;
        // with 20 records in a 31-day month, days 21 to 31 are added with type "2" and no date.
        String monthStartDate = data.get(0).getDateTime();
        if (monthStartDate.startsWith(month)) {//当前月的数据

            int monthDay = DateUtil.getMonthDays(month);//当前月的天数
            if (data.size() < monthDay) {//补全当前月剩余的日期
                for (int i = data.size() + 1; i <= monthDay; i++) {
                    MonthAttendanceListBean.DataBean dataBean = new MonthAttendanceListBean.DataBean();
                    dataBean.setType(3);
                    dataBean.setCheck(false);
                    dataBean.setDateName(String.valueOf(i));
                    dataBean.setAttenceType("2");
                    dataList.add(dataBean);
                }
            }
        }
        //补全最后一周的空数据
        while (dataList.size() % 7 != 0) {
            // Rounds the total up to a multiple of seven, headings included: 7 headings, 3 front
            // pads and 31 days make 41 cells, so one blank is added to reach 42.
            addEmptyDay();
        }
        // As in initEmptyList, a non-negative index overrides the automatic choice made above.
        if (selectedId >= 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (i == selectedId) {
                    dataList.get(i).setCheck(true);
                } else {
                    dataList.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * 添加周名
     */
    private void addWeekName() {
        // The headings run from 日 to 六 and use attendance type "2", so they never show a status
        // dot.
        for (int i = 0; i < 7; i++) {
            MonthAttendanceListBean.DataBean dataBean = new MonthAttendanceListBean.DataBean();
            dataBean.setType(1);
            dataBean.setCheck(false);
            dataBean.setAttenceType("2");
            switch (i) {
                case 0:
                    dataBean.setDateName("日");
                    break;
                case 1:
                    dataBean.setDateName("一");
                    break;
                case 2:
                    dataBean.setDateName("二");
                    break;
                case 3:
                    dataBean.setDateName("三");
                    break;
                case 4:
                    dataBean.setDateName("四");
                    break;
                case 5:
                    dataBean.setDateName("五");
                    break;
                case 6:
                    dataBean.setDateName("六");
                    break;
            }
            dataList.add(dataBean);
        }
    }

    /**
     * description：添加前空数据
     */
    private void addFrontEmptyDay(MonthAttendanceListBean.DataBean dataBean) {
        String time = dataBean.getDateTime();
        //该月的第一天是周几，-1，是第一天应该占的位置
        int firstDay = DateUtil.getWeek(time);

        //先添加前面的空数据，补全一个星期
        for (int j = 1; j < firstDay; j++) {
            // Adds firstDay - 1 blanks: a value of 4 adds three, and 1 adds none.
            addEmptyDay();
        }
    }

    /**
     * 添加一个空数据
     */
    private void addEmptyDay() {
        MonthAttendanceListBean.DataBean emptyDay = new MonthAttendanceListBean.DataBean();
        // A blank has an empty label and attendance type "2", so it draws nothing and ignores
        // taps.
        emptyDay.setType(2);
        emptyDay.setCheck(false);
        emptyDay.setDateName("");
        emptyDay.setAttenceType("2");
        dataList.add(emptyDay);
    }

    /**
     * description：添加尾空数据
     */
    private void addLastEmptyDay(MonthAttendanceListBean.DataBean dataBean) {
        String time = dataBean.getDateTime();
        //该月的最后一天是周几，
        int lastDay = DateUtil.getWeek(time);
        //添加尾空数据，补全一个星期
        for (int i = 0; i < 7 - lastDay; i++) {
            // Adds 7 - lastDay blanks: a value of 5 adds two, and 7 adds none.
            addEmptyDay();
        }

    }

    @Override
    public MonthAttendanceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_month_attendance, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MonthAttendanceListBean.DataBean dataBean = dataList.get(position);
        final int cellType = dataBean.getType();
        holder.tvDate.setText(dataBean.getDateName());
        //是否工作日的设定
        if ("2".equals(dataBean.getAttenceType())) {
            // Attendance type "2" hides the status dot, and any other type shows it.
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.button_select));
            holder.ivState.setVisibility(View.GONE);
        } else {
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.msg_tittle));
            holder.ivState.setVisibility(View.VISIBLE);
        }
        if (1 == cellType) {
            holder.tvDate.setBackgroundResource(R.color.white);
        } else if (2 == cellType) {
            holder.tvDate.setBackgroundResource(R.color.white);
        } else if ((3 == cellType) && "1".equals(dataBean.getAttenceType())) {
            // Only day cells of attendance type "1" get a selection circle and a status colour.
            if (dataBean.isCheck()) {
                holder.tvDate.setBackgroundResource(R.drawable.shape_circle_orange);
                // Reporting the checked day while binding lets the listener learn the day chosen
                // by setDatas, and it fires again each time this cell is rebound.
                if (onDateClickListener != null) {
                    onDateClickListener.onDateClick(position, dataBean);
                }
            } else {
                holder.tvDate.setBackgroundResource(R.color.white);
            }

            //四个状态都正常才执行
            if (checkState(dataBean.getSsstatus(), dataBean.getSxstatus(), dataBean.getXsstatus(),
                    dataBean.getXxstatus())) {
                // All four codes valid gives normal text and a green dot; otherwise the text is
                // red and the dot orange.
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.msg_tittle));

                holder.ivState.setImageResource(R.drawable.shape_green_point);
            } else {
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.textred));

                holder.ivState.setImageResource(R.drawable.shape_orange_point);
            }
        }

        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(dataBean.getAttenceType()) && (3 == cellType)) {//已考勤
                    if (onDateClickListener != null) {
                        // itemClick moves the check and asks for a redraw before the listener is
                        // told, so the day can be reported again when its cell is rebound.
                        itemClick(position);
                        onDateClickListener.onDateClick(position, dataList.get(position));
                    }
                }
            }
        });
    }

    /**
     * 单个日期点击
     */
    private void itemClick(int position) {
        // Leaves exactly the tapped cell checked, then redraws every row.
        for (int i = 0; i < dataList.size(); i++) {
            if (position == i) {
                dataList.get(i).setCheck(true);
            } else {
                dataList.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 验证状态是否正常
     */
    private boolean checkState(String ssst, String sxst, String xsst, String xxst) {
        if (TextUtils.isEmpty(ssst) || TextUtils.isEmpty(sxst) || TextUtils.isEmpty(xsst)
                || TextUtils.isEmpty(xxst)) {
            return false;
        }

        // Each code passes when it occurs inside "1478": "4" passes and "2" fails.
        if ("1478".contains(ssst) && "1478".contains(sxst) && "1478".contains(xsst) && "1478".contains(xxst)) {
            return true;
        }
        return false;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        ImageView ivState;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            ivState = (ImageView) itemView.findViewById(R.id.iv_state);
        }
    }

    /**
     * 日期点击事件
     */
    public interface OnDateClickListener {
        /**
         * Receives the cell's index in the whole list, headings and pads included, together with
         * its bean.
         */
        void onDateClick(int position, MonthAttendanceListBean.DataBean day);
    }
}
