/*
 * Lists help questions by title and reports a tapped row's position and question ID through
 * OnItemClickListener. The click handler reads the holder's adapter position at tap time instead
 * of the bind-time position, so it uses the row's current place in the data.
 */
package com.nordavik.school.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.mine.bean.HelpQuestionBean;

import java.util.List;

/**
 * desc :问题列表适配器
 */
public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Referenced, not copied; null gives zero rows.
     */
    private List<HelpQuestionBean> dataList;
    private OnItemClickListener onItemClickListener;

    public QuestionListAdapter(Context context, List<HelpQuestionBean> dataList) {
        this.layoutInflater=LayoutInflater.from(context);
        this.context=context;
        this.dataList = dataList;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.item_help_question, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
     holder.tvTitle.setText(dataList.get(position).getProblemTitle());
        // A listener set after rows are bound still takes effect, because the field is read when
        // the tap happens, not at bind time.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the row is no longer tied to an item, for example while it is
                // being removed, so the tap is ignored. Otherwise the same adapter position picks
                // both the position and the ID passed on.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(),dataList.get(holder.getAdapterPosition()).getId());
                }
            }
        });
     }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        LinearLayout llItem;
        public MyViewHolder(View itemView) {
            super(itemView);
            llItem =(LinearLayout) itemView.findViewById(R.id.ll_item);
            tvTitle=(TextView) itemView.findViewById(R.id.tv_title);

        }
    }

    public  interface OnItemClickListener {
        void onItemClick(int position, String id);
    }
}
