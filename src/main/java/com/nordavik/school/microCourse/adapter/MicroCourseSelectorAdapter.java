/*
 * Lists micro courses as rows with a check box, thumbnail, name, subject and creation time, so
 * that several can be picked. Subject names are looked up in courseMap by each bean's course type.
 * Thumbnails come from the first photo file's path, prefixed with baseUrl. A row tap flips the
 * on-screen check box and reports it through onItemCheck or onItemCancel, but it does not write
 * the bean's check flag, so the listener must store the new state or the next bind restores the
 * old one. Glide requests are cleared when a row is recycled.
 */
package com.nordavik.school.microCourse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.microCourse.bean.MicroCourseListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroCourseSelectorAdapter extends RecyclerView.Adapter<MicroCourseSelectorAdapter.MyViewHolder> {

    private Context context;
    private List<MicroCourseListBean.DataBean> dataList;
    private OnItemClickListener listener;

    private String BASE_URL = "";
    /**
     * Maps a course type to the subject name shown in each row; a type missing from the map yields
     * the text null after the label.
     */
    private Map<String,String> courseMap;

    public MicroCourseSelectorAdapter(Context context, List<MicroCourseListBean.DataBean> dataList, String baseUrl,Map<String,String> courseMap) {
        this.context = context;
        this.dataList = dataList;
        this.BASE_URL = baseUrl;
        // A null map is replaced by an empty HashMap, so onBindViewHolder can call get without
        // checking for null.
        if(courseMap == null) {
            this.courseMap = new HashMap<>();
        }else{
            this.courseMap = courseMap;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_micro_course_selector, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        MicroCourseListBean.DataBean bean = dataList.get(position);

        // The check box is set from the bean on every bind, because a reused holder would
        // otherwise show the previous course's state.
        holder.cbCheck.setChecked(bean.isCheck());

        holder.tvName.setText(dataList.get(position).getName());

        // A fixed label prefix is followed by the subject name looked up for this course type.
        holder.tvCourse.setText("学科：" + courseMap.get(bean.getCourseType()));

        // Same rule as the comment list: values over 16 characters keep only their first 16, and
        // shorter, empty or null values are shown as they are.
        if (!TextUtils.isEmpty(bean.getCreateTime()) && bean.getCreateTime().length() > 16) {
            holder.tvCreateTime.setText(bean.getCreateTime().substring(0, 16));
        } else {
            holder.tvCreateTime.setText(bean.getCreateTime());
        }

        // Only the first photo file is used, with backslashes in its path turned into forward
        // slashes and BASE_URL prepended. Rows with no photo files start no request.
        if (bean.getPhotoObjectFile() != null && bean.getPhotoObjectFile().size() > 0) {

            Glide.with(context)
                    .load(BASE_URL + bean.getPhotoObjectFile().get(0).getPath().replaceAll("\\\\", "/"))
                    .placeholder(R.mipmap.img_micro_course_placeholder)
                    .error(R.mipmap.img_micro_course_placeholder)
                    .into(holder.ivThumb);
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The on-screen check box, not the bean, decides which callback fires. A
                    // checked box is unchecked and reported through onItemCancel, and an unchecked
                    // box is checked and reported through onItemCheck.
                    if (holder.cbCheck.isChecked()) {
                        holder.cbCheck.setChecked(false);
                        listener.onItemCancel(holder.getAdapterPosition());
                    } else {
                        holder.cbCheck.setChecked(true);
                        listener.onItemCheck(holder.getAdapterPosition());
                    }
                }
            }
        });
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        if (holder != null) {
            Glide.clear(holder.ivThumb);
        }
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        CheckBox cbCheck;
        ImageView ivThumb;
        TextView tvName;
        TextView tvCourse;
        TextView tvCreateTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCourse = (TextView) itemView.findViewById(R.id.tv_course);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_createtime);
        }
    }

    /**
     * Both callbacks get the adapter position of the tapped row after its check box has already
     * been flipped.
     */
    public interface OnItemClickListener {
        public void onItemCheck(int position);

        public void onItemCancel(int position);
    }

}
