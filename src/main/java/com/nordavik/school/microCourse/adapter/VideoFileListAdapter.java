/*
 * Binds micro-course video entries into RecyclerView rows showing name, subject, creation time,
 * thumbnail and the size of the first video file. A caller-supplied map turns each entry's course
 * type code into the subject name shown. No click handling is attached in this adapter, and its
 * holder extends BaseRemoveViewHolder. Thumbnails load through Glide and are cleared in
 * onViewRecycled.
 */
package com.nordavik.school.microCourse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.bean.AttaObjectBean;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.common.utils.FileUtil;
import com.nordavik.school.microCourse.bean.MicroCourseListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MicroCourseListBean.DataBean> dataList;
    private String BASE_URL = "";
    /**
     * Maps a course type code to the subject name shown; it is never null after construction.
     */
    private Map<String,String> courseMap;

    public VideoFileListAdapter(Context context, List<MicroCourseListBean.DataBean> dataBeen, String baseUrl, Map<String, String> courseMap) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataBeen;
        this.BASE_URL = baseUrl;
        // A null map is replaced with an empty one, so courseMap.get in onBindViewHolder cannot
        // throw. An unknown type code then yields null from the lookup.
        if(courseMap == null){
            this.courseMap = new HashMap<>();
        }else{
            this.courseMap = courseMap;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_video_file, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;


        MicroCourseListBean.DataBean dataBean = dataList.get(position);
        mHolder.tvName.setText(dataBean.getName());
        // Looks up the subject name by the entry's course type code.
        mHolder.tvCourse.setText("学科："+courseMap.get(dataBean.getCourseType()));
        // Uses the same 16-character trim as the other lists but adds no label prefix. Longer
        // times lose their trailing characters, and shorter or empty ones are shown as they are.
        if(!TextUtils.isEmpty(dataBean.getCreateTime())&&dataBean.getCreateTime().length()>16){
            mHolder.tvCreateTime.setText(dataBean.getCreateTime().substring(0, 16));
        }else{
            mHolder.tvCreateTime.setText(dataBean.getCreateTime());
        }

        if(dataBean.getPhotoObjectFile()!=null&&dataBean.getPhotoObjectFile().size()>0){
            // Only the first photo is used; backslashes in its stored path become forward slashes
            // before BASE_URL is prepended.
            Glide.with(mContext).load(BASE_URL+ dataBean.getPhotoObjectFile().get(0).getPath().replaceAll("\\\\","/"))
                    .placeholder(R.mipmap.img_micro_course_placeholder)
                    .error(R.mipmap.img_micro_course_placeholder)
                    .into(mHolder.ivThumb);
        }
        // The size comes from the first video file only and is formatted by
        // FileUtil.formatFileSize. With no video the text is set to empty, so a reused row does
        // not keep an earlier entry's size.
        if(dataBean.getVideoObjectFile()!=null&&dataBean.getVideoObjectFile().size()>0){
            AttaObjectBean attaObjectBean = dataBean.getVideoObjectFile().get(0);
            mHolder.tvSize.setText(FileUtil.formatFileSize(attaObjectBean.getFileSize()));
        }else{
            mHolder.tvSize.setText("");
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancels the thumbnail's Glide request when the row is recycled.
        if (holder != null && holder instanceof MyViewHolder) {
            Glide.clear(((MyViewHolder) holder).ivThumb);
        }
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends BaseRemoveViewHolder {
        ImageView ivThumb;
        TextView tvName,tvCourse,tvCreateTime,tvSize;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivThumb=(ImageView)itemView.findViewById(R.id.iv_thumb);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            tvCourse=(TextView)itemView.findViewById(R.id.tv_course);
            tvCreateTime=(TextView)itemView.findViewById(R.id.tv_createtime);
            tvSize=(TextView)itemView.findViewById(R.id.tv_size);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return dataList == null ? 0 : dataList.size();
    }
}
