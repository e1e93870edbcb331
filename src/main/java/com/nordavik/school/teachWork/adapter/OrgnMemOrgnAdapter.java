/*
 * Shows the members of an organisation: avatar, name, student number and joining time. The avatar
 * URL is built from the base URL stored in UserStore plus the member's avatar path. Data comes in
 * through setDatas, which keeps the caller's list, or through addDatas, which appends to the
 * current list. Row taps go to OnItemClickListener with the bound position.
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
import com.bumptech.glide.RequestManager;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.ui.RoundedCornersTransformation;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.teachWork.bean.OrgnSignUpBean;

import java.util.ArrayList;
import java.util.List;

public class OrgnMemOrgnAdapter extends RecyclerView.Adapter<OrgnMemOrgnAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<OrgnSignUpBean.DataBean> datas;
    private Context context;
    private RequestManager glide;
    private OnItemClickListener onItemClickListener;
    /**
     * Created once in the constructor and read on every bind to get the base URL.
     */
    private UserStore mUserStore;

    public OrgnMemOrgnAdapter(Context context, RequestManager glide) {
        layoutInflater = LayoutInflater.from(context);
        this.glide = glide;
        this.context = context;
        datas = new ArrayList<>();
        mUserStore = new UserStore(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        // Replaces the list rather than clearing it, so a list handed out by getList or passed to
        // setDatas keeps its elements.
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setDatas(List<OrgnSignUpBean.DataBean> datas) {
        // Stores the caller's list without copying it. Later addDatas calls append to that same
        // list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<OrgnSignUpBean.DataBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<OrgnSignUpBean.DataBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_mem_orgn, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Backslashes in the stored path become forward slashes and the result is appended to the
        // base URL, so "a\b.png" is loaded as the base URL followed by "a/b.png". A failed load
        // shows the default avatar.
        Glide.with(context).load(mUserStore.getBaseUrl() + datas.get(position).getAvatarpath().replaceAll("\\\\", "/"))
                .error(R.mipmap.icon_touxiang)
                .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance().getBaseContext(), 10))
                .into(holder.iv_pic);
        holder.tv_name.setText(datas.get(position).getXm());
        holder.tv_num.setText(datas.get(position).getXh());
        // The joining time is shown followed by the "加入" label.
        holder.tv_time.setText(datas.get(position).getSignTime()+"加入");
        // Only rows bound after a listener is set get a click handler. The handler reports the
        // position captured at bind time.
        if (onItemClickListener != null) {
            holder.ll_mem_orgn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        if (holder != null) {
            // Cancels the avatar request when the row is recycled so an old avatar cannot appear
            // on a reused row.
            Glide.clear(holder.iv_pic);
        }
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_mem_orgn;
        ImageView iv_pic;
        TextView tv_name, tv_num, tv_time;

        public MyViewHolder(View v) {
            super(v);
            ll_mem_orgn = v.findViewById(R.id.ll_mem_orgn);
            iv_pic = v.findViewById(R.id.iv_pic);
            tv_name = v.findViewById(R.id.tv_name);
            tv_num = v.findViewById(R.id.tv_num);
            tv_time = v.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
