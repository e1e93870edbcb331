/*
 * Lays out student works in a feed where the first work fills a full-width row and the remaining
 * works are paired two per row, with each cover loaded through Glide. getItemCount turns the
 * number of works into a number of rows, and getItemIndex maps a row back to the index of its
 * left-hand work, so these two methods must stay in agreement. A tap on either card reports a
 * position and a work id to an optional listener. When a row is recycled, its pending image loads
 * are cleared.
 */
package com.nordavik.school.studentWorks.adapter;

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
import com.nordavik.school.studentWorks.bean.StudentWorksListBean;

import java.util.List;

public class StudentWorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StudentWorksListBean.DataBean> dataList;
    /**
     * Pixel sizes supplied by the caller: bigHeight is used for the full-width first card, and
     * smallWidth and smallHeight for each card of a paired row.
     */
    private int bigWidth = 0;
    private int bigHeight = 0;
    private int smallWidth = 0;
    private int smallHeight = 0;

    /**
     * Receives a row-derived position and the id of the tapped work.
     */
    public interface OnItemClickListener
    {
        void onItemClick(int position, String id);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public StudentWorksAdapter(Context context, List<StudentWorksListBean.DataBean> data, int bw, int bh, int sw, int sh) {
        this.context = context;
        this.dataList = data;
        this.bigWidth = bw;
        this.bigHeight = bh;
        this.smallWidth = sw;
        this.smallHeight = sh;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_student_works,parent,false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts one row for the first work plus one row per pair of the remaining works, rounding
        // up. For example, 6 works leave 5, which is odd, so the result is 1 + 2 + 1 = 4 rows; 5
        // works leave 4, giving 1 + 2 = 3 rows.
        if(dataList != null && dataList.size()!=0){
            if(dataList.size()==1){
                return dataList.size();
            }else{
                int size = dataList.size() - 1;
                if(size%2 == 0){
                    return 1 + (size/2);
                }else{
                    return 1 + (size/2) + 1;
                }
            }
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        // Row 0 hides the second card with GONE so the first card can span the full width; the
        // other rows make it visible again or invisible.
        if(position == 0){
            myHolder.llItemTwo.setVisibility(View.GONE);
            // Layout params are set on every bind because holders for row 0 and for paired rows
            // are reused for each other.
            myHolder.ivOne.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,bigHeight));

            StudentWorksListBean.DataBean bean = dataList.get(0);
            myHolder.tvNameOne.setText(bean.getName());
            myHolder.tvAuthorOne.setText("作者："+bean.getAuthorName());
            // The regex matches a single backslash, so backslash separators in the cover path
            // become forward slashes before loading; the placeholder image is also shown if the
            // load fails.
            Glide.with(context).load(bean.getCoverPath().replaceAll("\\\\","/")).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_placeholder).into(myHolder.ivOne);
        }else{
            myHolder.ivOne.setLayoutParams(new LinearLayout.LayoutParams(smallWidth,smallHeight));
            myHolder.ivTwo.setLayoutParams(new LinearLayout.LayoutParams(smallWidth,smallHeight));

            // For row 3 this gives 3*2-1 = 5 as the left card, and the right card is work 6 when
            // that work exists.
            int oneIndex = getItemIndex(position);
            StudentWorksListBean.DataBean bean = dataList.get(oneIndex);
            myHolder.tvNameOne.setText(bean.getName());
            myHolder.tvAuthorOne.setText("作者："+bean.getAuthorName());
            Glide.with(context).load(bean.getCoverPath().replaceAll("\\\\","/")).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_placeholder).into(myHolder.ivOne);

            // The last row has no right-hand work when the remaining count is odd; INVISIBLE keeps
            // that card's space, so the lone card stays as wide as a paired one.
            if(oneIndex + 1 < dataList.size()){
                myHolder.llItemTwo.setVisibility(View.VISIBLE);

                StudentWorksListBean.DataBean bean2 = dataList.get(oneIndex + 1);
                myHolder.tvNameTwo.setText(bean2.getName());
                myHolder.tvAuthorTwo.setText("作者：" + bean2.getAuthorName());
                Glide.with(context).load(bean2.getCoverPath().replaceAll("\\\\", "/")).placeholder(R.mipmap.icon_placeholder).error(R.mipmap.icon_placeholder).into(myHolder.ivTwo);

            }else{
                myHolder.llItemTwo.setVisibility(View.INVISIBLE);
            }
        }

        // Taps on a row that is not yet placed or is being removed (NO_POSITION) are ignored.
        myHolder.llItemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null && myHolder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    listener.onItemClick(myHolder.getAdapterPosition()-1,dataList.get(getItemIndex(myHolder.getAdapterPosition()-1)).getId());
                }
            }
        });

        myHolder.llItemTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null && myHolder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    int index = getItemIndex(myHolder.getAdapterPosition()-1)+1;
                    // Keeps the right-hand card from reading past the end of the list.
                    if(index<dataList.size()){
                        listener.onItemClick(myHolder.getAdapterPosition()-1,dataList.get(index).getId());
                    }
                }
            }
        });

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clearing both image views cancels their pending loads, so a reused row does not receive
        // another row's cover.
        if(holder != null && holder instanceof MyViewHolder){
            MyViewHolder myHolder = (MyViewHolder) holder;
            Glide.clear(myHolder.ivOne);
            Glide.clear(myHolder.ivTwo);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Row 0 holds work 0; each row n from 1 on starts at work 2n - 1, because every earlier paired
     * row uses two works after the first.
     */
    private int getItemIndex(int position) {
        if(position==0){
            return 0;
        }else {
            return position*2 - 1;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout llItemOne;
        ImageView ivOne;
        TextView tvNameOne;
        TextView tvAuthorOne;
        LinearLayout llItemTwo;
        ImageView ivTwo;
        TextView tvNameTwo;
        TextView tvAuthorTwo;
        public MyViewHolder(View view) {
            super(view);
            llItemOne = (LinearLayout)view.findViewById(R.id.ll_item_one);
            ivOne = (ImageView) view.findViewById(R.id.iv_one);
            tvNameOne = (TextView) view.findViewById(R.id.tv_name_one);
            tvAuthorOne = (TextView) view.findViewById(R.id.tv_author_one);

            llItemTwo = (LinearLayout)view.findViewById(R.id.ll_item_two);
            ivTwo = (ImageView) view.findViewById(R.id.iv_two);
            tvNameTwo = (TextView) view.findViewById(R.id.tv_name_two);
            tvAuthorTwo = (TextView) view.findViewById(R.id.tv_author_two);
        }
    }
}
