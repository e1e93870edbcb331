/*
 * Renders one day's attendance as a vertical timeline of punch slots: morning check-in and
 * check-out, then afternoon check-in and check-out. setDatas replaces the rows. Binding picks the
 * slot label and timeline ends from each record's type, then the status badge, punch time and
 * action area from its state code. Tapping the action area of a late, early, missing or rejected
 * record asks the listener to open a correction or make-up request. The listener receives the
 * type, the request kind, the date joined with the scheduled time, and the record id.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.DayAttendanceBean;

import java.util.ArrayList;
import java.util.List;

public class DayAttendanceAdapter extends RecyclerView.Adapter<DayAttendanceAdapter.MyViewHolder> {
    private List<DayAttendanceBean> dataList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Receives correction and make-up requests; while it is unset, taps on the action area do
     * nothing.
     */
    private OnApplyClickListener onApplyClickListener;

    public DayAttendanceAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    public void setOnApplyClickListener(OnApplyClickListener onApplyClickListener) {
        this.onApplyClickListener = onApplyClickListener;
    }

    /**
     * The incoming list is copied into the adapter's own list, so the caller's list is not kept. A
     * null or empty argument simply leaves no rows.
     */
    public void setDatas(List<DayAttendanceBean> datas) {
        dataList.clear();
        if (datas != null && datas.size() > 0) {
            dataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_day_attendance, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DayAttendanceBean dayAttendanceBean = dataList.get(position);
        // Type 1 is the first slot and type 4 the last, so the connector above the first row and
        // the one below the last are hidden to cap the timeline; types 2 and 3 show both. Only
        // these four types set the lines and the scheduled-time label.
        int type = dayAttendanceBean.getType();
        if (1 == type) {
            holder.vTopLine.setVisibility(View.INVISIBLE);
            holder.vBottomLine.setVisibility(View.VISIBLE);
            holder.tvShouldCard.setText("上午签到：" + dayAttendanceBean.getShouldCardTime());
        } else if (2 == type) {
            holder.vTopLine.setVisibility(View.VISIBLE);
            holder.vBottomLine.setVisibility(View.VISIBLE);
            holder.tvShouldCard.setText("上午签退：" + dayAttendanceBean.getShouldCardTime());
        } else if (3 == type) {
            holder.vTopLine.setVisibility(View.VISIBLE);
            holder.vBottomLine.setVisibility(View.VISIBLE);
            holder.tvShouldCard.setText("下午签到：" + dayAttendanceBean.getShouldCardTime());
        } else if (4 == type) {
            holder.vTopLine.setVisibility(View.VISIBLE);
            holder.vBottomLine.setVisibility(View.INVISIBLE);
            holder.tvShouldCard.setText("下午签退：" + dayAttendanceBean.getShouldCardTime());
        }
        // Holders are reused and the not-punched case hides the badge, so the badge is made
        // visible again before each state is applied.
        holder.tvCardState.setVisibility(View.VISIBLE);
        // The state must not be null, because switching on a null String throws
        // NullPointerException. A state not listed here leaves the punch time and action views as
        // the holder last showed them.
        switch (dayAttendanceBean.getState()) {
            case "":      // 未打卡
                holder.tvRealCard.setVisibility(View.VISIBLE);
                holder.tvRealCard.setText("打卡时间：");
                holder.tvCardState.setVisibility(View.GONE);
                holder.llAction.setVisibility(View.GONE);
                break;
            case "1":     // 正常
            // State 4 is shown exactly like state 1: a green normal badge, the actual punch time
            // and no action.
            case "4":
                holder.tvRealCard.setVisibility(View.VISIBLE);
                holder.tvRealCard.setText("打卡时间：" + dayAttendanceBean.getCardTime());
                holder.tvCardState.setText("正常");
                holder.tvCardState.setBackgroundResource(R.drawable.shape_corner_green);
                holder.llAction.setVisibility(View.GONE);
                break;
            case "2":    // 迟到或早退，可申请修正
                holder.tvRealCard.setVisibility(View.VISIBLE);
                holder.tvRealCard.setText("打卡时间：" + dayAttendanceBean.getCardTime());
                // For state 2 the badge depends on the slot: check-in slots 1 and 3 read late, and
                // check-out slots 2 and 4 read early leave.
                if (1 == type || 3 == type) {
                    holder.tvCardState.setText("迟到");
                } else {
                    holder.tvCardState.setText("早退");
                }
                holder.tvCardState.setBackgroundResource(R.drawable.shape_corner_orange);
                holder.llAction.setVisibility(View.VISIBLE);
                holder.tvAction.setText("申请修正");
                holder.ivActionState.setImageResource(R.mipmap.icon_blue_right);
                holder.tvActionState.setVisibility(View.GONE);
                break;
            case "3":    // 缺卡，可申请补卡
                holder.tvRealCard.setVisibility(View.GONE);
                holder.tvCardState.setText("缺卡");
                holder.tvCardState.setBackgroundResource(R.drawable.shape_corner_orange);
                holder.llAction.setVisibility(View.VISIBLE);
                holder.tvAction.setText("申请补卡");
                holder.ivActionState.setImageResource(R.mipmap.icon_blue_right);
                holder.tvActionState.setVisibility(View.GONE);
                break;
            case "5":    // 审核中
            case "6":    // 已驳回
                // Pending (5) and rejected (6) records differ only in the text under the action.
                // An empty card time shows the slot as missing with a make-up label; otherwise it
                // shows as late or early with a correction label.
                if (TextUtils.isEmpty(dayAttendanceBean.getCardTime())) {
                    holder.tvRealCard.setVisibility(View.GONE);
                    holder.tvCardState.setText("缺卡");
                    holder.tvAction.setText("补卡");
                } else {
                    holder.tvRealCard.setVisibility(View.VISIBLE);
                    holder.tvRealCard.setText("打卡时间：" + dayAttendanceBean.getCardTime());
                    holder.tvAction.setText("修正");
                    if (1 == type || 3 == type) {
                        holder.tvCardState.setText("迟到");
                    } else {
                        holder.tvCardState.setText("早退");
                    }
                }
                holder.tvCardState.setBackgroundResource(R.drawable.shape_corner_orange);
                holder.llAction.setVisibility(View.VISIBLE);
                // The dot replaces the arrow shown for states 2 and 3, and tvActionState becomes
                // visible to carry the request status.
                holder.ivActionState.setImageResource(R.drawable.shape_blue_point);
                holder.tvActionState.setVisibility(View.VISIBLE);
                if ("5".equals(dayAttendanceBean.getState())) {
                    holder.tvActionState.setText("审核中···");
                    holder.tvActionState.setTextColor(context.getResources().getColor(R.color.file));
                } else {
                    holder.tvActionState.setText("已驳回");
                    holder.tvActionState.setTextColor(context.getResources().getColor(R.color.textred));
                }
                break;
            case "7":    // 修正已审核
                holder.tvRealCard.setVisibility(View.VISIBLE);
                // Approved records show the scheduled time in place of the card time, together
                // with a green normal badge.
                holder.tvRealCard.setText("打卡时间：" + dayAttendanceBean.getShouldCardTime());
                holder.tvCardState.setText("正常");
                holder.tvCardState.setBackgroundResource(R.drawable.shape_corner_green);
                holder.llAction.setVisibility(View.VISIBLE);
                holder.tvAction.setText("修正");
                holder.ivActionState.setImageResource(R.drawable.shape_blue_point);
                holder.tvActionState.setVisibility(View.VISIBLE);
                holder.tvActionState.setText("已审核");
                holder.tvActionState.setTextColor(context.getResources().getColor(R.color.file));
                break;
            case "8":    // 补卡已审核
                holder.tvRealCard.setVisibility(View.VISIBLE);
                holder.tvRealCard.setText("打卡时间：" + dayAttendanceBean.getShouldCardTime());
                holder.tvCardState.setText("正常");
                holder.tvCardState.setBackgroundResource(R.drawable.shape_corner_green);
                holder.llAction.setVisibility(View.VISIBLE);
                holder.tvAction.setText("补卡");
                holder.ivActionState.setImageResource(R.drawable.shape_blue_point);
                holder.tvActionState.setVisibility(View.VISIBLE);
                holder.tvActionState.setText("已审核");
                holder.tvActionState.setTextColor(context.getResources().getColor(R.color.file));
                break;
        }

        holder.llAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "236".contains matches the single codes 2, 3 and 6, so pending and approved
                // states ignore taps. An empty state also passes this test but matches no branch
                // below, so nothing is sent. For example, a state 3 record with date D and
                // scheduled time 08:00 sends status "2" and "D 08:00". The type passed is the
                // value read at bind time.
                if (onApplyClickListener != null && "236".contains(dayAttendanceBean.getState())) {
                    if ("2".equals(dayAttendanceBean.getState())) {
                        onApplyClickListener.onApplyClick(type, "1", dayAttendanceBean.getDate() + " " + dayAttendanceBean.getShouldCardTime(), dayAttendanceBean.getRecordId());       // 修正
                    } else if ("3".equals(dayAttendanceBean.getState())) {
                        onApplyClickListener.onApplyClick(type, "2", dayAttendanceBean.getDate() + " " + dayAttendanceBean.getShouldCardTime(), dayAttendanceBean.getRecordId());       // 补卡
                    } else if ("6".equals(dayAttendanceBean.getState())) {      // 已驳回：无打卡时间则补卡，否则修正
                        // The rejected record is resubmitted as make-up (2) when it has no card
                        // time, otherwise as correction (1), matching the label shown at bind
                        // time.
                        if (TextUtils.isEmpty(dayAttendanceBean.getCardTime())) {
                            onApplyClickListener.onApplyClick(type, "2", dayAttendanceBean.getDate() + " " + dayAttendanceBean.getShouldCardTime(), dayAttendanceBean.getRecordId());       // 补卡
                        }else {
                            onApplyClickListener.onApplyClick(type, "1", dayAttendanceBean.getDate() + " " + dayAttendanceBean.getShouldCardTime(), dayAttendanceBean.getRecordId());       // 修正
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up every view once per holder, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View vTopLine;
        View vBottomLine;
        TextView tvShouldCard;
        TextView tvRealCard;
        TextView tvCardState;
        LinearLayout llAction;
        TextView tvAction;
        ImageView ivActionState;
        TextView tvActionState;

        public MyViewHolder(View itemView) {
            super(itemView);
            vTopLine = itemView.findViewById(R.id.v_top_line);
            vBottomLine = itemView.findViewById(R.id.v_bottom_line);
            tvShouldCard = itemView.findViewById(R.id.tv_should_card);
            tvRealCard = itemView.findViewById(R.id.tv_real_card);
            tvCardState = itemView.findViewById(R.id.tv_card_state);
            llAction = itemView.findViewById(R.id.ll_action);
            tvAction = itemView.findViewById(R.id.tv_action);
            ivActionState = itemView.findViewById(R.id.iv_action_state);
            tvActionState = itemView.findViewById(R.id.tv_action_state);
        }
    }

    public interface OnApplyClickListener {
        /**
         * @param type       1 上午签到 2 上午签退 3 下午签到 4 下午签退
         * @param status     1 为修正  2为补卡
         * @param shouldTime 应打卡时间
         * @param recordId   打卡记录id
         */
        void onApplyClick(int type, String status, String shouldTime, String recordId);
    }
}
