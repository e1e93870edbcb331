/*
 * Renders a flat list of article detail beans, each row showing name, category name, unit name and
 * a checkbox taken from the bean's check flag. Tapping a row flips that checkbox on screen. It
 * then reports the new state to the OnArticleClickListener as onItemCheck or onItemCancel, passing
 * the row position and -1. The adapter only reads the bean's flag and never writes it. The
 * listener's owner must therefore update the bean, or the next rebind resets the box to the old
 * value.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.myInterface.OnArticleClickListener;
import com.nordavik.school.officeWork.bean.ArticleListBean;

import java.util.List;

/**
 * @function 物品信息搜索列表
 */
public class ArticleSearchAdapter extends RecyclerView.Adapter<ArticleSearchAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference; changes made by the caller show only after the caller notifies the
     * adapter.
     */
    private List<ArticleListBean.DataBean.DetailListBean> datas;
    private LayoutInflater layoutInflater;
    private OnArticleClickListener onArticleClickListener;//物品条目点击监听

    public ArticleSearchAdapter(Context context, List<ArticleListBean.DataBean.DetailListBean> datas) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }

    public void setOnArticleClickListener(OnArticleClickListener listener) {
        this.onArticleClickListener = listener;
    }

    /**
     * 创建viewHolder
     *
     * @param parent   将layout加载出来后再添加到这个Viewgroup中去
     * @param viewType 用于区分构建不同的viewType
     * @return
     */
    @Override
    public ArticleSearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleSearchAdapter.MyViewHolder(layoutInflater.inflate(R.layout.item_article_search, parent, false));
    }

    /**
     * 获取集合大小
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    /**
     * 条目view的初始化
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Set on every bind because holders are recycled; without this a reused row would keep the
        // previous row's tick.
        holder.cbCheck.setChecked(datas.get(position).isCheck());//设置选择框的选中状态
        holder.tvName.setText(datas.get(position).getName());//填充物品名字
        holder.tvType.setText(datas.get(position).getCategoryName());//填充物品类型
        holder.tvUnits.setText(datas.get(position).getUnitCodeName());//填充物品单位
        // A fresh listener is attached on each bind, replacing the one on a recycled view, so it
        // captures this bind's holder and position.
        holder.llItem.setOnClickListener(new View.OnClickListener() {//设置物品条目点击监听
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing, not even toggling the box.
                if (onArticleClickListener != null) {
                    // The choice follows the checkbox as currently drawn, not the bean; -1 fills
                    // the second argument, which in the grouped adapter carries the child
                    // position.
                    if (holder.cbCheck.isChecked()) {//点击前选择框的状态为选中状态，点击后设为取消选中状态
                        holder.cbCheck.setChecked(false);
                        onArticleClickListener.onItemCancel(position, -1);
                    } else {//点击前选择框状态为未选中状态，点击后设为选中状态
                        holder.cbCheck.setChecked(true);
                        onArticleClickListener.onItemCheck(position, -1);
                    }
                }
            }
        });
    }

    /**
     * 物品列表条目viewHolder的自定义类
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;//物品搜索列表条目容器
        CheckBox cbCheck;//条目的选择框
        TextView tvName;//物品名称
        TextView tvType;//物品类型
        TextView tvUnits;//物品单位

        /**
         * 物品搜索新增列表条目viewHolder的构造方法
         *
         * @param itemView
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvUnits = (TextView) itemView.findViewById(R.id.tv_units);
        }
    }
}
