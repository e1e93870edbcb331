/*
 * Shows picked media files as fixed-size grid cells, with an optional add cell marked by a
 * placeholder file whose path is a sentinel string. setDatas decides whether that cell is
 * appended. Binding draws either the add icon or the file itself. A tap calls addImage for the add
 * cell, or showImage with the file's path and position for any other cell. Image loads are cleared
 * when a cell is recycled.
 */
package com.nordavik.school.studentWorks.adapter;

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

public class StudentWorksSelectImageAdapter extends RecyclerView.Adapter<StudentWorksSelectImageAdapter.MyViewHolder>{

    /**
     * addImage comes from the add cell; showImage comes from any chosen file and carries its path
     * and adapter position.
     */
    public interface ImageInterface
    {
        void addImage();
        void showImage(String path,int postion);
    }
    private ImageInterface imageInterface;
    public void setImageInterface(ImageInterface imageInterface) {
        this.imageInterface = imageInterface;
    }

    private Context context;
    /**
     * Cell size in pixels, applied to each image view on bind.
     */
    private int width = 0;
    private int height = 0;
    private List<MediaFile> dataList;
    /**
     * Placeholder entry whose path is the marker checked on bind and on tap.
     */
    private MediaFile addData;

    public StudentWorksSelectImageAdapter(Context context, int width, int height) {
        this.context = context;
        this.dataList = new ArrayList<>();
        this.width = width;
        this.height = height;

        addData = new MediaFile();
        addData.setPath("circle_add_path");
    }

    public void setDatas(List<MediaFile> data){
        dataList.clear();
        if(data!=null && data.size()>0){
            dataList.addAll(data);
            // Only the first file's duration is checked. A value of zero or less treats the
            // selection as still images and adds the cell while there are fewer than 9, so 3
            // images give 4 cells and 9 images give 9; a positive duration adds no cell.
            if(data.get(0).getDuration()<=0){
                if(data.size()<9){
                    dataList.add(addData);
                }
            }
        }else{
            // With nothing selected, the grid shows the add cell alone.
            dataList.add(addData);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_student_works_image_select,parent,false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MediaFile file = dataList.get(position);

        holder.ivImage.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
        // A string ends with itself, so the placeholder entry's marker path takes this branch and
        // shows the add icon.
        if("circle_add_path".endsWith(file.getPath())){
            Glide.with(context).load(R.mipmap.icon_student_works_add).into(holder.ivImage);
        }else{
            Glide.with(context).load(file.getPath()).centerCrop().into(holder.ivImage);
        }

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imageInterface!=null){
                    if("circle_add_path".endsWith(dataList.get(holder.getAdapterPosition()).getPath())){
                        imageInterface.addImage();
                    }else{
                        imageInterface.showImage(dataList.get(holder.getAdapterPosition()).getPath(),holder.getAdapterPosition());
                    }
                }
            }
        });

    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        if(holder!=null){
            // Cancels any pending load so a reused cell does not receive an image meant for
            // another file.
            Glide.clear(holder.ivImage);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rlItem;
        ImageView ivImage;
        public MyViewHolder(View view) {
            super(view);
            rlItem = (RelativeLayout)view.findViewById(R.id.rl_item);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
        }
    }
}
