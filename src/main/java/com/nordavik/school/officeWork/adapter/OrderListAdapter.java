/*
 * Lists meal orders, each as a card with a date title, a state label, food rows built in code, a
 * total price and an action area. The state code sets the label text and colour and decides
 * whether the action area shows. For booked orders, a date comparison decides whether the cancel
 * button is enabled. Clicks on cancel and pick-up go to MealOrderListener with a position and the
 * order id. The adapter reads the caller's list and does not change it.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DateUtil;
import com.nordavik.school.common.utils.DisplayUtil;
import com.nordavik.school.officeWork.bean.MealOrderListBean;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;

    private List<MealOrderListBean.DataBean> dataList;

    private Context mContext;

    /**
     * Null until setListener is called; clicks before then are ignored.
     */
    private MealOrderListener listener;

    public void setListener(MealOrderListener listener) {
        this.listener = listener;
    }

    public OrderListAdapter(Context context, List<MealOrderListBean.DataBean> list) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        dataList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_meal_order_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MealOrderListBean.DataBean item = dataList.get(position);
        holder.tvName.setText(item.getOrderDate() + "订单明细");
        //订单状态：1：已预约，2：已取餐，其他：已取消
        holder.rlAction.setVisibility(View.GONE);
        // Any state other than "1" or "2", null included, is shown as cancelled. The action area
        // is hidden just above so that a recycled holder does not keep showing it.
        if ("1".equals(item.getOrderState())) {
            holder.tvState.setText("已预约");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.orange));
            holder.rlAction.setVisibility(View.VISIBLE);
            // Only a comparison result of 3 enables cancel; any other result greys the button out
            // and disables it.
            if (DateUtil.getDateCompareSize(DateUtil.getDateNow(), item.getOrderDate()) == 3) {
                //当前时间在预约时间之前，即可以取消
                holder.tvCancel.setBackgroundResource(R.drawable.shape_corner_button_red);
                holder.tvCancel.setEnabled(true);
            } else {
                //不可取消啦
                holder.tvCancel.setBackgroundResource(R.drawable.shape_corner_buttonhui);
                holder.tvCancel.setEnabled(false);
            }
        } else if ("2".equals(item.getOrderState())) {
            holder.tvState.setText("已取餐");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.button_selectted));
        } else {
            holder.tvState.setText("已取消");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.button_select));
        }
        // Holders are reused, so food rows from an earlier binding are removed before new ones are
        // added; a null or empty food list leaves the area empty.
        holder.llInfo.removeAllViews();
        if (item.getFoodList() != null && item.getFoodList().size() > 0) {
            for (MealOrderListBean.DataBean.FoodListBean foodInfo : item.getFoodList()) {
                //名字+数量+单价
                LinearLayout llSingle = new LinearLayout(mContext);
                // Each food adds two children to llInfo: a 30dp row here and a description line
                // below it.
                llSingle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 30)));
                llSingle.setOrientation(LinearLayout.HORIZONTAL);
                // The weights 4, 1 and 2 for name, count and price add up to 7 against a weight
                // sum of 8, so the last eighth of the row stays empty.
                llSingle.setWeightSum(8f);
                TextView tvName = new TextView(mContext);
                LinearLayout.LayoutParams llpName = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(mContext, 30));
                llpName.weight = 4f;
                tvName.setLayoutParams(llpName);
                tvName.setGravity(Gravity.CENTER_VERTICAL);
                // Name, count and price each keep to one line so that the row stays 30dp high.
                tvName.setMaxLines(1);
                tvName.setText(foodInfo.getFoodName());
                tvName.setTextColor(mContext.getResources().getColor(R.color.msg_tittle));
                TextView tvNum = new TextView(mContext);
                LinearLayout.LayoutParams llpNum = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(mContext, 30));
                llpNum.weight = 1f;
                tvNum.setLayoutParams(llpNum);
                tvNum.setGravity(Gravity.CENTER_VERTICAL);
                tvNum.setMaxLines(1);
                tvNum.setText("×" + foodInfo.getOrderFoodNumber());
                tvNum.setTextColor(mContext.getResources().getColor(R.color.button_select));
                TextView tvPrice = new TextView(mContext);
                LinearLayout.LayoutParams llpPrice = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(mContext, 30));
                llpPrice.weight = 2f;
                tvPrice.setLayoutParams(llpPrice);
                tvPrice.setGravity(Gravity.CENTER_VERTICAL);
                tvPrice.setMaxLines(1);
                tvPrice.setText("￥" + foodInfo.getOrderFoodPrice());
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                llSingle.addView(tvName);
                llSingle.addView(tvNum);
                llSingle.addView(tvPrice);
                holder.llInfo.addView(llSingle);
                //描述
                TextView tvDesc = new TextView(mContext);
                // The description spans the full width and grows to fit its text.
                tvDesc.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvDesc.setText(foodInfo.getDescription());
                tvDesc.setTextColor(mContext.getResources().getColor(R.color.button_select));
                holder.llInfo.addView(tvDesc);
            }
        }
        // The total is shown as the order price text between a label and a unit.
        holder.tvTotalMoney.setText("总金额：" + item.getOrderPrice() + "元");
        // Both handlers read the holder's position at click time rather than the bound position,
        // and do nothing while the holder has no adapter position.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCancelOrder(holder.getAdapterPosition() - 1, dataList.get(holder.getAdapterPosition() - 1).getId());
                }
            }
        });
        holder.tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onGetMeal(holder.getAdapterPosition() - 1, dataList.get(holder.getAdapterPosition() - 1).getId());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName; //名称

        TextView tvState; //状态

        LinearLayout llInfo; //餐品信息

        TextView tvTotalMoney; //总费用

        RelativeLayout rlAction; //操作布局

        TextView tvCancel; //取消按钮

        TextView tvGet; //取餐按钮

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvState = itemView.findViewById(R.id.tv_state);
            llInfo = itemView.findViewById(R.id.ll_info);
            tvTotalMoney = itemView.findViewById(R.id.tv_total_money);
            rlAction = itemView.findViewById(R.id.rl_action);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvGet = itemView.findViewById(R.id.tv_get);
        }
    }

    /**
     * Callbacks get a list position and the order id. The adapter does not change the order
     * itself, so the caller updates the list and notifies.
     */
    public interface MealOrderListener {
        void onGetMeal(int position, String id);

        void onCancelOrder(int position, String id);
    }
}
