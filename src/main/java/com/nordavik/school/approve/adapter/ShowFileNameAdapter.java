/*
 * Lists attachment entries, each showing its file name and an icon chosen from the extension. A
 * tap on a row reports the position, file name and path through OnItemClickListener. setDatas
 * keeps the caller's list by reference, and addDatas and clearData then change that same list.
 * ShowSchoolSendFileObjectAdapter creates one of these adapters for each nested attachment list.
 */
package com.nordavik.school.approve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.bean.AttaObjectBean;

import java.util.ArrayList;
import java.util.List;

public class ShowFileNameAdapter extends RecyclerView.Adapter<ShowFileNameAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    public ShowFileNameAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    private List<AttaObjectBean> datas;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        // Clears in place, so the list last passed to setDatas is emptied too.
        this.datas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and the previous rows stay. A non-null list is kept by reference,
     * so later addDatas or clearData calls change the caller's list.
     */
    public void setDatas(List<AttaObjectBean> datas) {
        if (datas != null){
            this.datas = datas;
            this.notifyDataSetChanged();
        }
    }

    public void addDatas(List<AttaObjectBean> datas) {
        // A null or empty argument does nothing, not even a refresh.
        if (datas != null && datas.size() > 0){
            this.datas.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    public List<AttaObjectBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_showfilename, parent, false));
    }

    @Override
    public int getItemCount() {
        if (datas != null){
            return datas.size();
        }else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvName.setText(datas.get(position).getFileName());
        String extendName = datas.get(position).getExtendName();
        // The match is exact and case-sensitive: "jpg" and "png" get the image icon and "pdf" gets
        // the PDF icon. Values such as "JPG" or "jpeg" fall through to the generic icon.
        if ("jpg".equals(extendName) || "png".equals(extendName)){
            holder.ivType.setImageResource(R.mipmap.icon_img);
        }else if ("pdf".equals(extendName)){
            holder.ivType.setImageResource(R.mipmap.icon_pdf);
        }else {
            holder.ivType.setImageResource(R.mipmap.icon_other);
        }
        // The click listener is attached only if it is already set at bind time, so it must be set
        // before rows are bound for them to respond.
        if(onItemClickListener!=null){
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time; the guard only skips the
                    // callback when the list is null or empty.
                    if (datas != null && datas.size() > 0){
                        onItemClickListener.onItemClick(position,
                                datas.get(position).getFileName(),
                                datas.get(position).getPath());
                    }
                }
            });
        }

    }

    /**
     * Receives the tapped row's bound position plus that entry's file name and path.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String fileName, String filePath);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;

        TextView tvName;
        ImageView ivType;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.ivType = (ImageView) itemView.findViewById(R.id.iv_type);
        }
    }

}
