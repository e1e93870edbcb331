/*
 * Shows a meal menu as one list that mixes kind headings with dish rows, and lets the user choose
 * how many portions of each dish to order. The type from getItemViewType decides the layout in
 * getLayoutId and which views the holder looks up, so a heading holder has only tvTitle set. Dish
 * rows write the chosen count straight into the bean in the shared list and then report the row to
 * the RvListener through onAdd or onMinus. The adapter does not redraw that row itself.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.MealOrderBean;
import com.nordavik.school.officeWork.listener.RvListener;

import java.util.List;

public class MealListAdapter extends RvAdapter<MealOrderBean.DataBean.MealBean> {
    //是否能预定
    private boolean canOrder=true;

    public MealListAdapter(Context mContext, List<MealOrderBean.DataBean.MealBean> list, RvListener listener) {
        super(mContext, list, listener);
    }

    /**
     * Stores the flag without notifying, so the order button's enabled state and background change
     * only for rows bound after this call.
     */
    public void setCanOrder(boolean canOrder) {
        this.canOrder = canOrder;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a heading row and 1 a dish row; getLayoutId, the holder constructor and
        // bindHolder all switch on these two codes.
        return list.get(position).isTitle() ? 0 : 1;
    }

    @Override
    protected RvHolder getHolder(View convertView, int viewType) {
        return new ClassifyHolder(convertView, viewType, listener);
    }

    @Override
    public void onViewRecycled(@NonNull RvHolder holder) {
        // Heading holders never look up ivThumb, so it is null for them.
        if (holder != null && holder instanceof ClassifyHolder) {
            ClassifyHolder classifyHolder = (ClassifyHolder) holder;
            if (classifyHolder.ivThumb != null) {
                // Cancels any pending Glide load so that an image requested for the old dish
                // cannot land in the view after it is reused.
                Glide.clear(classifyHolder.ivThumb);
            }
        }
        super.onViewRecycled(holder);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == 0 ? R.layout.item_meal_order_title : R.layout.item_meal_list;
    }

    public class ClassifyHolder extends RvHolder<MealOrderBean.DataBean.MealBean> {
        //title
        TextView tvTitle;
        //content
        ImageView ivThumb;
        TextView tvName;
        TextView tvDesc;
        TextView tvMaxNum;
        TextView tvRestNum;
        RelativeLayout rlOldPrice;
        TextView tvOldPrice;
        TextView tvPrice;
        TextView tvOrder;
        LinearLayout llNum;
        TextView tvNum;
        TextView tvMinus;
        TextView tvAdd;

        public ClassifyHolder(View itemView, int type, RvListener listener) {
            super(itemView, type, listener);
            // Any other type finds no views, and fields that are not found stay null.
            switch (type) {
                case 0:
                    tvTitle = itemView.findViewById(R.id.tv_title);
                    break;
                case 1:
                    ivThumb = itemView.findViewById(R.id.iv_thumb);
                    tvName = itemView.findViewById(R.id.tv_name);
                    tvDesc = itemView.findViewById(R.id.tv_desc);
                    tvMaxNum = itemView.findViewById(R.id.tv_max_num);
                    tvRestNum = itemView.findViewById(R.id.tv_rest_num);
                    rlOldPrice = itemView.findViewById(R.id.rl_old_price);
                    tvOldPrice = itemView.findViewById(R.id.tv_old_price);
                    tvPrice = itemView.findViewById(R.id.tv_price);
                    tvOrder = itemView.findViewById(R.id.tv_order);
                    llNum = itemView.findViewById(R.id.ll_num);
                    tvNum = itemView.findViewById(R.id.tv_num);
                    tvMinus = itemView.findViewById(R.id.tv_minus);
                    tvAdd = itemView.findViewById(R.id.tv_add);
                    break;
            }
        }

        @Override
        public void bindHolder(final MealOrderBean.DataBean.MealBean bean, final int position) {
            // Takes the type again from the row now at this position, which matches the views
            // found in the constructor only while that row's isTitle is unchanged.
            switch (MealListAdapter.this.getItemViewType(position)) {
                case 0:
                    tvTitle.setText(bean.getFoodKind());
                    break;
                case 1:
                    initContent(bean);
                    break;
            }
        }

        private void initContent(final MealOrderBean.DataBean.MealBean bean) {
            //名称
            tvName.setText(bean.getFoodName());
            //描述
            tvDesc.setText(bean.getDescription());
            //份数
            tvMaxNum.setText("份数：" + bean.getFoodNumber() + "份");
            //剩余
            tvRestNum.setText("剩余：" + bean.getRemainderNumber() + "份");
            //价格
            tvPrice.setText("￥" + bean.getSalePrice());
            //判断是否可预订，0售罄，>0预订
            if(bean.getRemainderNumber()>0){
                // A remaining count above zero gives the booking label, and zero or less gives the
                // sold-out label; the background set here is replaced further down by the one
                // chosen from canOrder.
                tvOrder.setText("预订");
                tvOrder.setBackgroundResource(R.drawable.shape_corner_button);
            }else {
                tvOrder.setText("售罄");
                tvOrder.setBackgroundResource(R.drawable.shape_corner_buttonhui);
            }
            //缩略图
            Glide.with(mContext)
                    .load(bean.getThumbPath())
                    .error(R.mipmap.icon_placeholders)
                    .placeholder(R.mipmap.icon_placeholders)
                    .into(ivThumb);
            //判断是否显示原价
            if (bean.getPreferential().doubleValue() < 1) {
                // A preferential value below 1, for example 0.8, shows the row with the food price
                // next to the sale price; 1 or more hides it.
                rlOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText("￥" + bean.getFoodPrice());
            } else {
                rlOldPrice.setVisibility(View.GONE);
            }
            //已选数量
            tvNum.setText(String.valueOf(bean.getNum()));
            //加减号可见性
            if (bean.getNum() > 0) {
                // Once at least one portion is chosen, the order button gives way to the minus,
                // count and plus group, and at zero the button comes back.
                tvOrder.setVisibility(View.GONE);
                llNum.setVisibility(View.VISIBLE);
            } else {
                tvOrder.setVisibility(View.VISIBLE);
                llNum.setVisibility(View.GONE);
            }
            //是否可预定
            tvOrder.setEnabled(canOrder);
            if (canOrder) {
                tvOrder.setBackgroundResource(R.drawable.shape_corner_button);
            } else {
                tvOrder.setBackgroundResource(R.drawable.shape_corner_buttonhui);
            }
            // The listeners are set on each bind and read getAdapterPosition when clicked, so they
            // act on the row's current position; a negative position is ignored.
            tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selection starts only from zero and only while stock remains, and it
                    // always sets the count to exactly 1.
                    if(getAdapterPosition()>=0&&list.get(getAdapterPosition()).getRemainderNumber()>0&&list.get(getAdapterPosition()).getNum()==0){
                        list.get(getAdapterPosition()).setNum(1);
                        listener.onAdd(getAdapterPosition());
                    }
                }
            });
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count can rise only while it is below the remaining number: with 3 left,
                    // counts 0, 1 and 2 can go up and 3 cannot.
                    if (getAdapterPosition() >= 0 && list.get(getAdapterPosition()).getNum() < list.get(getAdapterPosition()).getRemainderNumber()) {
                        list.get(getAdapterPosition()).setNum(list.get(getAdapterPosition()).getNum() + 1);
                        listener.onAdd(getAdapterPosition());
                    }
                }
            });
            tvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count never drops below zero; going from 1 to 0 brings the order button
                    // back at the next bind.
                    if (getAdapterPosition() >= 0 && list.get(getAdapterPosition()).getNum() > 0) {
                        list.get(getAdapterPosition()).setNum(list.get(getAdapterPosition()).getNum() - 1);
                        listener.onMinus(getAdapterPosition());
                    }
                }
            });
        }
    }
}
