/*
 * Lists attachment file names from a caller-supplied list and picks an icon for each row from its
 * extension. Rows are inflated from item_remove_file_name into a holder that extends
 * BaseRemoveViewHolder. The adapter never changes the list: it is held by reference and handed
 * back by getList.
 */
package com.nordavik.school.teachWork.adapter;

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
import com.nordavik.school.common.ui.BaseRemoveViewHolder;

import java.util.List;

public class RemoveFileNameAdapter extends RecyclerView.Adapter<RemoveFileNameAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<AttaObjectBean> datas;
    public RemoveFileNameAdapter(Context context, List<AttaObjectBean> datas){
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
    }

    public List<AttaObjectBean> getList(){
        return this.datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_remove_file_name, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return datas != null ? datas.size():0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvName.setText(datas.get(position).getFileName());
        String extendName = datas.get(position).getExtendName();
        // Matching is exact and case-sensitive, so "JPG" or "jpeg" fall through to icon_other.
        // Calling equals on the literal also handles a null extension that way.
        if("jpg".equals(extendName) || "png".equals(extendName)){
            holder.ivType.setImageResource(R.mipmap.icon_img);
        }else if("pdf".equals(extendName)){
            holder.ivType.setImageResource(R.mipmap.icon_pdf);
        }else {
            holder.ivType.setImageResource(R.mipmap.icon_other);
        }
    }

    /**
     * Looks up the row's views once per inflated item, so binding only sets the text and the icon.
     */
    class MyViewHolder extends BaseRemoveViewHolder{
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
