/*
 * Binds a student's micro-course task entries into RecyclerView rows. Each row shows the lesson
 * name, learner count, teacher, total video length, last viewing time, a study button that depends
 * on status, and a thumbnail. Row clicks go to an optional listener as a lesson id and release id
 * pair. The list and base URL are supplied at construction and kept by reference, and
 * onViewRecycled cancels each row's Glide load when the row is reused.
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
import com.nordavik.school.microCourse.bean.MicroCourseTaskListBean;

import java.util.List;

public class StuMicroCourseTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference; a null list gives zero rows.
     */
    private List<MicroCourseTaskListBean.DataBean> dataList;
    private ItemClickListener listener;
    /**
     * Prefix joined to each photo path to build the thumbnail URL.
     */
    private String BASE_URL = "";

    public StuMicroCourseTaskListAdapter(Context context, List<MicroCourseTaskListBean.DataBean> dataBeen, String baseUrl) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataBeen;
        this.BASE_URL = baseUrl;
    }

    public void setListener(ItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_stu_micro_course_task, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;
        MicroCourseTaskListBean.DataBean itemBean = dataList.get(position);
        mHolder.tvName.setText(itemBean.getMicroLessonName());
        // The read count is placed before a fixed suffix label, so a count of 12 shows as 12
        // followed by that label.
        mHolder.tvPersonNum.setText(itemBean.getReadNum()+"人学过");
        mHolder.tvTeacher.setText("教师:" + itemBean.getTeacherName());
        mHolder.tvTotalTime.setText("总时长:" + itemBean.getVideoTotalTime());
        // A null or empty last-viewing time shows a fixed "none" text in place of a time.
        if(TextUtils.isEmpty(itemBean.getVideoReadTime())){
            mHolder.tvViewTime.setText("上次观看时间:无");
        }else{
            mHolder.tvViewTime.setText("上次观看时间:" + itemBean.getVideoReadTime());
        }
        // Status is compared as a string. "1" gives the continue-studying label on green, "2" the
        // study-again label on blue, and any other value, including null, the watch label on
        // orange. equals is called on the literal, so a null status does not throw.
        if("1".equals(itemBean.getStatus())){
            mHolder.tvStudy.setText("继续学习");
            mHolder.tvStudy.setBackgroundResource(R.drawable.shape_small_corner_green);
        }else if("2".equals(itemBean.getStatus())){
            mHolder.tvStudy.setText("重新学习");
            mHolder.tvStudy.setBackgroundResource(R.drawable.shape_small_corner_blue);
        }else{
            mHolder.tvStudy.setText("观看学习");
            mHolder.tvStudy.setBackgroundResource(R.drawable.shape_small_corner_orange);
        }
        // Only the first photo is used, with backslashes turned into forward slashes before
        // BASE_URL is prepended; when there are no photos, no load is started.
        if(itemBean.getPhotoObjectFile()!=null&&itemBean.getPhotoObjectFile().size()>0){
            Glide.with(mContext).load(BASE_URL+itemBean.getPhotoObjectFile().get(0).getPath().replaceAll("\\\\","/"))
                    .error(R.mipmap.img_micro_course_placeholder)
                    .placeholder(R.mipmap.img_micro_course_placeholder)
                    .into(mHolder.ivThumb);
        }
        mHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored when no listener is set. Otherwise the entry is looked up
                // from the holder's adapter position at click time, and both ids come from that
                // same entry.
                if(listener!=null && mHolder.getAdapterPosition() > 0){
                    listener.onItemClick(dataList.get(mHolder.getAdapterPosition()-1).getMicroLessonId(),dataList.get(mHolder.getAdapterPosition()-1).getReleaseId());
                }
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancels the pending Glide request for the thumbnail, so an image meant for an earlier
        // entry cannot appear in the reused row.
        if (holder != null && holder instanceof MyViewHolder) {
            Glide.clear(((MyViewHolder) holder).ivThumb);
        }
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        ImageView ivThumb;
        TextView tvName,tvPersonNum,tvTeacher,tvTotalTime,tvViewTime,tvStudy;

        public MyViewHolder(View itemView) {
            super(itemView);
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_item);
            ivThumb=(ImageView)itemView.findViewById(R.id.iv_thumb);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            tvPersonNum=(TextView)itemView.findViewById(R.id.tv_person_num);
            tvTeacher=(TextView)itemView.findViewById(R.id.tv_teacher);
            tvTotalTime=(TextView)itemView.findViewById(R.id.tv_total_time);
            tvViewTime=(TextView)itemView.findViewById(R.id.tv_view_time);
            tvStudy=(TextView)itemView.findViewById(R.id.tv_study);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Receives the clicked entry's lesson id and release id together.
     */
    public interface ItemClickListener{
        void onItemClick(String microLessonId,String releaseId);
    }
}
