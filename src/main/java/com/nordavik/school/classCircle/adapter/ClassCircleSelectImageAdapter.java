/*
 * Provides the square thumbnail grid of chosen images or a video for a new circle post, plus a
 * trailing add cell whose path is the marker string circle_add_path. setDatas decides whether that
 * cell appears. onBindViewHolder draws either the add icon or the media with a video badge. Taps
 * go to ImageInterface as either addImage or showImage with the path and position.
 */
package com.nordavik.school.classCircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.nordavik.school.R;
import com.lcw.library.imagepicker.data.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈选择图片的适配器
 */

public class ClassCircleSelectImageAdapter extends RecyclerView.Adapter<ClassCircleSelectImageAdapter.MyViewHolder> {
    private Context context;
    private List<MediaFile> dataList;
    /**
     * Marker item for the add cell, recognized by its path rather than its position.
     */
    private MediaFile addData;
    private ImageInterface imageInterface;
    /**
     * Width and height in pixels for every cell, applied to the item layout on each bind.
     */
    private int size = 0;

    public ClassCircleSelectImageAdapter(Context c, int cellSize) {
        context = c;
        dataList = new ArrayList<>();
        size = cellSize;
        addData = new MediaFile();
        addData.setPath("circle_add_path");
    }

    /**
     * 该接口由外界去实现，并添加进来
     *
     * @param imageInterface
     */
    public void setImageInterface(ImageInterface imageInterface) {
        this.imageInterface = imageInterface;
    }

    /**
     * 添加数据,刷新界面
     */
    public void setDatas(List<MediaFile> list) {
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            // 只有当添加的是图片，且总数少于9个的时候才加入添加按钮
            if (list.get(0).getDuration() <= 0 && list.size() < 9) {
                dataList.add(addData);
            }
        } else {
            // A null or empty selection still shows the single add cell.
            dataList.add(addData);
        }
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_circle_image_select, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MediaFile mediaFile = dataList.get(position);
        holder.rlItem.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        // The badge is reset to hidden first, since a recycled holder may have shown it for a
        // video.
        holder.ivVideo.setVisibility(View.GONE);
        if ("circle_add_path".endsWith(mediaFile.getPath())) { // 添加
            Glide.with(context).load(R.mipmap.img_circle_add).into(holder.ivImage);
        } else {
            Glide.with(context).load(mediaFile.getPath()).centerCrop().into(holder.ivImage);
            if (mediaFile.getDuration() > 0) { // 是视频文件
                holder.ivVideo.setVisibility(View.VISIBLE);
            }
        }

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageInterface != null) {
                    // The item is looked up again through the holder's current position at click
                    // time, so the path matches what the cell shows now.
                    if ("circle_add_path".endsWith(dataList.get(holder.getAdapterPosition()).getPath())) {
                        imageInterface.addImage();
                    } else {
                        imageInterface.showImage(dataList.get(holder.getAdapterPosition()).getPath(), holder.getAdapterPosition());
                    }
                }
            }
        });

    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        if (holder != null) {
            Glide.clear(holder.ivImage);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot rather than a particular file.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlItem;
        ImageView ivImage;
        ImageView ivVideo;

        public MyViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivVideo = itemView.findViewById(R.id.iv_video);
        }
    }

    public interface ImageInterface {
        void addImage();

        void showImage(String path, int pos);
    }
}
