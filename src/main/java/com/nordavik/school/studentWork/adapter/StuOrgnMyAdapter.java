/*
 * Renders a list of student-organization entries as cards. Each card shows a title, a news title,
 * a school year with a term label, the advising teacher, a status badge, a thumbnail and a quit
 * button. The rows come from `datas`, which starts empty; `setDatas` replaces it, `addDatas`
 * appends to it and `clearData` resets it, and each of these refreshes the whole list.
 * `onBindViewHolder` reads the item at the bound position and sets the badge and button from its
 * status. If a listener is set at bind time, it also wires two clicks that read the item at that
 * position again when clicked: the button calls `QuitAssociation` and the card calls
 * `onItemClick`.
 */
package com.nordavik.school.studentWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordavik.school.R;
import com.nordavik.school.common.ui.PartColorTextView;
import com.nordavik.school.studentWork.bean.StuOrgnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生工作 学生组织 adapter
 */


public class StuOrgnMyAdapter extends RecyclerView.Adapter<StuOrgnMyAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<StuOrgnBean.DataBean> datas;
    private OnItemClickListener onItemClickListener;
    private RequestManager glide;

    /**
     * The list starts empty, so `getItemCount` and `addDatas` work before `setDatas` is ever
     * called.
     */
    public StuOrgnMyAdapter(Context context, RequestManager glide) {
        this.context = context;
        this.glide = glide;
        layoutInflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    /**
     * Callback from the row clicks: `onItemClick` fires on a card tap with the item's ids and
     * statuses, and `QuitAssociation` fires on the quit button.
     */
    public interface OnItemClickListener {
        void onItemClick(String id, String associationNewId, String title, String newStatus, String detailStatus);

        void QuitAssociation(String id, String associationNewId, String title);
    }

    /**
     * A new empty list is assigned rather than clearing the current one, so a list handed in
     * through `setDatas` or taken from `getList` keeps its contents.
     */
    public void clearData() {
        // 释放 context 引用
        context = null;
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list reference itself, with no copy, so later changes the caller makes
     * to it show up on the next refresh; it must not be null because `getItemCount` reads its
     * size.
     */
    public void setDatas(List<StuOrgnBean.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list is current; after `setDatas` that is the caller's list, so it
     * must support `addAll`.
     */
    public void addDatas(List<StuOrgnBean.DataBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<StuOrgnBean.DataBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_stuorgn, parent,false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        StuOrgnBean.DataBean dataBean = datas.get(position);
        holder.tv_tittle.setText(dataBean.getTitle());
        holder.tv_news_title.setText(dataBean.getNewsTitle());
        String term = "";
        // An `XqName` of "1" gives the first-term label (上学期); any other value, null included,
        // gives the second-term label (下学期), which is appended directly after `XnName`.
        if ("1".equals(dataBean.getXqName())) {
            term = "上学期";
        }else {
            term = "下学期";
        }
        holder.tv_grade.setText(datas.get(position).getXnName()+term);
        // The quit button is reset to its label and disabled on every bind, so a recycled holder
        // never keeps the enabled state of an earlier item; only the status "1" branch below
        // enables it.
        holder.tv_signup_now.setText("退团");
        holder.tv_signup_now.setEnabled(false);
        // `NewStatus` "0" shows the "upcoming" badge and "1" hides the badge and uses the active
        // button background. Any other value, null included, shows the "ended" badge; both badge
        // cases use the grey button background.
        if ("0".equals(dataBean.getNewStatus())) {
            holder.iv_stubac.setVisibility(View.VISIBLE);
            holder.iv_stubac.setText("即将开始");
            holder.tv_signup_now.setBackgroundResource(R.drawable.shape_corner_buttonhui);
        } else if ("1".equals(dataBean.getNewStatus())) {
            holder.iv_stubac.setVisibility(View.GONE);
            holder.tv_signup_now.setBackgroundResource(R.drawable.shape_corner_button);
            holder.tv_signup_now.setEnabled(true);
        }
        else {
            holder.iv_stubac.setVisibility(View.VISIBLE);
            holder.iv_stubac.setText("已结束");
            holder.tv_signup_now.setBackgroundResource(R.drawable.shape_corner_buttonhui);
        }
        holder.tv_content.setText("指导教师："+dataBean.getStaffName());
                // These three views from the shared item layout are not used in this list and are
                // hidden on every bind.
                holder.tv_all.setVisibility(View.GONE);
                holder.tv_have.setVisibility(View.GONE);
                holder.iv_pipple.setVisibility(View.GONE);
                //加载图片
            String thumbnailPath = datas.get(position).getThumbnailPath();
            // `icon_placeholder` shows while loading and `img_stzp01` shows if the load fails.
            Glide.with(holder.itemView.getContext())
                    .load(thumbnailPath == null ? null : thumbnailPath.replaceAll("\\\\","/"))
                    .placeholder(R.mipmap.icon_placeholder).
                    error(R.mipmap.img_stzp01).into(holder.iv_stuorgn);
        // Handlers are attached only if a listener was set before this bind. They capture the
        // bound position and read `datas.get(position)` when clicked, so they report whatever item
        // the current list holds at that index.
        if (onItemClickListener != null) {
            holder.tv_signup_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.QuitAssociation(datas.get(position).getId(),
                            datas.get(position).getAssociationNewId(), datas.get(position).getTitle());
                }
            });

            holder.ll_stuorgn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(datas.get(position).getId(), datas.get(position).getAssociationNewId(),
                            datas.get(position).getTitle(), datas.get(position).getNewStatus(),
                            datas.get(position).getDetailStatus());
                }
            });
        }
    }

    /**
     * Holds each row's view lookups, done once when the row layout is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_stuorgn;
        ImageView iv_stuorgn;
        TextView tv_tittle;
        ImageView iv_pipple;
        TextView tv_content;
        TextView tv_news_title;
        TextView tv_grade;
        TextView tv_all;
        PartColorTextView tv_have;
        TextView iv_stubac;
        TextView tv_signup_now;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_stuorgn = itemView.findViewById(R.id.ll_stuorgn);
            iv_stuorgn = itemView.findViewById(R.id.iv_stuorgn);
            iv_pipple = itemView.findViewById(R.id.iv_pipple);
            tv_tittle = itemView.findViewById(R.id.tv_tittle);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_news_title = itemView.findViewById(R.id.tv_news_title);
            tv_grade = itemView.findViewById(R.id.tv_grade);
            tv_all = itemView.findViewById(R.id.tv_all);
            tv_have = itemView.findViewById(R.id.tv_have);
            iv_stubac = itemView.findViewById(R.id.iv_stubac);
            tv_signup_now = itemView.findViewById(R.id.tv_signup_now);
        }
    }
}
