/*
 * Drives the class-circle feed: one row per SchoolCircleDetailBean, using one layout for original
 * posts and another for forwarded ones, as chosen by getItemViewType. Each row holds its own
 * nested ClassCircleCommentAdapter, which is created in the holder and refilled on every bind, so
 * the comment list moves with the recycled view. Taps on the action icon, delete label and row
 * body go to one shared ClassCircleListener with the adapter position minus one. setLikeState
 * takes an index and refreshes the row at that index plus one.
 */
package com.nordavik.school.classCircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nordavik.school.R;
import com.nordavik.school.classCircle.bean.SchoolCircleDetailBean;
import com.nordavik.school.classCircle.listener.ClassCircleListener;
import com.nordavik.school.common.ui.RoundedCornersTransformation;
import com.nordavik.school.common.widget.ClassCircleImageView;
import com.nordavik.school.common.widget.ExpandableTextView;

import java.util.List;

/**
 * 班级圈列表的适配器
 */

public class ClassCircleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SchoolCircleDetailBean> dataList;
    private ClassCircleListener listener;

    public ClassCircleListAdapter(Context context, List<SchoolCircleDetailBean> list) {
        mContext = context;
        dataList = list;
    }

    /**
     * 该接口由外界去实现，并添加进来
     *
     * @param classCircleListener
     */
    public void setClassCircleListener(ClassCircleListener classCircleListener) {
        listener = classCircleListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is an original post and any other value is a forwarded one. The type is also
        // passed to the holder so it looks up only the views that layout contains.
        if (viewType == 0) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_circle_list, parent, false), viewType);
        } else {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_circle_forward_list, parent, false), viewType);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Forwarded posts get type 1 and all others type 0, matching the branch in
        // onCreateViewHolder.
        return dataList.get(position).isForward() ? 1 : 0;
    }

    /**
     * 刷新更新内容
     */
    public void setLikeState(int pos, boolean isLike, String starName) {
        // Updates the bean at index pos, then asks for a rebind of the row at pos + 1. This is the
        // same one-step offset the click handlers below subtract: with pos 4, bean 4 changes and
        // row 5 is refreshed.
        dataList.get(pos).setStarName(starName);
        dataList.get(pos).setLikeState(isLike);
        notifyItemChanged(pos + 1);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder mHolder = (MyViewHolder) holder;
            final SchoolCircleDetailBean schoolCircleDetailBean = dataList.get(position);

            // Backslashes in the avatar URL become forward slashes before loading; the regex \\\\
            // matches one backslash. The image is center-cropped and then given rounded corners
            // with radius 15, and the default head icon is used both while loading and on failure.
            Glide.with(mContext).load(schoolCircleDetailBean.getImageUrl().replaceAll("\\\\", "/"))
                    .placeholder(R.mipmap.icon_class_circle_head_image).error(R.mipmap.icon_class_circle_head_image).
                    bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 15))
                    .into(mHolder.ivHeadImage);
            mHolder.tvViewTimes.setVisibility(View.GONE);
            mHolder.tvTime.setText(schoolCircleDetailBean.getCreateTimeStr());
            if (schoolCircleDetailBean.isForward()) {
                // An empty source user name on a forwarded post is treated as a deleted source.
                // The forwarder's name and text still show, the quoted area gets a fixed notice,
                // and the image grid receives a null attachment list with only the thumbnail.
                if (TextUtils.isEmpty(schoolCircleDetailBean.getUserName())) { // 说明是已经删除了转发内容的源文件了
                    mHolder.tvName.setText(schoolCircleDetailBean.getForwardCreateName());
                    mHolder.tvContent.setData(schoolCircleDetailBean.getForwardContent(), schoolCircleDetailBean);
                    mHolder.tvForwardContent.setData("转发内容已被原发布者删除!", schoolCircleDetailBean);
                    mHolder.civForwardImage.initData(null, schoolCircleDetailBean.getThumbnail()); // 加载默认图片
                } else {
                    // For a live forward, the top of the row shows the forwarder and their text,
                    // and the quoted block shows the source author and description.
                    mHolder.tvName.setText(schoolCircleDetailBean.getForwardCreateName());
                    mHolder.tvContent.setData(schoolCircleDetailBean.getForwardContent(), schoolCircleDetailBean);
                    // The author name is blue from 0 to its length, then the colon and description
                    // are black to the end. With author Lee (3 chars), the black span starts at 3.
                    SpannableString spannableString = new SpannableString(schoolCircleDetailBean.getUserName() + "：" + schoolCircleDetailBean.getDescription());
                    // 改变颜色
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_blue)), 0, schoolCircleDetailBean.getUserName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_black)), schoolCircleDetailBean.getUserName().length(), spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mHolder.tvForwardContent.setData(spannableString, schoolCircleDetailBean);
                    mHolder.civForwardImage.initData(schoolCircleDetailBean.getAttaInfoList(), schoolCircleDetailBean.getThumbnail());
                }
            } else {
                // civImage exists only in the type-0 holder, which is why this branch and the
                // forwarded one touch different views.
                mHolder.tvName.setText(schoolCircleDetailBean.getUserName());
                mHolder.tvContent.setData(schoolCircleDetailBean.getDescription(), schoolCircleDetailBean);
                mHolder.civImage.initData(schoolCircleDetailBean.getAttaInfoList(), schoolCircleDetailBean.getThumbnail());
            }

            // Set on every bind, because a recycled holder may still carry another post's state.
            if (schoolCircleDetailBean.isDelete()) {
                mHolder.tvDelete.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvDelete.setVisibility(View.GONE);
            }

            // The comment/like block appears when either likes or comments exist, and the divider
            // only when both do. For example, likes without comments show the block and the names
            // but hide the divider and the list.
            boolean hasLikeName = !TextUtils.isEmpty(schoolCircleDetailBean.getStarName());
            boolean hasComment = schoolCircleDetailBean.getCmmtList() != null && schoolCircleDetailBean.getCmmtList().size() > 0;
            if (hasComment || hasLikeName) {
                mHolder.llComment.setVisibility(View.VISIBLE);
                if (hasComment && hasLikeName) {
                    mHolder.vDivider.setVisibility(View.VISIBLE);
                } else {
                    mHolder.vDivider.setVisibility(View.GONE);
                }
            } else {
                mHolder.llComment.setVisibility(View.GONE);
            }
            if (hasLikeName) {
                mHolder.rlLikeName.setVisibility(View.VISIBLE);
                mHolder.tvLikeName.setText("\t\t\t" + schoolCircleDetailBean.getStarName());
            } else {
                mHolder.rlLikeName.setVisibility(View.GONE);
            }

            if (hasComment) {
                mHolder.rcvComment.setVisibility(View.VISIBLE);
            } else {
                mHolder.rcvComment.setVisibility(View.GONE);
            }
            // Refilled on every bind, even with a null or empty list, so no comments from the
            // previous post survive recycling. It receives the raw adapter position, not the
            // minus-one index that the outer handlers send.
            mHolder.classCircleCommentAdapter.setDatas(schoolCircleDetailBean.getCmmtList(), position);
            mHolder.classCircleCommentAdapter.setClassCircleListener(listener);

            mHolder.ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && mHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The icon's window coordinates are read at click time and passed with the
                        // index, so the receiver knows where the icon sits on screen.
                        int[] location = new int[2];
                        mHolder.ivAction.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                        listener.onActionClick(mHolder.getAdapterPosition() - 1, location[0], location[1]);
                    }
                }
            });

            mHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && mHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(mHolder.getAdapterPosition() - 1);
                    }
                }
            });

            mHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && mHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(mHolder.getAdapterPosition() - 1);
                    }
                }
            });


        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof MyViewHolder) {
            // Cancels any pending avatar load so a late result does not land in a view that now
            // shows another post.
            Glide.clear(((MyViewHolder) holder).ivHeadImage);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Holds views for both layouts. Fields belonging to the other layout stay null, so bind code
     * must respect the post type before touching civImage or the forward views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        //头像
        ImageView ivHeadImage;
        //姓名
        TextView tvName;
        //内容
        ExpandableTextView tvContent;
        //发布时间
        TextView tvTime;
        //浏览量
        TextView tvViewTimes;
        //删除
        TextView tvDelete;
        //点赞.评论.转发
        ImageView ivAction;
        //点赞和评论
        LinearLayout llComment;
        //点赞的人姓名
        RelativeLayout rlLikeName;
        TextView tvLikeName;
        RecyclerView rcvComment;
        View vDivider;
        ClassCircleCommentAdapter classCircleCommentAdapter;

        // 非转发
        ClassCircleImageView civImage;

        // 转发
        LinearLayout llForward;
        ExpandableTextView tvForwardContent;
        ClassCircleImageView civForwardImage;

        public MyViewHolder(View itemView, int type) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivHeadImage = itemView.findViewById(R.id.iv_head_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.etv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvViewTimes = itemView.findViewById(R.id.tv_view_times);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            ivAction = itemView.findViewById(R.id.iv_action);
            llComment = itemView.findViewById(R.id.ll_comment);
            rlLikeName = itemView.findViewById(R.id.rl_like_name);
            tvLikeName = itemView.findViewById(R.id.tv_like_name);
            rcvComment = itemView.findViewById(R.id.rcv_comment);
            vDivider = itemView.findViewById(R.id.v_divider);


            // Each holder owns one comment adapter in class mode, created once and reused across
            // binds; its listener is reassigned at bind time.
            classCircleCommentAdapter = new ClassCircleCommentAdapter(mContext, true);
            rcvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rcvComment.setAdapter(classCircleCommentAdapter);

            if (type == 0) {
                civImage = itemView.findViewById(R.id.civ_image);
            } else {
                llForward = itemView.findViewById(R.id.ll_forward);
                tvForwardContent = itemView.findViewById(R.id.etv_forward_content);
                civForwardImage = itemView.findViewById(R.id.civ_forward_image);
            }
        }

    }
}
