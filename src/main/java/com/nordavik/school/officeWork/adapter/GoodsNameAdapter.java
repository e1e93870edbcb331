/*
 * Lists goods names from maps keyed "name" and "id", and reports the id of a tapped row to the
 * listener. The list passed in becomes the adapter's storage and is shared with the caller.
 * setDatas swaps it, addDatas and clearData change it in place, and each call redraws every row.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;

import java.util.List;
import java.util.Map;

public class GoodsNameAdapter extends RecyclerView.Adapter<GoodsNameAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<Map<String,Object>> datas;
    private OnItemClickListener onItemClickListener;

    public GoodsNameAdapter(Context context,List<Map<String,Object>> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas=list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Empties the shared list and drops both the context and the listener, so rows bound
     * afterwards get no click handler.
     */
    public void clearData() {
        context = null;
        datas.clear();
        onItemClickListener=null;
        notifyDataSetChanged();
    }

    public void setDatas(List<Map<String,Object>> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current, which is the caller's own list after construction or
     * setDatas.
     */
    public void addDatas(List<Map<String,Object>> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<Map<String,Object>> getList() {
        return this.datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_goodsname, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both "name" and "id" must be present with non-null values, since toString is called on
        // them directly.
        holder.tv_goodsname.setText(datas.get(position).get("name").toString());
        // The click handler is attached only when a listener exists at bind time, so a listener
        // set after rows are shown takes effect once those rows are bound again. The handler
        // reports the id at the position captured here.
        if (onItemClickListener != null) {
            holder.ll_goodsname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(datas.get(position).get("id").toString());
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goodsname;
        LinearLayout ll_goodsname;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_goodsname = itemView.findViewById(R.id.ll_goodsname);
            tv_goodsname = itemView.findViewById(R.id.tv_goodsname);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }
}
