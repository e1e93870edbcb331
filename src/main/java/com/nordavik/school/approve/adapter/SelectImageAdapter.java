/*
 * Shows a grid of picked images in which the last list element is never drawn as an image but as
 * an "add" tile. Tapping that tile calls ImageInterface.addImage. Every other element shows a
 * rounded placeholder, then its original file loaded by Glide with rounded corners; tapping it
 * calls showImage with its path. Each non-last tile has a delete icon that reports the path and
 * position to deleteImage. The adapter keeps its own list, which setDatas refills and addDatas
 * extends.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.ui.RoundedCornersTransformation;
import com.nordavik.school.common.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The placeholder and add bitmaps are built once in the constructor with corner radius 10 and
     * reused by every bind.
     */
    private Bitmap placeholderBitmap;
    private Bitmap addBitmap;
    public SelectImageAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
        placeholderBitmap = BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_placeholders)), 10);
        addBitmap = BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.img_add)), 10);
    }
    private ImageInterface imageInterface;

    public void setImageInterface(ImageInterface imageInterface) {
        this.imageInterface = imageInterface;
    }

    private List<MediaBean> datas;

    /**
     * The held list is cleared in place, so a reference obtained earlier from getList() is emptied
     * too. The stored context is also dropped.
     */
    public void clearData() {
        this.context = null;
        this.datas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * The given rows are copied into the adapter's own list, so later changes to the caller's list
     * do not show here. A null or empty argument leaves the grid empty.
     */
    public void setDatas(List<MediaBean> datas) {
        this.datas.clear();
        if (datas != null && datas.size() > 0){
            this.datas.addAll(datas);
        }
        this.notifyDataSetChanged();
    }

    /**
     * New items go after the current last element, so the former add-tile element becomes an
     * ordinary image and the new last element becomes the add tile.
     */
    public void addDatas(List<MediaBean> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public List<MediaBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_imgselect, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The delete icon is shown again first because a recycled holder may have had it hidden by
        // an add-tile bind.
        holder.iv_delete.setVisibility(View.VISIBLE);
        if (position == datas.size()-1){
            holder.iv_imgselect.setImageBitmap(addBitmap);
            holder.ll_imagselect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageInterface != null){
                        imageInterface.addImage();
                    }
                }
            });
            holder.iv_delete.setVisibility(View.GONE);
        }else {
            // The placeholder is set before Glide starts, so a recycled view does not show the
            // previous image while the new one loads.
            holder.iv_imgselect.setImageBitmap(placeholderBitmap);
            if (!TextUtils.isEmpty(datas.get(position).getOriginalPath())) {
                Glide.with(holder.itemView.getContext())
                        .load(datas.get(position).getOriginalPath())
                        .error(R.mipmap.icon_placeholders)
                        .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance().getBaseContext(), 10))
                        .into(holder.iv_imgselect);
                holder.ll_imagselect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageInterface != null){
                            imageInterface.showImage(datas.get(position).getOriginalPath());
                        }
                    }
                });
            }
        }
        // The position is captured at bind time, so the callback reports the index and path that
        // this row had when it was last bound.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageInterface != null){
                    imageInterface.deleteImage(datas.get(position).getOriginalPath(), position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes whenever items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        if (holder != null) {
            // Clearing the Glide request for a recycled view stops a pending load from landing in
            // a holder that now shows another item.
            Glide.clear(holder.iv_imgselect);
        }
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_imagselect;
        ImageView iv_imgselect;
        ImageView iv_delete;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.ll_imagselect = (RelativeLayout) itemView.findViewById(R.id.ll_imagselect);
            this.iv_imgselect = (ImageView) itemView.findViewById(R.id.iv_imgselect);
            this.iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Callbacks for the add tile, the delete icon (path and bound position) and a tap on an image
     * (its original path).
     */
    public interface ImageInterface {
        public void addImage();
        public void deleteImage(String path, int position);
        public void showImage(String path);
    }
}
