/*
 * Shows a read-only list of asset detail rows. Each row displays the category name, the asset
 * name, and the quantity followed by its unit name. The rows come from the list last given to
 * setDatas.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.officeWork.bean.AssetCollarInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ShowArticleListAdapter extends RecyclerView.Adapter<ShowArticleListAdapter.MyViewHolder> {
    private OnItemClickListener mListener;
    private Context mContext;//上下文对象
    private LayoutInflater mInflater;//布局装载
    private List<AssetCollarInfoBean.DataBean.AssetsCollarDetailListBean> mList;//数据

    public ShowArticleListAdapter(Context mContext) {

        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_article_show, parent, false));
    }
    /**
     * The list is stored by reference, not copied, so changes the caller makes to it appear after
     * the next refresh. A null list is allowed and shows no rows.
     */
    public void setDatas(List<AssetCollarInfoBean.DataBean.AssetsCollarDetailListBean> datas) {
        this.mList = datas;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each field is read from the bean at this position on every bind; nothing is cached in
        // the holder.
        holder.tvType.setText(mList.get(position).getCategoryName());//类别
        holder.tvName.setText(mList.get(position).getAssetsName());//名称
        holder.tvNum.setText(mList.get(position).getAssetsNum() + mList.get(position).getUnitCodeName());//数量

    }

    @Override
    public int getItemCount() {
        // Null-checked because setDatas can store null.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvName;
        TextView tvNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
