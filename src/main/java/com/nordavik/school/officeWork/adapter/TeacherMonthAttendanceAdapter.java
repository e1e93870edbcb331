/*
 * Builds a flat list of cells for a seven-column month calendar of one teacher's attendance and
 * binds it to a RecyclerView. setDatas either lays out downloaded day records or, when there are
 * none, a bare month from a "yyyy-MM" string. Both paths append seven week-name cells, leading
 * blanks, one cell per day and trailing blanks into the shared dataList, then pick a checked cell
 * and call notifyDataSetChanged. onBindViewHolder styles each cell from its type, attenceWeekend
 * and four status strings. A tap on a "1" date cell moves the single check mark through itemClick
 * and reports the day through OnDateClickListener.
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
import com.nordavik.school.officeWork.bean.TeacherMonthAttendanceListBean;
import com.nordavik.school.officeWork.bean.TeacherMonthAttendanceListBean.DataBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherMonthAttendanceAdapter extends RecyclerView.Adapter<TeacherMonthAttendanceAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Grid cells in display order: indexes 0 to 6 are the week names, then blanks, days and
     * blanks; each setDatas call clears and rebuilds it.
     */
    private List<TeacherMonthAttendanceListBean.DataBean> dataList;
    /**
     * Optional; while null, taps do nothing and binding reports no checked day.
     */
    private OnDateClickListener onDateClickListener;

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    /**
     * dataList starts empty, so getItemCount is 0 until setDatas is called.
     */
    public TeacherMonthAttendanceAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * 设置数据
     * dataList
     * checkedPosition:为了保留选中的位置，避免在刷新列表没有选中
     */
    public void setDatas(List<TeacherMonthAttendanceListBean.DataBean> dataList, int checkedPosition) {
        this.dataList.clear();
        // A null or empty list leaves zero cells rather than the previous month, because the old
        // cells were cleared first; the guard also keeps initDataList from reading index 0 of an
        // empty list.
        if (!(dataList == null || dataList.size() <= 0)) {
            initDataList(dataList, checkedPosition);
        }
        notifyDataSetChanged();
    }

    /**
     * 没有数据
     * 初始化空的list
     */
    public void setDatas(String dateStr, int checkedPosition) {
        this.dataList.clear();
        // An empty dateStr likewise yields an empty grid.
        if (!TextUtils.isEmpty(dateStr)) {
            initEmptyList(dateStr, checkedPosition);
        }
        notifyDataSetChanged();
    }

    /**
     * 1.初始化没有数据的list
     */
    private void initEmptyList(String dateStr, int checkedPosition) {
        //加入星期日到星期六,固定的
        addWeekName();
        //加入每天的日期
        List<TeacherMonthAttendanceListBean.DataBean> tempDataList = new ArrayList<>();
        String yearMonth = dateStr;
        // dateStr must be "yyyy-MM", since "-01" and "-" plus the day count are appended to it to
        // name the first and last day.
        int monthDays = DateUtil.getMonthDays(yearMonth);
        for (int day = 1; day <= monthDays; day++) {
            TeacherMonthAttendanceListBean.DataBean dayBean = new TeacherMonthAttendanceListBean.DataBean();
            dayBean.setType(DataBean.TYPE_DATE);
            dayBean.setCheck(false);
            dayBean.setDateName(String.valueOf(day));
            // Every cell here carries "2", so none is styled as tappable and no default check is
            // chosen; only checkedPosition can set one.
            dayBean.setAttenceWeekend("2");
            tempDataList.add(dayBean);
        }
        //加入第一行前面的空数据
        addFrontEmptyDay(yearMonth + "-01");
        this.dataList.addAll(tempDataList);

        //加入最后一行后面的空数据
        addLastEmptyDay(yearMonth + "-" + monthDays);
        // A non-negative checkedPosition checks exactly that index and clears all others, whatever
        // the cell type; an index past the end leaves nothing checked.
        if (checkedPosition >= 0) {
            for (int i = 0; i < dataList.size(); i++) {

                if (i == checkedPosition) {
                    dataList.get(i).setCheck(true);
                } else {
                    dataList.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * 初始化好dataList
     * 1.添加值
     * 2.添加星期名称
     * 3.添加日期，并判断是否为当前日期、如果是,且是工作日,就将日期设置为默认选中
     * 4.添加空视图
     */
    private void initDataList(List<TeacherMonthAttendanceListBean.DataBean> dataList, int checkedPosition) {
        //加入星期日到星期六,固定的
        addWeekName();
        //加入第一行前面的空数据
        addFrontEmptyDay(dataList.get(0).getAttenceDate().substring(0, 7) + "-01");

        //加入每天的日期
        String todayDate = DateUtil.getDateNow();
        // The month comes from the first seven characters of the first record's attenceDate, so
        // records must use "yyyy-MM-dd" and share that month; records of other months are never
        // matched below.
        String downloadYearMonth = dataList.get(0).getAttenceDate().substring(0, 7);
        int monthDays = DateUtil.getMonthDays(downloadYearMonth);
        boolean hasCheckedToday = false;
        for (int day = 1; day <= monthDays; day++) {
            // Days under 10 are zero-padded to match the record format, e.g. day 5 becomes
            // "yyyy-MM-05".
            String dateStr = downloadYearMonth + "-" + (day < 10 ? "0" + day : day);
            TeacherMonthAttendanceListBean.DataBean dayBean = getDateBean(dataList, dateStr);
            // A day without a record gets a fresh "2" cell, which ignores taps.
            if (dayBean == null) {
                dayBean = new TeacherMonthAttendanceListBean.DataBean();
                dayBean.setCheck(false);
                dayBean.setAttenceWeekend("2");
            } else {
                // The caller's own record object goes into the grid, so its check, dateName and
                // type are changed in place; today is checked only when its attenceWeekend is "1".
                if (todayDate.equals(dayBean.getAttenceDate()) && "1".equals(dayBean.getAttenceWeekend())) {
                    dayBean.setCheck(true);
                    hasCheckedToday = true;
                } else {
                    dayBean.setCheck(false);
                }
            }

            dayBean.setDateName(String.valueOf(day));
            dayBean.setType(DataBean.TYPE_DATE);
            this.dataList.add(dayBean);
        }
        // 今天未选中时，默认选中第一个工作日
        if (!hasCheckedToday) {
            // Week names and blanks all carry "2", so this finds the earliest "1" day; if there is
            // none, nothing is checked.
            for (TeacherMonthAttendanceListBean.DataBean item : this.dataList) {
                if ("1".equals(item.getAttenceWeekend())) {
                    item.setCheck(true);
                    break;
                }
            }
        }

        //加入最后一行后面的空数据
        addLastEmptyDay(downloadYearMonth + "-" + monthDays);

        // Runs after the default choice, so a saved position wins over today or the first "1" day.
        if (checkedPosition >= 0) {
            for (int i = 0; i < this.dataList.size(); i++) {

                if (i == checkedPosition) {
                    this.dataList.get(i).setCheck(true);
                } else {
                    this.dataList.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * Linear search for the first record whose attenceDate equals the key, or null; of duplicate
     * dates only the first is used.
     */
    private TeacherMonthAttendanceListBean.DataBean getDateBean(List<TeacherMonthAttendanceListBean.DataBean> rawList, String currCheckDateStr) {

        for (TeacherMonthAttendanceListBean.DataBean rawItem : rawList) {
            if (TextUtils.equals(rawItem.getAttenceDate(), currCheckDateStr)) {
                return rawItem;
            }
        }
        return null;
    }

    /**
     * Labels run from 日 to 六, fixing the column order that the leading and trailing blank counts
     * must follow.
     */
    private void addWeekName() {
        for (int week = 0; week < 7; week++) {
            DataBean weekBean = new DataBean();
            weekBean.setType(DataBean.TYPE_WEEK_NAME);
            weekBean.setCheck(false);
            weekBean.setAttenceWeekend("2");
            switch (week) {
                case 0:
                    weekBean.setDateName("日");
                    break;

                case 1:
                    weekBean.setDateName("一");
                    break;

                case 2:
                    weekBean.setDateName("二");
                    break;
                case 3:
                    weekBean.setDateName("三");
                    break;
                case 4:
                    weekBean.setDateName("四");
                    break;
                case 5:
                    weekBean.setDateName("五");
                    break;
                case 6:
                    weekBean.setDateName("六");
                    break;
                default:
            }
            this.dataList.add(weekBean);
        }
    }

    private void addFrontEmptyDay(String firstDayStr) {
        // Adds getWeek minus one blanks; e.g. a result of 4 gives 3 blanks, putting day 1 at index
        // 10 after the seven labels, so getWeek must count 1 for the first column through 7 for
        // the last.
        int firstDayOfWeek = DateUtil.getWeek(firstDayStr);
        for (int i = 1; i < firstDayOfWeek; i++) {
            TeacherMonthAttendanceListBean.DataBean fakeDay = new TeacherMonthAttendanceListBean.DataBean();
            fakeDay.setType(DataBean.TYPE_EMPTY);
            fakeDay.setCheck(false);
            fakeDay.setDateName("");
            fakeDay.setAttenceWeekend("2");
            this.dataList.add(fakeDay);
        }
    }

    private void addLastEmptyDay(String lastDayStr) {
        int lastDayOfWeek = DateUtil.getWeek(lastDayStr);
        // Fills the last row to seven cells: a result of 7 adds none and 3 adds 4, keeping the
        // total a multiple of seven.
        for (int i = 0; i < 7 - lastDayOfWeek; i++) {
            TeacherMonthAttendanceListBean.DataBean fakeDay = new TeacherMonthAttendanceListBean.DataBean();
            fakeDay.setType(DataBean.TYPE_EMPTY);
            fakeDay.setCheck(false);
            fakeDay.setDateName("");
            fakeDay.setAttenceWeekend("2");
            this.dataList.add(fakeDay);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_month_attendance, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final TeacherMonthAttendanceListBean.DataBean attendanceBean = dataList.get(position);
        final int type = attendanceBean.getType();
        holder.tvDate.setText(attendanceBean.getDateName());
        // Text colour and dot visibility are set for every cell so a recycled holder does not keep
        // the previous cell's look; the dot image is chosen only for "1" date cells below.
        if ("2".equals(attendanceBean.getAttenceWeekend())) {
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.button_select));
            holder.ivState.setVisibility(View.GONE);
        } else {
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.msg_tittle));
            holder.ivState.setVisibility(View.VISIBLE);
        }
        if (DataBean.TYPE_WEEK_NAME == type) {
            holder.tvDate.setBackgroundResource(R.color.white);
        } else if (DataBean.TYPE_EMPTY == type) {
            holder.tvDate.setBackgroundResource(R.color.white);
        } else if (DataBean.TYPE_DATE == type) {
            if ("1".equals(attendanceBean.getAttenceWeekend())) {
                if (attendanceBean.isCheck()) {
                    holder.tvDate.setBackgroundResource(R.drawable.shape_circle_orange);
                    // The checked cell reports itself whenever it binds, so the listener also
                    // hears of the default or restored choice after setDatas and again after each
                    // itemClick refresh.
                    if (onDateClickListener != null) {
                        onDateClickListener.onDateClick(position, attendanceBean);
                    }
                } else {
                    holder.tvDate.setBackgroundResource(R.color.white);
                }
                if (checkState(attendanceBean.getSsStatus(), attendanceBean.getSxStatus(), attendanceBean.getXsStatus(), attendanceBean.getXxStatus())) {
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.msg_tittle));
                    holder.ivState.setImageResource(R.drawable.shape_green_point);
                } else {
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.textred));
                    holder.ivState.setImageResource(R.drawable.shape_orange_point);
                }
            }
        }
        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "1" date cells react, and only with a listener set; the captured position
                // stays current because itemClick rebinds every cell.
                if ("1".equals(attendanceBean.getAttenceWeekend())) {
                    if (DataBean.TYPE_DATE == type) {
                        if (onDateClickListener != null) {
                            itemClick(position);
                            onDateClickListener.onDateClick(position, dataList.get(position));
                        }
                    }
                }

            }
        });
    }

    /**
     * Keeps one checked cell: the tapped index is checked, all others cleared, then the whole grid
     * rebinds.
     */
    private void itemClick(int checkedPosition) {
        for (int i = 0; i < this.dataList.size(); i++) {

            if (checkedPosition == i) {
                this.dataList.get(i).setCheck(true);
            } else {
                this.dataList.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 判断4种记录是否都正常，均出现 1  4  7  8，显示绿色，否则显示橘色
     */
    private boolean checkState(String ssStatus, String sxStatus, String xsStatus, String xxStatus) {
        boolean isNormal = true;
        // Any missing status counts as abnormal before the code check.
        boolean isNullState = TextUtils.isEmpty(ssStatus) || TextUtils.isEmpty(sxStatus) || TextUtils.isEmpty(xsStatus) || TextUtils.isEmpty(xxStatus);
        if (isNullState) {
            return false;
        }
        String rightState = "1478";
        // contains tests substrings, so a status passes as one of the characters 1, 4, 7, 8 or an
        // in-order run such as "47"; "2" or "41" fails.
        if (rightState.contains(ssStatus) && rightState.contains(sxStatus) && rightState.contains(xsStatus) && rightState.contains(xxStatus)) {
            isNormal = true;
        } else {
            isNormal = false;
        }
        return isNormal;
    }

    /**
     * Holds the date text and state dot views of item_month_attendance.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private ImageView ivState;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvDate = itemView.findViewById(R.id.tv_date);
            this.ivState = itemView.findViewById(R.id.iv_state);
        }

    }

    /**
     * Receives the grid index and bean of the checked or tapped day.
     */
    public interface OnDateClickListener {
        void onDateClick(int position, TeacherMonthAttendanceListBean.DataBean data);
    }


}
