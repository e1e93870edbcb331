/*
 * Shows a horizontal strip of picked images for one row of an outer list, with an optional
 * trailing "add" tile when editing. The caller fills the list with setDatas or addDatas, switches
 * editing with setEdit, and tags the adapter with setParentPosition. onBindViewHolder either draws
 * the add tile or loads the image path with Glide. Taps go back through ImageInterface together
 * with the stored parent position, so the caller can tell which outer row and which image was
 * tapped.
 */
package com.nordavik.school.teachWork.adapter;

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

public class InListSelectImageAdapter extends RecyclerView.Adapter<InListSelectImageAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<MediaBean> datas;
    private Context context;
    /**
     * When true, the last list entry is drawn as the add tile, and every other entry gets a
     * visible delete button.
     */
    private boolean edit;

    private ImageInterface imageInterface;

    /**
     * Passed back unchanged in addImage and deleteImage so the listener can find the outer row. It
     * stays 0 unless setParentPosition is called.
     */
    private int parentPosition = 0;
    private Bitmap placeholderBitmap, addBitmap;//默认bitmap

    public void setImageInterface(ImageInterface imageInterface) {
        this.imageInterface = imageInterface;
    }

    public InListSelectImageAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
        // Both bitmaps are built and rounded with radius 10 once, here, so each bind reuses them
        // instead of decoding the resource again.
        placeholderBitmap = BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_placeholders)), 10);
        addBitmap = BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.img_add)), 10);
    }

    public void setParentPosition(int position){
        this.parentPosition = position;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show here. A null or empty argument leaves the strip empty.
     */
    public void setDatas(List<MediaBean> list) {
        datas.clear();
        if (list != null && list.size() > 0) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<MediaBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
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
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.iv_delete.setVisibility(View.VISIBLE);
        // The last entry's own data is never read in edit mode, so the caller must append a filler
        // entry for the add tile. With 3 entries, positions 0 and 1 show images and position 2
        // shows the add tile. An empty list shows no add tile at all.
        if (edit && position == datas.size() - 1) {//编辑状态，且在最后一项
            holder.iv_imgselect.setImageBitmap(addBitmap);
            holder.ll_imagselect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(imageInterface!=null){
                        imageInterface.addImage(parentPosition,holder.getAdapterPosition());
                    }
                }
            });
            // The delete listener below is still attached, but the hidden button cannot be tapped.
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            if(edit){
                holder.iv_delete.setVisibility(View.VISIBLE);
            }else {
                holder.iv_delete.setVisibility(View.GONE);
            }
            // Resetting the image and the click here keeps a recycled holder from showing or
            // opening the previous row's picture. An empty path leaves the placeholder with no tap
            // action.
            holder.iv_imgselect.setImageBitmap(placeholderBitmap);
            holder.ll_imagselect.setOnClickListener(null);
            if (!TextUtils.isEmpty(datas.get(position).getOriginalPath())) {
                Glide.with(context).load(datas.get(position).getOriginalPath())
                        .error(R.mipmap.icon_placeholders)
                        .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance().getBaseContext(), 10))
                        .into(holder.iv_imgselect);
                holder.ll_imagselect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imageInterface!=null){
                            // The position is read at tap time, so a tap still reaches the right
                            // entry after items have moved.
                            imageInterface.showImage(datas.get(holder.getAdapterPosition()).getOriginalPath());
                        }
                    }
                });
            }
        }
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageInterface!=null){
                    imageInterface.deleteImage(parentPosition,holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        if (holder != null) {
            // Cancels any pending load so a late image cannot land in a view that now shows
            // another row.
            Glide.clear(holder.iv_imgselect);
        }
        super.onViewRecycled(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_imagselect;
        ImageView iv_imgselect;
        ImageView iv_delete;

        public MyViewHolder(View v) {
            super(v);
            ll_imagselect = v.findViewById(R.id.ll_imagselect);
            iv_imgselect = v.findViewById(R.id.iv_imgselect);
            iv_delete = v.findViewById(R.id.iv_delete);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * All three callbacks are only called when a listener has been set. Positions are positions in
     * this adapter's list.
     */
    public interface ImageInterface{
        void deleteImage(int parentPosition, int position );
        void showImage(String path);
        void addImage(int parentPosition, int position);
    }
}
