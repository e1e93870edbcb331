/*
 * A RecyclerView adapter that lists class-circle posts, using one layout for ordinary posts and
 * another for forwarded ones, chosen per item by isForward. Each row shows the author, text,
 * images, a like-name line and a nested comment list. It also wires action, delete and item clicks
 * to a shared ClassCircleListener. setLikeState updates a post's like list in place, rebuilds its
 * comma-joined liker names and refreshes the row. Positions reported to the listener are one less
 * than the adapter position, and setLikeState refreshes position + 1 to match that offset.
 */
package com.nordavik.school.classCircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.util.ArrayList;
import java.util.List;

public class SchoolCircleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SchoolCircleDetailBean> dataList;
    private Context mContext;
    private ClassCircleListener listener;

    public SchoolCircleListAdapter(Context context, List<SchoolCircleDetailBean> list) {
        mContext = context;
        dataList = list;
    }

    public void setClassCircleListener(ClassCircleListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_circle_list, parent, false), viewType);
        } else {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_circle_forward_list, parent, false), viewType);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so getItemViewType and onBindViewHolder are never called
        // with a null list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 means a forwarded post and 0 an ordinary one; onCreateViewHolder and the
        // holder constructor branch on these same two values.
        return dataList.get(position).isForward() ? 1 : 0;
    }

    /**
     * A holder for both layouts: fields bound only in one layout stay null in the other, so code
     * must check the post type before touching civImage or the forward fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        ImageView ivHeadImage;
        TextView tvName;
        ExpandableTextView tvContent;
        TextView tvTime;
        TextView tvViewTimes;
        TextView tvDelete;
        ImageView ivAction;
        LinearLayout llComment;
        RelativeLayout rlLikeName;
        TextView tvLikeName;
        RecyclerView rcvComment;
        View vDivider;
        ClassCircleCommentAdapter classCircleCommentAdapter;
        ClassCircleImageView civImage;
        LinearLayout llForward;
        ExpandableTextView tvForwardContent;
        ClassCircleImageView civForwardImage;

        public MyViewHolder(View itemView, int viewType) {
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

            // Every holder gets its own comment adapter, created once here and refilled with new
            // data on each bind.
            classCircleCommentAdapter = new ClassCircleCommentAdapter(mContext, false);
            rcvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rcvComment.setAdapter(classCircleCommentAdapter);

            // Only the views that exist in the inflated layout are looked up: civImage for type 0,
            // and the forward block for type 1.
            if (viewType == 0) {
                civImage = itemView.findViewById(R.id.civ_image);
            } else {
                llForward = itemView.findViewById(R.id.ll_forward);
                tvForwardContent = itemView.findViewById(R.id.etv_forward_content);
                civForwardImage = itemView.findViewById(R.id.civ_forward_image);
            }
        }
    }

    /**
     * 设置点赞状态
     * @param position 位置
     * @param likeState 点赞状态
     */
    public void setLikeState(int position, boolean likeState, String userId, String userName) {
        // A missing like list is replaced with an empty one first, so the remove and add paths
        // below can assume a non-null list.
        if (dataList.get(position).getLikeList() == null) {
            dataList.get(position).setLikeList(new ArrayList<>());
        }

        // Unliking removes only the first entry whose DzId equals userId; if none matches, the
        // list is left as is.
        if (!likeState) {
            int index = -1;
            for (int i = 0; i < dataList.get(position).getLikeList().size(); i++) {
                if (TextUtils.equals(dataList.get(position).getLikeList().get(i).getDzId(), userId)) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                dataList.get(position).getLikeList().remove(index);
            }

        } else {
            // Liking appends a new entry without checking for an existing one with the same id.
            SchoolCircleDetailBean.LikeUserBean likeUserBean = new SchoolCircleDetailBean.LikeUserBean();
            likeUserBean.setDzId(userId);
            likeUserBean.setDzName(userName);
            dataList.get(position).getLikeList().add(likeUserBean);
        }

        // The names are rebuilt from the whole list and joined by commas with no spaces. For
        // example, likers "A" then "B" give "A,B", and an empty list gives "", which hides the
        // like line on bind.
        String starName = "";
        for (SchoolCircleDetailBean.LikeUserBean bean : dataList.get(position).getLikeList()) {
            if (starName.length() > 0) {
                starName = starName + "," + bean.getDzName();
            } else {
                starName = starName + bean.getDzName();
            }
        }
        dataList.get(position).setStarName(starName);
        dataList.get(position).setLikeState(likeState);
        notifyItemChanged(position + 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        if (!(holder1 instanceof MyViewHolder)) {
            return;
        }
        MyViewHolder holder = (MyViewHolder) holder1;
        SchoolCircleDetailBean bean = dataList.get(position);

        // The avatar path has its backslashes normalised, is center-cropped and rounded with a
        // radius of 15, and uses the same placeholder for both loading and error.
        Glide.with(mContext).load(bean.getImageUrl().replaceAll("\\\\","/")).placeholder(R.mipmap.icon_class_circle_head_image)
                .error(R.mipmap.icon_class_circle_head_image).bitmapTransform(new CenterCrop(mContext),
                new RoundedCornersTransformation(mContext, 15)).into(holder.ivHeadImage);

        holder.tvViewTimes.setVisibility(View.GONE);
        holder.tvTime.setText(bean.getCreateTimeStr());

        if (bean.isForward()) {
            // 原发布人是否删除
            if (TextUtils.isEmpty(bean.getForwardCreateName())) {
                holder.tvName.setText(bean.getUserName());
                holder.tvContent.setData(bean.getDescription(), bean);
                holder.tvForwardContent.setData("转发内容已被原发布者删除!", bean);
                holder.civForwardImage.initData(bean.getAttaInfoList(), bean.getThumbnail());
            } else {
                // With the original post present, the header shows the original creator and
                // content, while the forward block shows "forwarder：description". For example, a
                // userName of "abc" with "hi" gives "abc：hi"; class_blue colours indices 0–3 and
                // class_black colours 3–6.
                holder.tvName.setText(bean.getForwardCreateName());
                holder.tvContent.setData(bean.getForwardContent(), bean);
                SpannableString spannableString = new SpannableString(bean.getUserName() + "：" + bean.getDescription());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_blue)), 0, bean.getUserName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.class_black)), bean.getUserName().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvForwardContent.setData(spannableString, bean);
                holder.civForwardImage.initData(bean.getAttaInfoList(), bean.getThumbnail());
            }
        } else {
            holder.tvName.setText(bean.getUserName());
            holder.tvContent.setData(bean.getDescription(), bean);
            holder.civImage.initData(bean.getAttaInfoList(), bean.getThumbnail());
        }

        // 是否能删除
        if (bean.isDelete()) {
            holder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }

        // 点赞/回复
        boolean likeFlag = !TextUtils.isEmpty(bean.getStarName());
        boolean commentFlag = bean.getCmmtList() != null && bean.getCmmtList().size() > 0;
        if (!commentFlag && !likeFlag) {
            holder.llComment.setVisibility(View.GONE);
        } else {
            holder.llComment.setVisibility(View.VISIBLE);
            if (!commentFlag || !likeFlag) {
                holder.vDivider.setVisibility(View.GONE);
            } else {
                holder.vDivider.setVisibility(View.VISIBLE);
            }
        }

        if (likeFlag) {
            holder.rlLikeName.setVisibility(View.VISIBLE);
            // The three tabs leave space before the names, within rlLikeName.
            holder.tvLikeName.setText("\t\t\t" + bean.getStarName());
        } else {
            holder.rlLikeName.setVisibility(View.GONE);
        }

        if (commentFlag) {
            holder.rcvComment.setVisibility(View.VISIBLE);
        } else {
            holder.rcvComment.setVisibility(View.GONE);
        }

        // The row position is passed along with the comments, so comment events can identify their
        // post.
        holder.classCircleCommentAdapter.setDatas(bean.getCmmtList(), position);
        holder.classCircleCommentAdapter.setClassCircleListener(listener);

        // The listeners are recreated on every bind. They read getAdapterPosition at click time
        // rather than the captured position, so they follow item moves. The NO_POSITION guard
        // skips clicks while the row is being removed or relaid out.
        holder.ivAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    int[] location = new int[2];
                    holder.ivAction.getLocationInWindow(location);
                    // The icon's window coordinates are passed so the listener can place UI next
                    // to it.
                    listener.onActionClick(holder.getAdapterPosition() - 1, location[0], location[1]);
                }
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onDeleteClick(holder.getAdapterPosition() - 1);
                }
            }
        });

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition() - 1);
                }
            }
        });
    }

    /**
     * Clearing the avatar request stops a slow load for an old post from landing in a reused row.
     * Only the head image is cleared here.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder != null) {
            if (holder instanceof MyViewHolder) {
                Glide.clear(((MyViewHolder) holder).ivHeadImage);
            }
        }
        super.onViewRecycled(holder);
    }
}
