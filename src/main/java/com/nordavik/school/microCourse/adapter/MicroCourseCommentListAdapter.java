/*
 * Binds student comments on a micro course into rows that show the student's name, the creation
 * time, the comment text and a round avatar. The avatar URL is the baseUrl given to the
 * constructor followed by the comment's head image path, with backslashes turned into forward
 * slashes. Glide starts the image load on bind. onViewRecycled clears the request, so a reused row
 * cannot receive a late image meant for an earlier comment.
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
import com.nordavik.school.common.widget.GlideCircleTransform;
import com.nordavik.school.microCourse.bean.MicroCourseCommentListBean;

import java.util.List;

public class MicroCourseCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MicroCourseCommentListBean.DataBean> dataList;
    private LayoutInflater mInflater;

    /**
     * Prefix joined directly to every head image path with no separator added, so it must already
     * end the way the server paths expect.
     */
    private String BASE_URL = "";

    public MicroCourseCommentListAdapter(Context context, List<MicroCourseCommentListBean.DataBean> data, String baseUrl) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        dataList = data;
        this.BASE_URL = baseUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_micro_course_comment, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        MicroCourseCommentListBean.DataBean bean = dataList.get(position);
        holder.tvUserName.setText(bean.getStudentName());
        // Values longer than 16 characters keep only characters 0 to 15; for example, a
        // 19-character value loses its last 3. Null, empty or shorter values are shown unchanged.
        if (!TextUtils.isEmpty(bean.getCreateTime()) && bean.getCreateTime().length() > 16) {
            holder.tvCreateTime.setText(bean.getCreateTime().substring(0, 16));
        } else {
            holder.tvCreateTime.setText(bean.getCreateTime());
        }
        holder.tvContent.setText(bean.getComments());

        // The regex "\\\\" matches a single backslash, so a path a\b\c.jpg becomes a/b/c.jpg
        // before BASE_URL is prepended. The same icon shows while loading and on failure, and
        // GlideCircleTransform crops the result to a circle.
        Glide.with(mContext)
                .load(BASE_URL + bean.getStudentHeadImage().replaceAll("\\\\", "/"))
                .placeholder(R.mipmap.icon_touxiang)
                .error(R.mipmap.icon_touxiang)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.ivHeadImage);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The instanceof test guards the cast, since this adapter is typed on the base ViewHolder.
        if (holder != null && holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            Glide.clear(viewHolder.ivHeadImage);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
            ivHeadImage = (ImageView) itemView.findViewById(R.id.iv_head_image);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_createtime);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        ImageView ivHeadImage;
        TextView tvUserName;
        TextView tvCreateTime;
        TextView tvContent;
    }

}
