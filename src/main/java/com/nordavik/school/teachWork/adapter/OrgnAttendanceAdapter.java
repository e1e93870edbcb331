/*
 * Lists students for an organisation's attendance in one of two modes, chosen once in the
 * constructor. With isAttendance true, each row has a checkbox whose state is written straight
 * back into the bean, so the caller reads the selection from the same list it passed in. Otherwise
 * each row shows the stored attendance state: an "update" text for unrecorded students, which
 * calls onUpdateState when tapped, or a status icon for recorded ones.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.OrgnAttendanceBean;

import java.util.List;

public class OrgnAttendanceAdapter extends RecyclerView.Adapter<OrgnAttendanceAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime. Each bind shows either the checkbox area or the state area
     * and hides the other.
     */
    private boolean isAttendance;
    private List<OrgnAttendanceBean.DataBean> dataList;

    public OrgnAttendanceAdapter(Context mContext,boolean isAttendance,List<OrgnAttendanceBean.DataBean> dataList) {
        layoutInflater = LayoutInflater.from(mContext);
        this.mContext=mContext;
        this.isAttendance=isAttendance;
        // The caller's list is kept as is and also receives the checkbox changes. A null list
        // gives zero rows.
        this.dataList=dataList;
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public interface OnItemClickListener {
        void onUpdateState(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_orgn_attendance, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        OrgnAttendanceBean.DataBean bean = dataList.get(position);
        // Row numbers start at 1, so position 0 shows "1".
        holder.tvNum.setText(String.valueOf(position+1));//序号
        holder.tvName.setText(bean.getXm());
        // Only "1" shows the male label. Any other value, including null, shows the female label.
        holder.tvSex.setText("1".equals(bean.getSexType()) ? "男" : "女");
        if (isAttendance) {
            // The class text is built from different bean fields in each mode: getNj and getBj
            // here, getGradeName and getClassName in state mode.
            holder.tvClass.setText(bean.getNj() + bean.getBj());
            // The checkbox is set from the bean on every bind, so a recycled row shows this
            // student's selection and not the previous one's.
            holder.cbSelect.setChecked(bean.isCheck());
            holder.rlSelect.setVisibility(View.VISIBLE);
            holder.rlState.setVisibility(View.GONE);
            holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes to the entry at the holder's current position, so the new state goes
                    // to the student now shown in this row.
                    dataList.get(holder.getAdapterPosition()).setCheck(isChecked);
                }
            });
        } else {
            holder.tvClass.setText(bean.getGradeName() + bean.getClassName());
            holder.rlSelect.setVisibility(View.GONE);
            holder.rlState.setVisibility(View.VISIBLE);
            if ("0".equals(bean.getAttenceType())) {
                holder.ivState.setVisibility(View.GONE);
                holder.tvUpdate.setVisibility(View.VISIBLE);
                // The text turns red only when getIsCard is "1". Otherwise it uses the
                // button_select colour.
                if ("1".equals(bean.getIsCard())) {
                    holder.tvUpdate.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                    holder.tvUpdate.setTextColor(mContext.getResources().getColor(R.color.button_select));
                }
                holder.tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            // The listener gets the current adapter position. It is checked at tap
                            // time, so it can be set after the rows are bound.
                            listener.onUpdateState(holder.getAdapterPosition());
                        }
                    }
                });
            } else {
                holder.ivState.setVisibility(View.VISIBLE);
                holder.tvUpdate.setVisibility(View.GONE);
                if ("2".equals(bean.getAttenceType())) {//考勤类型：0未考勤，1卡未考勤，2已考勤
                    holder.ivState.setImageResource(R.mipmap.checked);
                } else {
                    holder.ivState.setImageResource(R.mipmap.icon_checked_red);
                }
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvNum, tvName, tvClass, tvSex;
        RelativeLayout rlSelect, rlState;
        CheckBox cbSelect;
        TextView tvUpdate;
        ImageView ivState;

        public MyViewHolder(View v) {
            super(v);
            llItem=v.findViewById(R.id.ll_item);
            tvNum = v.findViewById(R.id.tv_num);
            tvName = v.findViewById(R.id.tv_name);
            tvClass = v.findViewById(R.id.tv_class);
            tvSex = v.findViewById(R.id.tv_sex);
            rlSelect = v.findViewById(R.id.rl_select);
            cbSelect = v.findViewById(R.id.cb_select);
            rlState = v.findViewById(R.id.rl_state);
            tvUpdate = v.findViewById(R.id.tv_update);
            ivState = v.findViewById(R.id.iv_state);
        }
    }

}
