/*
 * Drives a RecyclerView where each row shows at most the last two characters of one string from a
 * backing list. Row taps are reported to an OnItemClickListener by position. setDatas replaces the
 * list, addDatas appends to it and clearData swaps in an empty one; each of them calls
 * notifyDataSetChanged so the rows are redrawn from the current list.
 */
package com.nordavik.school.organization.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonelAdapter extends RecyclerView.Adapter<SelectPersonelAdapter.MyViewHolder> {
    private PersonelInterface personelInterface;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Backs every row. setDatas keeps the caller's list object itself, so getList and addDatas
     * work on that same caller-owned list until setDatas or clearData replaces it.
     */
    private List<String> datas;
    private OnItemClickListener onItemClickListener;

    public SelectPersonelAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setPersonelInterface(PersonelInterface personelInterface) {
        this.personelInterface = personelInterface;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Assigns a new empty list instead of clearing the current one, so a list handed in through
     * setDatas keeps its contents for whoever else holds it.
     */
    public void clearData(){
        this.context=null;
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list is current, which after setDatas is the caller's own list, so the
     * caller sees the added entries too.
     */
    public void addDatas(List<String> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(layoutInflater.inflate(R.layout.item_personelselected, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Short strings are shown whole, longer ones are cut to their final two characters:
        // "Alice" has length 5, so substring(3, 5) gives "ce", while "Al" or an empty string is
        // shown unchanged.
        if (datas.get(position).length() <= 2) {
            holder.tv_name.setText(datas.get(position));
        }else {
            String name=datas.get(position).substring(datas.get(position).length()-2,datas.get(position).length());
            holder.tv_name.setText(name);
        }

        // The click handler is attached only when a listener is already set at bind time, so rows
        // bound before setOnItemClickListener stay without a handler until they are bound again.
        if (onItemClickListener != null) {
            holder.ll_personelselector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not a value looked up
                    // at click time.
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_personelselector;
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personelselector = (LinearLayout) itemView.findViewById(R.id.ll_personelselector);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface PersonelInterface {
        void selectName(String id);

        void detelName(String id);
    }
}
