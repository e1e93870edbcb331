/*
 * Lists extracurricular organisations as cards showing a title, the supervising teacher, a news
 * title, the school year and term, a thumbnail, and the number of free seats. The caller supplies
 * the data through setDatas, which keeps the caller's list itself, or through addDatas, which
 * appends to the current list. Taps on a card go to OnItemClickListener with the position that was
 * bound.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.ui.PartColorTextView;
import com.nordavik.school.teachWork.bean.OrganizitionBean;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private List<OrganizitionBean.DataBean> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public OrganizationAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void clearData() {
        // Swaps in a new empty list instead of clearing the old one, so a list the caller got from
        // getList or gave to setDatas is left untouched.
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setDatas(List<OrganizitionBean.DataBean> datas) {
        // No copy is made, so changes the caller makes to this list appear after the next notify.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<OrganizitionBean.DataBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<OrganizitionBean.DataBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_organization, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The adapter is typed to the base ViewHolder, so this check guards the cast below. Any
        // other holder type is skipped without being bound.
        if (!(holder1 instanceof MyViewHolder)) {
            return;
        }
        MyViewHolder holder = (MyViewHolder) holder1;
        holder.tv_tittle.setText(datas.get(position).getTitle());
        holder.tv_content.setText("指导教师：" + datas.get(position).getStaffName());
        holder.tv_news_title.setText(datas.get(position).getNewsTitle());
        // Only "1" maps to the first term. Any other value, including null, shows the second term.
        String xqType = "1".equals(datas.get(position).getXqType()) ? "上学期" : "下学期";
        holder.tv_grade.setText(datas.get(position).getXnName() + xqType);
        // The regex matches a single backslash, so a path like "img\a.jpg" becomes "img/a.jpg"
        // before it is loaded.
        Glide.with(context).load(datas.get(position).getThumbnailPath().replaceAll("\\\\", "/"))
                .placeholder(R.mipmap.icon_placeholder).error(R.mipmap.img_stzp01)
                .into(holder.iv_orgn);
        // If totalNumber doesn't parse, both counts stay 0. If only stuNumber fails, joinedCount stays
        // 0 and all seats show as free.
        int all = 0, joinedCount = 0;
        try {
            all = Integer.parseInt(datas.get(position).getTotalNumber());
            joinedCount = Integer.parseInt(datas.get(position).getStuNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_all.setText("共招" + all + "人");

        // With all = 30 and joinedCount = 12 this gives "还剩18个名额", and "18" is passed on its own as the
        // second argument.
        holder.tv_have.setPartText("还剩" + (all - joinedCount) + "个名额", "" + (all - joinedCount),
                context.getResources().getColor(R.color.button_select), context.getResources().getColor(R.color.red));
        // The listener must be set before rows are bound. Rows bound while it is null get no click
        // handler.
        if (onItemClickListener != null) {
            holder.ll_orgn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, not the holder's current adapter
                    // position.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clears the Glide request on recycle so a thumbnail still loading cannot appear on a
        // reused card.
        if (holder != null&&holder instanceof MyViewHolder) {
            Glide.clear(((MyViewHolder)holder).iv_orgn);
        }
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_orgn;
        ImageView iv_orgn;
        TextView tv_tittle;
        TextView tv_content;
        TextView tv_news_title;
        TextView tv_grade;
        TextView tv_all;
        PartColorTextView tv_have;

        public MyViewHolder(View v) {
            super(v);
            ll_orgn = v.findViewById(R.id.ll_orgn);
            iv_orgn = v.findViewById(R.id.iv_orgn);
            tv_tittle = v.findViewById(R.id.tv_tittle);
            tv_content = v.findViewById(R.id.tv_content);
            tv_news_title = v.findViewById(R.id.tv_news_title);
            tv_grade = v.findViewById(R.id.tv_grade);
            tv_all = v.findViewById(R.id.tv_all);
            tv_have = v.findViewById(R.id.tv_have);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
