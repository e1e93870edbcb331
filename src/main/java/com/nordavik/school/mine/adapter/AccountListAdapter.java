/*
 * Shows the accounts a user can switch to, one row per AccountBean with name, account and a
 * circular avatar. The row whose account matches the one held by UserStore gets a visible check
 * mark. Avatar loads are cancelled when a row is recycled.
 */
package com.nordavik.school.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.common.utils.UserStore;
import com.nordavik.school.common.widget.GlideCircleTransform;
import com.nordavik.school.mine.bean.AccountBean;

import java.util.List;

/**
 * description: 切换账户适配器
 */

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.MyViewHolder> {

    /**
     * Used directly without copying, so changes to the caller's list show after the adapter is
     * notified; a null list yields zero rows.
     */
    private List<AccountBean> dataList;
    private Context mContext;
    private LayoutInflater mInflater;
    private UserStore mUserStore;

    public AccountListAdapter(Context context, UserStore userStore, List<AccountBean> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = list;
        this.mUserStore = userStore;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        View view = mInflater.inflate(R.layout.item_account, parent, false);
        holder = new MyViewHolder(view);
        
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AccountBean bean = dataList.get(position);
        
        holder.tvName.setText(bean.getName());
        holder.tvAccount.setText(bean.getAccount());
        // TextUtils.equals treats two nulls as equal, so if both the stored account and the bean's
        // account are null the check mark still shows.
        if (TextUtils.equals(mUserStore.getUserAccount(), bean.getAccount())) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }

        // With an empty or null avatar no Glide request is made for this bind. The regex matches a
        // single backslash, so a path such as img\head.png is loaded as img/head.png. The same
        // icon serves as both placeholder and error image.
        if (!TextUtils.isEmpty(bean.getHeadImg())) {
            Glide.with(mContext).load(bean.getHeadImg().replaceAll("\\\\", "/"))
                    .placeholder(R.mipmap.icon_touxiang)
                    .error(R.mipmap.icon_touxiang)
                    .transform(new GlideCircleTransform(mContext)).into(holder.ivHead);
        }
        
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        if (holder != null) {
            Glide.clear(holder.ivHead);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class MyViewHolder extends BaseRemoveViewHolder {
        TextView tvName;
        TextView tvAccount;
        ImageView ivHead;
        ImageView ivCheck;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvAccount = view.findViewById(R.id.tv_account);
            ivHead = view.findViewById(R.id.iv_head);
            ivCheck = view.findViewById(R.id.iv_check);
        }
    }
}
