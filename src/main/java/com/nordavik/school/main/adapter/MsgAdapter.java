package com.nordavik.school.main.adapter;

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
import com.nordavik.school.common.utils.BitmapUtils;
import com.nordavik.school.information.bean.NotificationAllListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per message category, with an optional unread-count badge.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<NotificationAllListBean.DataBean> datas;
    private Context context;

    public MsgAdapter(Context context){
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Drops only the context. The list is kept, so the item count does not change.
     */
    public void clearData(){
        this.context = null;
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference. addDatas appends to it, so it must be mutable and
     * non-null.
     */
    public void setDatas(List<NotificationAllListBean.DataBean> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    public void addDatas(List<NotificationAllListBean.DataBean> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<NotificationAllListBean.DataBean> getList(){
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_msg, parent,false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        holder.tv_time.setText(datas.get(position).getUpdateTime());
        holder.tv_description.setText(datas.get(position).getMessage());
        // The badge shows only for a count above zero. Empty, "0" or negative hides it. A
        // non-numeric count throws NumberFormatException during bind.
        if (!TextUtils.isEmpty(datas.get(position).getNum()) && (Integer.parseInt(datas.get(position).getNum()) > 0)){
            holder.tv_num.setText(datas.get(position).getNum());
            holder.tv_num.setVisibility(View.VISIBLE);
        }else {
            holder.tv_num.setVisibility(View.GONE);
        }
        // typeFirst codes "1" to "5" pick the label and icon. Other codes set nothing, so a
        // recycled row keeps its earlier content. A null typeFirst throws.
        if (datas.get(position).getTypeFirst().equals("1")){//消息通知
            holder.tv_name.setText("消息通知");
            // Every category passes the same 600 to getRoundedCornerBitmap, so all icons are
            // shaped alike.
            holder.iv_pic.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_notificationmsg)),600));
        }else if (datas.get(position).getTypeFirst().equals("2")){//学校新闻
            holder.tv_name.setText("学校新闻");
            holder.iv_pic.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_newsmsg)),600));
        }else if (datas.get(position).getTypeFirst().equals("3")){//审批通知
            holder.tv_name.setText("审批通知");
            holder.iv_pic.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_workmsg)),600));
        }else if (datas.get(position).getTypeFirst().equals("4")){//重点关注
            holder.tv_name.setText("重点关注");
            holder.iv_pic.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_attention_msg)),600));
        }else if (datas.get(position).getTypeFirst().equals("5")){//系统通知
            holder.tv_name.setText("系统通知");
            holder.iv_pic.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_system_msg)),600));
        }
        // The click handler is attached only if a listener was set before the row is bound.
        if (onItemClickListener != null){
            holder.ll_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes typeFirst with optionId so the handler can route by category.
                    onItemClickListener.onItemClick(datas.get(position).getOptionId(),datas.get(position).getTypeFirst());
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_msg;
        ImageView iv_pic;
        TextView tv_name,tv_time,tv_description,tv_num;
        public MyViewHolder(View view){
            super(view);
            // The row root's id is ll_msglist, not ll_msg.
            ll_msg = (LinearLayout)view.findViewById(R.id.ll_msglist);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_time = (TextView)view.findViewById(R.id.tv_time);
            tv_description = (TextView)view.findViewById(R.id.tv_description);
            tv_num = (TextView)view.findViewById(R.id.tv_num);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(String optionId,String typefirst);
    }
}
