/*
 * Draws an approval process timeline in a RecyclerView, one row per task step, with connector
 * lines above and below, the step name wrapped into a badge, the assignee, start time, comment,
 * result state and a nested list of copy-send entries. setDatas and addDatas share the states
 * flag: when the last step's process state is "2", setDatas appends a blank TaskDetailVOListBean
 * and sets the flag to "2", and onBindViewHolder then draws that last row as an end marker. Both
 * methods remove that blank bean before deciding again. Each ViewHolder builds its own nested
 * copy-send adapter from this adapter's context.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.TaskDetailVOListBean;
import com.nordavik.school.common.config.Constant;
import com.nordavik.school.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetProcessMonitoringAdapter extends RecyclerView.Adapter<AssetProcessMonitoringAdapter.MyViewHolder> {
    
    private LayoutInflater layoutInflater;
    private List<TaskDetailVOListBean> datas;
    /**
     * Set to "2" only by setDatas, right after it appends the blank end bean, and "1" otherwise;
     * binding and both data methods rely on this pairing.
     */
    private String states;
    private Context context;
    
    public AssetProcessMonitoringAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.states = "1";
        this.datas = new ArrayList<>();
    }
    
    
    // 定义接口
    public interface OnItemClickListener {
        /**
         * Gets only the bound position, not the bean.
         */
        void onItemClick(int position);
    }
    
    // 接口实例
    private OnItemClickListener onItemClickListener;
    
    //  设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    /**
     * Drops the held context and the step list, then refreshes.
     */
    public void clearData() {
        context = null;
        datas = new ArrayList<>();
        states = "1";
        notifyDataSetChanged();
    }
    
    /**
     * 设置数据
     *
     * @param datas 数据集合
     */
    public void setDatas(List<TaskDetailVOListBean> datas) {
        // Keeps, and may append to, the caller's list. Passing the same list again drops the blank
        // bean first, so the end row is decided afresh.
        if (datas != null && datas == this.datas && "2".equals(states)) {
            // Removes the blank end bean that the previous call appended, so the check below looks
            // at the real last step again.
            datas.remove(datas.size() - 1);
        }
        this.datas = datas;
        states = "1";
        // A null or empty list leaves states at "1". Example: three steps whose third has process
        // state "2" give four rows, the fourth being the blank bean drawn as the end marker; any
        // other state on the third leaves three rows.
        if (this.datas != null && datas.size() > 0 && "2".equals(this.datas.get(datas.size() - 1).getProcessState())) {
            states = "2";
            this.datas.add(new TaskDetailVOListBean());//目的显示结束
        }
        
        notifyDataSetChanged();
    }
    
    /**
     * 追加数据
     *
     * @param datas 数据集合
     */
    public void addDatas(List<TaskDetailVOListBean> datas) {
        // Drops any blank end bean, appends, and decides the end row afresh as setDatas does.
        if ("2".equals(states)) {
            // Removing here and resetting states first makes setDatas below skip its own removal
            // branch, so the blank bean is dropped once, not twice.
            this.datas.remove(this.datas.size() - 1);
            states = "1";
        }
        this.datas.addAll(datas);
        // Passing the held list back into setDatas re-runs the end-row decision on the combined
        // steps.
        setDatas(this.datas);
    }
    
    public List<TaskDetailVOListBean> getList() {
        return datas;
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_processmonitoring, parent, false));
    }
    
    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
    
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Recycled holders may carry hidden connectors or the smaller badge font from an earlier
        // row, so both are reset before each bind.
        holder.v_up.setVisibility(View.VISIBLE);
        holder.v_down.setVisibility(View.VISIBLE);
        holder.tv_approval.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        // The end marker applies only to the last position and only while states is "2", which
        // setDatas pairs with the appended blank bean.
        if (states != null && states.equals("2") && position == datas.size() - 1) {
            holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
            holder.ll_states.setVisibility(View.GONE);
            holder.tv_approval.setText("结束");
        } else {
            holder.ll_states.setVisibility(View.VISIBLE);
            holder.tv_name.setText(datas.get(position).getAssigneeName());
            holder.tv_time.setText(datas.get(position).getStartTime());
            String name = datas.get(position).getName();
            int length = datas.get(position).getName().length();
            // Names over six characters go on three lines at a smaller size, e.g. an
            // eight-character name splits 3, 3 and 2; names of three to six characters split after
            // the second character, e.g. five as 2 and 3; one or two characters stay on one line.
            if (length > 6) {
                holder.tv_approval.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
                holder.tv_approval.setText(name.substring(0, 3) + "\n" + name.substring(3, 6) + "\n" + name.substring(6, name.length()));
            } else if (length > 2) {
                holder.tv_approval.setText(name.substring(0, 2) + "\n" + name.substring(2, datas.get(position).getName().length()));
            } else {
                holder.tv_approval.setText(datas.get(position).getName());
            }
            
            //意见
            if (!TextUtils.isEmpty(datas.get(position).getComment())) {
                holder.tv_idea.setVisibility(View.VISIBLE);
                holder.tv_idea.setText(datas.get(position).getComment());
            } else {
                holder.tv_idea.setVisibility(View.GONE);
            }
            // The first step is the initiator: no line above it, no copy-send list, and its
            // elapsed time runs from its start time to the current time via
            // StringUtils.getTimeExpend.
            if (position == 0) {
                holder.v_up.setVisibility(View.INVISIBLE);
                holder.llCopySend.setVisibility(View.GONE);
                holder.tv_processResults.setText("发起人");
                holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.button_select));
                holder.iv_type.setImageResource(R.mipmap.icon_agree);
                holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                holder.tv_length.setText("已经发出" + StringUtils.getTimeExpend(datas.get(position).getStartTime(), StringUtils.getCurrentTime()));
            } else {
                // An empty result means still waiting, with a purple badge and elapsed waiting
                // time; "0" gives the overrule icon; any other value gives the agree icon. The
                // blocks after this one can overwrite that choice, so their order matters.
                String result = datas.get(position).getResult();
                if (TextUtils.isEmpty(result)) {
                    holder.tv_processResults.setText("审批中...");
                    holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.save));
                    holder.iv_type.setImageResource(R.mipmap.icon_waiting);
                    holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerpurple);
                    holder.tv_length.setText("已等待" + StringUtils.getTimeExpend(datas.get(position).getStartTime(), StringUtils.getCurrentTime()));
                } else {
                    if ("0".equals(result)) {
                        holder.tv_processResults.setText("驳回");
                        holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.colorred));
                        holder.iv_type.setImageResource(R.mipmap.icon_overrule);
                        holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                        holder.tv_length.setText(StringUtils.getTimeExpend(datas.get(position).getStartTime(), StringUtils.getCurrentTime()));
                    } else {
                        holder.tv_processResults.setText("同意");
                        holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.colorpurple));
                        holder.iv_type.setImageResource(R.mipmap.icon_agree);
                        holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                        holder.tv_length.setText(StringUtils.getTimeExpend(datas.get(position).getStartTime(), StringUtils.getCurrentTime()));
                    }
                }
                
                //实验室预约、实验室退还：result 为 3 时显示驳回
                if ("3".equals(result) && ("实验室预约".equals(datas.get(0).getName()) || "实验室退还".equals(datas.get(0).getName()))) {
                    holder.tv_processResults.setText("驳回");
                    holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.colorred));
                    holder.iv_type.setImageResource(R.mipmap.icon_overrule);
                    holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                    holder.tv_length.setText(StringUtils.getTimeExpend(datas.get(position).getStartTime(), StringUtils.getCurrentTime()));
                }
                
                // For step names that Constant.inWorkFlowApproveType accepts, the state depends on
                // position: the last row gets the waiting icon and purple badge, a row followed by
                // a step with an empty name gets the agree icon with no elapsed time, and any
                // other row gets the agree icon.
                if (Constant.inWorkFlowApproveType(datas.get(position).getName())) {
                    if (position == datas.size() - 1) {
                        holder.tv_processResults.setText("发起中");
                        holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.save));
                        holder.iv_type.setImageResource(R.mipmap.icon_waiting);
                        holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerpurple);
                    } else {
                        if (datas.size() > position + 1 && TextUtils.isEmpty(datas.get(position + 1).getName())) {
                            holder.tv_processResults.setText("结束发起");
                            holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.button_select));
                            holder.iv_type.setImageResource(R.mipmap.icon_agree);
                            holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                            holder.tv_length.setText("");
                        } else {
                            holder.tv_processResults.setText("发起申请");
                            holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.button_select));
                            holder.iv_type.setImageResource(R.mipmap.icon_agree);
                            holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                        }
                    }
                }
                
                //处理会签，或签自动处理的未处理状态
                if ("deleted".equals(datas.get(position).getDeleteReason())) {
                    holder.tv_processResults.setText("或签系统已自动处理");
                    holder.tv_processResults.setTextColor(context.getResources().getColor(R.color.button_select));
                    holder.iv_type.setImageResource(R.mipmap.icon_agree);
                    holder.tv_approval.setBackgroundResource(R.drawable.shape_cornerhui);
                    holder.tv_time.setText("");
                    holder.tv_length.setText("");
                }
                
                // 抄送
                if (datas.get(position)
                         .getProcessShareVoList() != null && datas.get(position).getProcessShareVoList().size() > 0) {
                    holder.llCopySend.setVisibility(View.VISIBLE);
                    holder.copySendAdapter.setDatas(datas.get(position).getProcessShareVoList());
                } else {
                    holder.llCopySend.setVisibility(View.GONE);
                }
            }
        }
        // The last row, the end marker included, has no connector line below it.
        if (position == datas.size() - 1) {
            holder.v_down.setVisibility(View.INVISIBLE);
        }
        if (onItemClickListener != null) {
            holder.ll_processmonitoring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }
    
    // 自定义布局获取控件
    class MyViewHolder extends RecyclerView.ViewHolder {
        
        LinearLayout ll_processmonitoring;
        LinearLayout ll_states;
        TextView tv_approval;
        ImageView iv_type;
        TextView tv_name;
        TextView tv_time;
        TextView tv_idea;
        TextView tv_processResults;
        TextView tv_length;
        View v_up;
        View v_down;
        
        // 抄送
        LinearLayout llCopySend;                    // 抄送显示隐藏
        RecyclerView rcvCopySend;                // 抄送，列表
        CopySendListAdapter copySendAdapter;    // 抄送列表 adapter
        
        public MyViewHolder(View view) {
            super(view);
            ll_processmonitoring = (LinearLayout) view.findViewById(R.id.ll_processmonitoring);
            ll_states = (LinearLayout) view.findViewById(R.id.ll_states);
            tv_approval = (TextView) view.findViewById(R.id.tv_approval);
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_idea = (TextView) view.findViewById(R.id.tv_idea);
            tv_processResults = (TextView) view.findViewById(R.id.tv_processResults);
            tv_length = (TextView) view.findViewById(R.id.tv_length);
            v_up = view.findViewById(R.id.v_up);
            v_down = view.findViewById(R.id.v_down);
            
            // 抄送
            llCopySend = (LinearLayout) view.findViewById(R.id.ll_copy_send);
            rcvCopySend = (RecyclerView) view.findViewById(R.id.rcv_copy_send);
            // Uses the enclosing adapter's context; each holder gets its own copy-send adapter,
            // which later binds refill through setDatas.
            copySendAdapter = new CopySendListAdapter(context);
            
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rcvCopySend.setLayoutManager(manager);
            rcvCopySend.setAdapter(copySendAdapter);
        }
    }
}
