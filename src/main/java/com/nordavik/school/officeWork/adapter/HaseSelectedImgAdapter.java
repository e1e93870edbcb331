/*
 * Displays already chosen consumable images, loading each attachment's path through
 * ImageUtils.glidCropImage1. The list starts empty. setDatas replaces it, addDatas extends it and
 * clearData resets it, and each of them refreshes every row. Rows are view-only: the delete icon
 * in the item layout is hidden, and a tap passes the image path to the OnItemClickListener.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.ImageUtils;
import com.nordavik.school.officeWork.bean.ConsumableDetailBean;

import java.util.ArrayList;
import java.util.List;

//已选择的易耗品图片
public class HaseSelectedImgAdapter extends
        RecyclerView.Adapter<HaseSelectedImgAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;

    private Context context;

    /**
     * Starts as a list owned by the adapter. After setDatas it is the caller's list itself, so a
     * later addDatas appends into that caller's list.
     */
    private List<ConsumableDetailBean.DataBean.AttaObjectOneBean> datas;

    public HaseSelectedImgAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<ConsumableDetailBean.DataBean.AttaObjectOneBean>();
    }

    public interface OnItemClickListener {
        void onItemClick(String imgpath);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Empties the list, leaving the caller's list that setDatas handed in untouched.
     */
    public void clearData() {
        datas = new ArrayList<ConsumableDetailBean.DataBean.AttaObjectOneBean>();
        notifyDataSetChanged();
    }

    public void setDatas(List<ConsumableDetailBean.DataBean.AttaObjectOneBean> dataList) {
        this.datas = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list datas refers to at the time. notifyDataSetChanged then rebinds all
     * rows, not only the added ones.
     */
    public void addDatas(List<ConsumableDetailBean.DataBean.AttaObjectOneBean> dataList) {
        datas.addAll(dataList);
        notifyDataSetChanged();
    }

    public List<ConsumableDetailBean.DataBean.AttaObjectOneBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(layoutInflater.inflate(
                R.layout.item_imgselect, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Hidden on every bind, recycled holders included, because this adapter offers no way to
        // remove an image.
        holder.ivDelete.setVisibility(View.GONE);
        // Backslashes in the stored path become forward slashes before loading, so a\b\c.jpg
        // becomes a/b/c.jpg. replaceAll takes a regex, so "\\\\" in the source matches one literal
        // backslash.
        ImageUtils.glidCropImage1(context, datas.get(position).getPath().replaceAll("\\\\", "/"), holder.ivImage, 5);
        // The click handler is attached only if a listener was set before this bind. Rows bound
        // earlier stay without one until they are bound again.
        if (onItemClickListener != null) {
            holder.llImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same slash-normalised path that was loaded, using the position
                    // captured at bind time.
                    onItemClickListener.onItemClick(datas.get(position).getPath().replaceAll("\\\\", "/"));
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llImage;
        ImageView ivImage;
        ImageView ivDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            llImage = (RelativeLayout) itemView.findViewById(R.id.ll_imagselect);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_imgselect);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
