/*
 * Builds a month calendar for a RecyclerView from three kinds of PersonScheduleShowBean cells in
 * dataList. Type 1 cells are the seven weekday names, type 0 cells are blank padding, and type 2
 * cells are the days of the month. setDataMonth rebuilds the grid for a month string. setSchedule
 * then marks which day cells have schedules, and itemClick moves the selected mark from one
 * position to another. Binding paints each day cell by its flags and records today's position,
 * which getTodatPos reports. A click on a day cell passes its bean to the OnDateClickListener.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.officeWork.bean.PersonScheduleListBean;
import com.nordavik.school.officeWork.bean.PersonScheduleShowBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthPersonScheduleAdapter extends RecyclerView.Adapter<MonthPersonScheduleAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;

    private List<PersonScheduleShowBean> dataList;

    private Context context;

    /**
     * Position of today's cell. initList resets it to -1, and it is set only when that cell is
     * bound, so it stays -1 until the grid is drawn, or for good when today is not in the shown
     * month.
     */
    private int todayPos = -1;

    /**
     * Last non-empty month passed to setDataMonth; an empty month clears the grid but leaves this
     * value unchanged.
     */
    private String mMonth;

    private OnDateClickListener onDateClickListener;

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public MonthPersonScheduleAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Clears the grid first, so an empty or null month leaves the adapter empty. The month is
     * expected as year-month text, because each day's date is built as the month, a "-" and a
     * two-digit day.
     */
    public void setDataMonth(String month) {
        dataList.clear();
        if (!TextUtils.isEmpty(month)) {
            mMonth = month;
            initList(month);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the marks of the days with schedules and clears the others, so an empty list clears
     * them all. Call it after setDataMonth, because an empty grid returns early.
     */
    public void setSchedule(String month, List<PersonScheduleListBean.DataBean> dataBeans) {
        if (TextUtils.isEmpty(month)) {
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Keys are day strings in the same form as the cells' dates. Values equal their keys and
        // only presence matters, so a day covered by several schedules is stored once.
        Map<String, String> haveScheduleList = new HashMap<>();
        if (dataBeans != null && dataBeans.size() > 0) {
            //将日程展示时间按天分开
            for (PersonScheduleListBean.DataBean dataBean : dataBeans) {
                // Each date string is split at spaces into a date part and a time part; an entry
                // where either string does not give exactly two parts is skipped.
                String[] newStart = dataBean.getBeginDateStr().split(" ");
                String[] newEnd = dataBean.getEndDateStr().split(" ");
                if (newStart == null || newEnd == null || newStart.length != 2 || newEnd.length != 2) {
                    continue;
                }
                if (newStart[0].equals(newEnd[0])) {
                    //同一天的日程
                    haveScheduleList.put(newStart[0], newStart[0]);
                } else {
                    //多天的日程：同一个月
                    String[] startSs = newStart[0].split("-");
                    String[] endSs = newEnd[0].split("-");
                    if (startSs.length == 3 && endSs.length == 3) {
                        // Integer.valueOf throws NumberFormatException if a day part is not a
                        // number, which aborts the whole call.
                        int startDay = Integer.valueOf(startSs[2]);
                        int endDay = Integer.valueOf(endSs[2]);
                        String startMonth = startSs[0] + "-" + startSs[1];
                        String endMonth = endSs[0] + "-" + endSs[1];
                        // For a schedule that crosses months, year-month strings are compared as
                        // text, which follows time order when the strings have equal width.
                        // Schedules wholly before or after the shown month are skipped, and the
                        // rest are clipped to it. For example, a schedule from day 28 of the
                        // previous month to day 3 of the shown month marks days 1 to 3, and one
                        // that runs past the month ends at its last day.
                        if (!startMonth.equals(endMonth)) {
                            if (startMonth.compareTo(month) > 0 || endMonth.compareTo(month) < 0) {
                                continue;
                            }
                            if (startMonth.compareTo(month) < 0) {
                                startDay = 1;
                            }
                            if (endMonth.compareTo(month) > 0) {
                                endDay = DateUtil.getMonthDays(month);
                            }
                        }
                        // Each day in the range is keyed under the shown month with a zero-padded
                        // day, matching the form of the cells' dateString.
                        for (int i = startDay; i <= endDay; i++) {
                            if (i < 10)
                                haveScheduleList.put(month + "-0" + i, month + "-0" + i);
                            else {
                                haveScheduleList.put(month + "-" + i, month + "-" + i);
                            }
                        }
                    }
                }
            }
        }
        //对比设置有日程的日期信息
        for (PersonScheduleShowBean bean:dataList) {
            // A missing key gives null, which TextUtils.isEmpty treats as empty. Header and blank
            // cells carry no date, so they never get marked.
            boolean haveSchedule = !TextUtils.isEmpty(haveScheduleList.get(bean.getDateString()));
            // Only cells whose flag changes are refreshed, through the position that
            // onBindViewHolder stored in the bean.
            if (haveSchedule != bean.isHaveSchedule()) {
                bean.setHaveSchedule(haveSchedule);
                notifyItemChanged(bean.getPosition());
            }
        }
    }

    /**
     * The order matters: week names, then leading blanks, then days, then trailing blanks.
     * Positions 0 to 6 are then the header row, and each later row of seven starts under the
     * weekday shown at position 0.
     */
    private void initList(String month) {
        todayPos = -1;
        addWeekName();
        List<PersonScheduleShowBean> tempList = new ArrayList<>();
        // Today is matched against the same year-month-day text built below, so at most one day
        // gets the today flag.
        int dates = DateUtil.getMonthDays(month);
        String today = DateUtil.getDateNow();
        for (int i = 1; i <= dates; i++) {
            PersonScheduleShowBean item = new PersonScheduleShowBean();
            item.setType(2);
            if (i < 10) {
                item.setDateString(month + "-0" + i);
            } else {
                item.setDateString(month + "-" +i);
            }
            if (today.equals(item.getDateString())) {
                item.setToday(true);
            } else {
                item.setToday(false);
            }
            item.setCheck(false);
            item.setHaveSchedule(false);
            item.setDateName(String.valueOf(i));
            tempList.add(item);
        }
        // Padding depends on the weekday of the first and last day. The string passed here uses
        // the day name, which is not zero-padded.
        addFrontEmptyDay(month + "-" + tempList.get(0).getDateName());
        dataList.addAll(tempList);
        addLastEmptyDay(month + "-" + tempList.get(tempList.size() - 1).getDateName());
    }

    /**
     * Adds the seven type-1 header cells, starting with Sunday, which matches the weekend column
     * colouring in onBindViewHolder.
     */
    private void addWeekName() {
        for (int i = 0; i< 7; i ++) {
            PersonScheduleShowBean addItem = new PersonScheduleShowBean();
            addItem.setType(1);
            addItem.setHaveSchedule(false);
            addItem.setToday(false);
            addItem.setCheck(false);
            switch (i) {
                case 0:
                    addItem.setDateName("日");
                    break;
                case 1:
                    addItem.setDateName("一");
                    break;
                case 2:
                    addItem.setDateName("二");
                    break;
                case 3:
                    addItem.setDateName("三");
                    break;
                case 4:
                    addItem.setDateName("四");
                    break;
                case 5:
                    addItem.setDateName("五");
                    break;
                case 6:
                    addItem.setDateName("六");
                    break;
            }
            dataList.add(addItem);
        }
    }

    /**
     * Adds getWeek(firstDay) minus one blank type-0 cells: a value of 1 adds none and a value of 4
     * adds three, so the first day lands in its weekday's column.
     */
    private void addFrontEmptyDay(String firstDay) {
        int week = DateUtil.getWeek(firstDay);
        for (int i = 1; i < week; i++) {
            PersonScheduleShowBean addItem = new PersonScheduleShowBean();
            addItem.setType(0);
            addItem.setToday(false);
            addItem.setCheck(false);
            addItem.setHaveSchedule(false);
            addItem.setDateName("");
            dataList.add(addItem);
        }
    }

    /**
     * Adds 7 minus getWeek(lastDay) blank cells to fill out the last row: for example, 5 adds two
     * blanks and 7 adds none.
     */
    private void addLastEmptyDay(String lastDay) {
        int week = DateUtil.getWeek(lastDay);
        for (int i = 0; i < (7 - week); i++) {
            PersonScheduleShowBean addItem = new PersonScheduleShowBean();
            addItem.setType(0);
            addItem.setToday(false);
            addItem.setCheck(false);
            addItem.setHaveSchedule(false);
            addItem.setDateName("");
            dataList.add(addItem);
        }
    }

    /**
     * A pastPos of -1 means no cell was selected before, and a position at or beyond the list size
     * makes the call do nothing. Only the two affected cells are rebound.
     */
    public void itemClick(int pastPos, int newPos) {
        if (dataList == null ||pastPos >= dataList.size() || newPos >= dataList.size())
            return;
        if (pastPos > -1) {
            PersonScheduleShowBean pastItem = dataList.get(pastPos);
            pastItem.setCheck(false);
            notifyItemChanged(pastPos);
        }
        PersonScheduleShowBean newItem = dataList.get(newPos);
        newItem.setCheck(true);
        notifyItemChanged(newPos);
    }

    /**
     * Returns null for a position at or beyond the list size.
     */
    public PersonScheduleShowBean getItem(int pos) {
        if (dataList == null || pos >= dataList.size())
            return null;
        return dataList.get(pos);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_month_person_schedule, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PersonScheduleShowBean item = dataList.get(position);
        final int type = item.getType();
        // Stores the bound position in the bean; setSchedule uses it to refresh this cell.
        item.setPosition(position);
        holder.tvDate.setText(item.getDateName());
        // Position 7 is the first column after the header row. (position + 1) % 7 is 1 in that
        // column and 0 in the seventh, so the Sunday and Saturday columns get the weekend colour;
        // for example, position 13 gives 14 % 7 = 0.
        if (position > 6) {
            //非星期名称头部，需要区分颜色
            int week = (position + 1) % 7;
            if (week == 0 || week == 1) {
                //星期六、日
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.button_select));
            } else {
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.msg_tittle));
            }
        } else {
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.msg_tittle));
        }
        // Reset on every bind because holders are reused; a cell that was green, red or orange
        // must return to white.
        holder.tvDate.setBackgroundResource(R.color.white);
        //日程数据具体显示
        if (2 == type) {
            //非日期头部，需要区分日的选定、有、无日程等状态
            holder.tvDate.setBackgroundResource(R.color.white);
            // The checks run in order, so a later one overrides an earlier one: selected (orange)
            // beats today (red), which beats has-schedule (green).
            if (item.isHaveSchedule()) {
                holder.tvDate.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
            }
            if (item.isToday()) {
                todayPos = position;
                holder.tvDate.setBackgroundResource(R.drawable.shape_circle_red);
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
            }
            if (item.isCheck()) {
                holder.tvDate.setBackgroundResource(R.drawable.shape_circle_orange);
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type comes from the bound item, but the bean is fetched by the holder's current
                // position. Header and blank cells never report a click.
                if (onDateClickListener != null && 2 == type && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onDateClickListener.onDateClick(dataList.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    public int getTodatPos() {
        return todayPos;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;//日期：周、公元
        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    public interface OnDateClickListener {
        void onDateClick(PersonScheduleShowBean item);
    }
}
