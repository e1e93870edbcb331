/*
 * Shows the pages of a micro course as numbered thumbnails with a check box, reading image,
 * background and check state from each MicroCoursePageBean. The list is held by reference and only
 * read here. The caller changes the beans or the list and then notifies the adapter. Row taps go
 * to the listener with the row's current position, and the adapter never toggles the check state
 * itself.
 */
package com.nordavik.school.microCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.microCourse.bean.MicroCoursePageBean;

import java.util.List;

public class MicroCoursePageAdapter extends RecyclerView.Adapter<MicroCoursePageAdapter.MyViewHolder> {

    private Context mContext;
    private List<MicroCoursePageBean> dataList;
    private OnItemClickListener listener;

    public MicroCoursePageAdapter(Context mContext, List<MicroCoursePageBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_micro_course_page, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MicroCoursePageBean bean = dataList.get(position);
        // Numbering is 1-based, so position 0 shows 1 and position 4 shows 5.
        holder.tvIndex.setText(String.valueOf(position + 1));
        holder.cbCheck.setChecked(bean.isCheck());

        // The image is set on every bind, even when there is no bitmap, so a reused holder never
        // keeps an earlier page's picture; a page without a bitmap shows plain white.
        if (bean.getBitmap() != null) {
            holder.ivImage.setImageBitmap(bean.getBitmap());
        } else {
            holder.ivImage.setImageResource(R.color.white);
        }

        // The bean's background is applied only when a bitmap exists. Without one, the background
        // is reset to white and the bean's background is ignored.
        if (bean.getBitmap() != null) {
            holder.ivImage.setBackground(bean.getBackground());
        } else {
            holder.ivImage.setBackgroundColor(Color.WHITE);
        }

        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time; NO_POSITION means the row is being removed, so
                // no callback fires.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        ImageView ivImage;
        TextView tvIndex;
        CheckBox cbCheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }

    /**
     * Receives the tapped row's position, which is also its index in the adapter's list.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
