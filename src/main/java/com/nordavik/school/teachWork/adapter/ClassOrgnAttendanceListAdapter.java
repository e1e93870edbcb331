/*
 * Shows each student's attendance for a class activity in rows of
 * R.layout.item_class_orgn_attendance_list: student name, activity name, sign time and attendance
 * state. A row with no activity name shows the none marker in all three activity columns.
 * Otherwise the attendance type code picks the state text, with absent and late drawn in red. The
 * list is held by reference from the constructor and may be null, which shows no rows.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.ClassOrgnAttendanceBean;

import java.util.List;

//班级活动中学生的考勤记录
public class ClassOrgnAttendanceListAdapter extends RecyclerView.Adapter<ClassOrgnAttendanceListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<ClassOrgnAttendanceBean.DataBean.ResultBean> dataList;
    private Context mContext;

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvOrgnName, tvName, tvDate, tvState;

        public MyViewHolder(View view) {
            super(view);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            tvOrgnName = (TextView) view.findViewById(R.id.tv_orgn_name);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvState = (TextView) view.findViewById(R.id.tv_state);
        }
    }

    public ClassOrgnAttendanceListAdapter(Context context, List<ClassOrgnAttendanceBean.DataBean.ResultBean> list) {
        layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.dataList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_class_orgn_attendance_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList == null?0:dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ClassOrgnAttendanceBean.DataBean.ResultBean data = dataList.get(position);
        holder.tvName.setText(data.getXm());
        // Resets the state color on every bind before branching, because only the absent and late
        // cases set red and a reused holder would otherwise keep that color.
        holder.tvState.setTextColor(mContext.getResources().getColor(R.color.msg_tittle));
        // TextUtils.isEmpty treats null and "" alike, so either one gives the none marker in all
        // three fields and skips the type check.
        if (TextUtils.isEmpty(data.getAssociationName())) {
            //没有活动，没有考勤
            holder.tvOrgnName.setText("无");
            holder.tvDate.setText("无");
            holder.tvState.setText("无");
        } else {
            holder.tvOrgnName.setText(data.getAssociationName());
            holder.tvDate.setText(data.getSignTime());
            // Type "2" is present, "0" absent and "1" late, the last two in red. Any other value,
            // null included, shows not recorded in the default color.
            if ("2".equals(data.getAttenceType())) {
                holder.tvState.setText("到勤");
            } else if ("0".equals(data.getAttenceType())) {
                holder.tvState.setText("缺勤");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.red));
            } else if ("1".equals(data.getAttenceType())) {
                holder.tvState.setText("迟到");
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                holder.tvState.setText("未考勤");
            }
        }
    }

}
