/*
 * Shows the meals in an order cart, each row with the food name, its current count, and add and
 * minus buttons. A button changes the count stored in the bean inside the shared list, then calls
 * RvListener.onAdd or onMinus with the row's position. The adapter never sets the count text
 * outside binding, so the shown number changes only when the row is bound again. Adding stops once
 * the count reaches the bean's remainder number.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.MealOrderBean;
import com.nordavik.school.officeWork.listener.RvListener;

import java.util.List;

public class MealCarAdapter extends RecyclerView.Adapter<MealCarAdapter.MyViewHolder> {
    private Context mContext;
    private List<MealOrderBean.DataBean.MealBean> dataList;
    private LayoutInflater layoutInflater;
    /**
     * Called after each accepted change without a null check, so the constructor needs a non-null
     * listener before any button is tapped.
     */
    private RvListener listener;

    public MealCarAdapter(Context context, List<MealOrderBean.DataBean.MealBean> mList, RvListener rvListener) {
        layoutInflater = LayoutInflater.from(context);
        this.listener = rvListener;
        mContext = context;
        dataList = mList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_meal_car, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MealOrderBean.DataBean.MealBean item = dataList.get(position);
        holder.tvName.setText(item.getFoodName());
        // Converting to a String avoids TextView.setText(int), which would treat the number as a
        // string resource id.
        holder.tvNum.setText(String.valueOf(item.getNum()));
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION while the row is being removed or a data
                // change is pending. The tap is then ignored instead of indexing the list with -1.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // An add is accepted only while the count is below the remainder number. With
                // remainder 3 and count 2, one tap makes 3; later taps change nothing and do not
                // call onAdd.
                if (dataList.get(holder.getAdapterPosition()).getNum() < dataList.get(holder.getAdapterPosition()).getRemainderNumber()) {
                    dataList.get(holder.getAdapterPosition()).setNum(dataList.get(holder.getAdapterPosition()).getNum() + 1);
                    listener.onAdd(holder.getAdapterPosition());
                }
            }
        });
        holder.tvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The bean is decremented before onMinus runs, so the listener already sees the
                // new count when it reads the list.
                dataList.get(holder.getAdapterPosition()).setNum(dataList.get(holder.getAdapterPosition()).getNum() - 1);
                listener.onMinus(holder.getAdapterPosition());
            }
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvName, tvNum, tvAdd, tvMinus;

        public MyViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            tvMinus = (TextView) itemView.findViewById(R.id.tv_minus);
        }
    }
}
