/*
 * Binds school news results to rows that show a title, introduction, date, read count and a remote
 * cover image loaded through ImageUtils. A tapped row reports its id to the listener. The list
 * comes from the constructor and is never copied or replaced here.
 */
package com.nordavik.school.information.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.ImageUtils;
import com.nordavik.school.information.bean.SchoolNewsListBean;

import java.util.List;

/**
 * @Description：新闻
 */
public class NewsModelAdapter extends RecyclerView.Adapter<NewsModelAdapter.MyViewHolder> {

    private List<SchoolNewsListBean.DataBean.ResultBean> dataList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * The context is kept because both inflation and image loading use it.
     */
    public NewsModelAdapter(Context context, List<SchoolNewsListBean.DataBean.ResultBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public NewsModelAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NewsModelAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_newsmodel, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final NewsModelAdapter.MyViewHolder myViewHolder, final int position) {
        // Visibility is reset on every bind because holders are recycled. The text and the single
        // image are shown, and the picture container is hidden.
        myViewHolder.tv_newsodel_content.setVisibility(View.VISIBLE);
        myViewHolder.iv_picmodel.setVisibility(View.VISIBLE);
        myViewHolder.ll_newsmodel_pic.setVisibility(View.GONE);
        myViewHolder.tv_newsodel_content.setText(dataList.get(position).getIntroduction());
        // The read count is followed by " 已读" (read), so a count of 12 shows "12 已读".
        myViewHolder.tv_readnum.setText(dataList.get(position).getReadNum() + " 已读");
        myViewHolder.tv_tittle.setText(dataList.get(position).getTitle());
        // Every backslash in the image path becomes a forward slash before loading, so "img\a.jpg"
        // becomes "img/a.jpg". A null imgArr is not accepted.
        ImageUtils.glidImage(context, dataList.get(position).getImgArr().replaceAll("\\\\", "/"), myViewHolder.iv_picmodel);
        myViewHolder.tv_time.setText(dataList.get(position).getDate());
        // The listener must be set before binding for a row to respond. The row then reports the
        // id at its bind-time position.
        if (onItemClickListener != null) {
            myViewHolder.ll_newsmodel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 回传当前点击条目的 id
                    onItemClickListener.onItemClick(dataList.get(position).getId());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_picmodel;
        LinearLayout ll_newsmodel;
        TextView tv_newsodel_content;
        LinearLayout ll_newsmodel_pic;
        TextView tv_readnum;
        TextView tv_tittle;
        TextView tv_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // All views are resolved once per holder. ll_newsmodel is the row container that takes
            // the click handler.
            ll_newsmodel = itemView.findViewById(R.id.ll_newsmodel);
            iv_picmodel = itemView.findViewById(R.id.iv_picmodel);
            tv_newsodel_content = itemView.findViewById(R.id.tv_newsodel_content);
            ll_newsmodel_pic = itemView.findViewById(R.id.ll_newsmodel_pic);
            tv_readnum = itemView.findViewById(R.id.tv_readnum);
            tv_tittle = itemView.findViewById(R.id.tv_tittle);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }
}
