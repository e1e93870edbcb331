/*
 * Binds a list of micro-course entries into RecyclerView rows showing name, teacher, upload time
 * and a thumbnail, and passes the clicked entry's id to an optional listener. The caller supplies
 * the list and a base URL at construction. The list is kept by reference, so getItemCount and
 * onBindViewHolder read whatever it holds at that moment. Each bind may start a Glide image load,
 * which onViewRecycled cancels when the row is reused.
 */
package com.nordavik.school.microCourse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.microCourse.bean.MicroCourseListBean;

import java.util.List;

public class StuMicroCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied; a null list gives zero rows in getItemCount.
     */
    private List<MicroCourseListBean.DataBean> dataList;
    private ItemClickListener listener;
    /**
     * Prefix joined to each photo's stored path to form the thumbnail URL.
     */
    private String BASE_URL = "";

    public StuMicroCourseListAdapter(Context context, List<MicroCourseListBean.DataBean> dataBeen, String baseUrl) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataBeen;
        this.BASE_URL = baseUrl;
    }

    /**
     * May be set before or after binding, because the click handler reads this field when a click
     * happens, not when the row is bound; a null listener makes clicks do nothing.
     */
    public void setListener(ItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_stu_micro_course, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;
        MicroCourseListBean.DataBean itemBean = dataList.get(position);
        mHolder.tvName.setText(itemBean.getName());
        mHolder.tvTeacher.setText("教师：" + itemBean.getTeacherName());
        // Times longer than 16 characters are cut to their first 16, so a 19-character value that
        // ends in seconds keeps only up to the minutes. Shorter or empty values are shown
        // unchanged after the label.
        if(!TextUtils.isEmpty(itemBean.getCreateTime())&&itemBean.getCreateTime().length()>16){
            mHolder.tvCreateTime.setText("上传时间："+itemBean.getCreateTime().substring(0, 16));
        }else{
            mHolder.tvCreateTime.setText("上传时间："+itemBean.getCreateTime());
        }
        // Only the first photo is used. Its backslashes become forward slashes before BASE_URL is
        // prepended, so a path a\b.jpg loads BASE_URL + a/b.jpg. The placeholder image shows while
        // loading and again on error.
        if(itemBean.getPhotoObjectFile()!=null&&itemBean.getPhotoObjectFile().size()>0){
            Glide.with(mContext).load(BASE_URL+itemBean.getPhotoObjectFile().get(0).getPath().replaceAll("\\\\","/"))
                    .error(R.mipmap.img_micro_course_placeholder)
                    .placeholder(R.mipmap.img_micro_course_placeholder)
                    .into(mHolder.ivThumb);
        }
        mHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is looked up from the holder's adapter position at click time, not
                // from the position it was bound with.
                if(listener!=null && mHolder.getAdapterPosition() > 0){
                    listener.onItemClick(dataList.get(mHolder.getAdapterPosition()-1).getId());
                }
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancels any pending Glide request for this row's thumbnail and releases its image, so a
        // slow load cannot land in a reused row that now shows another entry.
        if (holder != null && holder instanceof MyViewHolder) {
            Glide.clear(((MyViewHolder) holder).ivThumb);
        }
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivThumb;
        TextView tvName,tvTeacher,tvCreateTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_item);
            ivThumb=(ImageView)itemView.findViewById(R.id.iv_thumb);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            tvTeacher=(TextView)itemView.findViewById(R.id.tv_teacher);
            tvCreateTime=(TextView)itemView.findViewById(R.id.tv_createtime);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Receives the id of the clicked entry.
     */
    public interface ItemClickListener{
        void onItemClick(String itemId);
    }
}
