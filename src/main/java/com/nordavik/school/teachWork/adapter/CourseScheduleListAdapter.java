/*
 * Fills a timetable grid from a flat list, one cell per item, using a teacher or a student layout
 * chosen at construction. A cell whose course matches the item daySize positions earlier hides its
 * labels. As a result, a run of identical cells shows text only in its first cell. Cell colours
 * come from each item's colour string.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.CourseScheduleListPage;

import java.util.List;

public class CourseScheduleListAdapter extends RecyclerView.Adapter<CourseScheduleListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<CourseScheduleListPage.DataBean.CourseScheduleListBean> dataList;
    private boolean isTeacher = false;
    /**
     * Distance back to the compared cell. With daySize 5, position 7 is compared with position 2.
     */
    private int daySize = 0;

    public CourseScheduleListAdapter(Context context, List<CourseScheduleListPage.DataBean.CourseScheduleListBean> dataList, boolean isTeacher, int daySize) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.isTeacher = isTeacher;
        this.dataList = dataList;
        this.daySize = daySize;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_course_schedule_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        CourseScheduleListPage.DataBean.CourseScheduleListBean bean = dataList.get(position);
        // Parsed with Color.parseColor, so the string must be in a form it accepts, such as
        // "#RRGGBB".
        holder.llItem.setBackgroundColor(Color.parseColor(bean.getColor()));
        // Cells without a course hide both layouts and show only the background colour.
        if (!bean.isHasCourse()) {
            holder.tvStuName.setVisibility(View.GONE);
            holder.llTeacher.setVisibility(View.GONE);
        } else {
            if (isTeacher) {
                //老师课程表
                holder.tvStuName.setVisibility(View.GONE);
                holder.llTeacher.setVisibility(View.VISIBLE);

                // Made visible again on every bind, because a recycled holder may have had them
                // hidden by the comparison below.
                holder.tvTecClass.setVisibility(View.VISIBLE);
                holder.tvTecName.setVisibility(View.VISIBLE);

                // Shows teacherId with every "中" and "年级" removed, followed by classCourseId.
                holder.tvTecClass.setText(bean.getTeacherId().replaceAll("中", "").replaceAll("年级", "") + bean.getClassCourseId());

                holder.tvTecName.setText(bean.getKcmc());

                // Hides both teacher labels when teacherId, classCourseId and kcmc all equal those
                // of the item daySize positions earlier. Positions below daySize have nothing to
                // compare with, so they always show their text. These getters must not return null
                // here.
                if (position >= daySize) {
                    CourseScheduleListPage.DataBean.CourseScheduleListBean upBean = dataList.get(position - daySize);
                    if (bean.getTeacherId().equals(upBean.getTeacherId())
                            && bean.getClassCourseId().equals(upBean.getClassCourseId())
                            && bean.getKcmc().equals(upBean.getKcmc())) {
                        holder.tvTecClass.setVisibility(View.GONE);
                        holder.tvTecName.setVisibility(View.GONE);
                    }
                }

            } else {
                //学生课程表
                holder.tvStuName.setVisibility(View.VISIBLE);
                holder.llTeacher.setVisibility(View.GONE);
                holder.tvStuName.setVisibility(View.VISIBLE);
                holder.tvStuName.setText(bean.getKcmc());

                // Student cells compare only kcmc with the item daySize positions earlier.
                if (position >= daySize) {
                    CourseScheduleListPage.DataBean.CourseScheduleListBean upBean = dataList.get(position - daySize);
                    if (bean.getKcmc().equals(upBean.getKcmc())) {
                        holder.tvStuName.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llItem;
        TextView tvStuName;
        LinearLayout llTeacher;
        TextView tvTecClass, tvTecName;

        public MyViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvStuName = itemView.findViewById(R.id.tv_stu_name);
            llTeacher = itemView.findViewById(R.id.ll_teacher);

            tvTecClass = itemView.findViewById(R.id.tv_tec_class);
            tvTecName = itemView.findViewById(R.id.tv_tec_name);
        }
    }
}
