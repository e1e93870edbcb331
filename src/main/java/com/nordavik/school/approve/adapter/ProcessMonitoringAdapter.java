/*
 * Renders the steps of an approval process as a vertical timeline in a RecyclerView. The first row
 * is always drawn as the initiator. Other rows show an agree or reject result (state "1") or a
 * pending wait time (state "2"). When the states value passed to setDatas is "2", the held list
 * carries one extra empty row at its tail, drawn as an end marker. clearData, setDatas and
 * addDatas all keep that marker last. A pending row can show a push button, and its taps are
 * reported through OnItemClickListener as the row's current adapter position.
 */
package com.nordavik.school.approve.adapter;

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
import com.nordavik.school.approve.bean.ProcessMonitoringBean;
import com.nordavik.school.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProcessMonitoringAdapter extends RecyclerView.Adapter<ProcessMonitoringAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holds the second argument of the last setDatas call. The value "2" means the last list
     * element is the synthetic end row. It is null after clearData, so the next setDatas will not
     * strip a row.
     */
    private String states;
    /**
     * Fixed at construction; when true, pending (state "2") rows show the push button.
     */
    private boolean iStart;
    public ProcessMonitoringAdapter(Context context,boolean iStart) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
        this.iStart=iStart;
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<ProcessMonitoringBean.DataBean.RowsBean> datas;

    public void clearData() {
        // A new list is assigned rather than clearing the old one, so a list previously handed to
        // setDatas keeps its rows, including any end row.
        this.datas = new ArrayList<>();
        this.states = null;
        this.notifyDataSetChanged();
    }

    /**
     * When states is "2", an empty RowsBean is appended to the passed list itself, so the caller's
     * list and getList() both gain that row. Calling again with the same list drops that row first.
     */
    public void setDatas(List<ProcessMonitoringBean.DataBean.RowsBean> datas,String states) {
        // The trailing row is removed only when the same list instance comes back and the previous
        // state was "2". For example, getList() holds 3 rows plus the end row (size 4). Calling
        // setDatas(getList(), "2") removes index 3 and then appends a new end row, so the size
        // stays 4 instead of growing to 5. A different list instance is never trimmed.
        if (datas == this.datas && "2".equals(this.states)) {
            datas.remove(datas.size() - 1);
        }
        this.states=states;
        this.datas = datas;
        if(this.states!=null && this.states.equals("2")){
            datas.add(new ProcessMonitoringBean.DataBean.RowsBean());
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is held now. Before any setDatas call, that is the empty list made
     * in the constructor. In state "2" the rows go in before the end row.
     */
    public void addDatas(List<ProcessMonitoringBean.DataBean.RowsBean> datas) {
        // The insert index keeps the end row last. With 3 rows plus the end row (size 4) in state
        // "2", adding 2 rows inserts them at index 3, and the end row moves to index 5. In any
        // other state the rows are appended at the tail.
        this.datas.addAll("2".equals(states) ? this.datas.size() - 1 : this.datas.size(), datas);
        this.notifyDataSetChanged();
    }

    public List<ProcessMonitoringBean.DataBean.RowsBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_processmonitoring, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Holders are recycled, so the connector lines and push button are reset before each
            // bind; an earlier bind may have hidden or shown them.
            holder.v_up.setVisibility(View.VISIBLE);
            holder.v_down.setVisibility(View.VISIBLE);
            holder.tvPush.setVisibility(View.GONE);
        // The end row is an empty RowsBean, so this branch touches none of its getters and hides
        // the whole status block.
        if (states!=null && states.equals("2") && position==datas.size()-1){
            holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
            holder.ll_states.setVisibility(View.GONE);
            holder.tv_approval.setText("结束");
        }else {
            holder.ll_states.setVisibility(View.VISIBLE);
            holder.tv_name.setText(datas.get(position).getStaffName());
            holder.tv_time.setText(datas.get(position).getTaskCreateTime());
            String stepName= datas.get(position).getStepName();
            // Names of 4 or more characters (length/2 >= 2) are split after the second character.
            // For example, "ABCDE" is shown as "AB" on one line and "CDE" on the next. A
            // 3-character name gives 3/2 = 1 and is shown unchanged.
            if((datas.get(position).getStepName().length()/2)>=2){
                holder.tv_approval.setText(stepName.substring(0,2)+"\n"+stepName.substring(2, datas.get(position).getStepName().length()));
            }else {
                holder.tv_approval.setText(datas.get(position).getStepName());
            }
            // The opinion text view is shown only when the processing result is non-empty, and
            // hidden otherwise so a recycled holder does not keep an older opinion.
            if (!TextUtils.isEmpty(datas.get(position).getProcessResults())) {
                holder.tv_idea.setVisibility(View.VISIBLE);
                holder.tv_idea.setText(datas.get(position).getProcessResults());
            } else {
                holder.tv_idea.setVisibility(View.GONE);
            }
            // Position 0 is treated as the initiator whatever its state. Its top connector is
            // hidden, and the elapsed time runs from task creation to now.
            if (position==0){
                holder.v_up.setVisibility(View.INVISIBLE);
                holder.tv_processResults.setText("发起人");
                holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.button_select));
                holder.iv_type.setImageResource(R.mipmap.icon_agree);
                holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                holder.tv_length.setText("已经发出"+StringUtils.getTimeExpend(datas.get(position).getTaskCreateTime(),StringUtils.getCurrentTime()));
            }else if ("1".equals(datas.get(position).getState())){//同意或是不同意
                if ("1".equals(datas.get(position).getProcessState())) {
                    holder.tv_processResults.setText("同意");
                    holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.colorpurple));
                    holder.iv_type.setImageResource(R.mipmap.icon_agree);
                } else if ("2".equals(datas.get(position).getProcessState())) {
                    holder.tv_processResults.setText("驳回");
                    holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.colorred));
                    holder.iv_type.setImageResource(R.mipmap.icon_overrule);
                }
                holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                holder.tv_length.setText(StringUtils.getTimeExpend(datas.get(position).getTaskUpdateTime(),StringUtils.getCurrentTime()));
            }else if ("2".equals(datas.get(position).getState())){//审批中
                holder.tv_processResults.setText("审批中...");
                holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.save));
                holder.iv_type.setImageResource(R.mipmap.icon_waiting);
                holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerpurple);
                holder.tv_length.setText("已等待"+StringUtils.getTimeExpend(datas.get(position).getTaskCreateTime(),StringUtils.getCurrentTime()));
                if (iStart){//允许推送的前提
                    holder.tvPush.setVisibility(View.VISIBLE);
                }
            }
        }

        // The last row, including the end row, hides the bottom connector so the timeline stops
        // there.
        if (position==datas.size()-1){
            holder.v_down.setVisibility(View.INVISIBLE);
        }
        //推送
        if(onItemClickListener!=null){
            //添加点击事件
            holder.tvPush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at click time, so the reported index matches
                    // the row's current position even if rows moved after binding.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }

    }

    /**
     * Receives the adapter position of the row whose push button was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_processmonitoring;//头部
        TextView tv_approval;//审批主题
        ImageView iv_type;//审批类型
        TextView tv_name,tv_time;//姓名时间
        TextView tv_idea;//意见
        TextView tvPush;//推送按钮
        LinearLayout ll_states;//审批状态
        TextView tv_processResults;
        TextView tv_length;
        View v_up;
        View v_down;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.ll_processmonitoring = (LinearLayout) itemView.findViewById(R.id.ll_processmonitoring);
            this.ll_states = (LinearLayout) itemView.findViewById(R.id.ll_states);
            this.tv_approval = (TextView) itemView.findViewById(R.id.tv_approval);
            this.iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.tv_idea = (TextView) itemView.findViewById(R.id.tv_idea);
            this.tvPush = (TextView) itemView.findViewById(R.id.tv_push);
            this.tv_processResults = (TextView) itemView.findViewById(R.id.tv_processResults);
            this.tv_length = (TextView) itemView.findViewById(R.id.tv_length);
            this.v_up = itemView.findViewById(R.id.v_up);
            this.v_down = itemView.findViewById(R.id.v_down);
        }
    }

}
