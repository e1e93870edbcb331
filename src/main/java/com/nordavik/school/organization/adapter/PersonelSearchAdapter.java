/*
 * Shows search results from three parallel string lists (names, ids and positions) as checkable
 * rows. A row's checkbox is checked when its name appears in a separate list of checked names, so
 * names, not ids, decide the state. The adapter also keeps a running count of shown names that are
 * in the checked list, recomputed on every bind and adjusted on every tap. That count goes to
 * PersonelInterface.checkAll whenever it equals the row count, and on every tap, letting the
 * caller track an all-selected state. personelInterface must be set before checkDatas or any bind
 * runs, since both call it without a null check.
 */
package com.nordavik.school.organization.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;

import java.util.ArrayList;
import java.util.List;

public class PersonelSearchAdapter extends RecyclerView.Adapter<PersonelSearchAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * datas, ids and the package-visible positionData are read with the same index, so each must
     * hold an entry for every bound position; addDatas extends only datas.
     */
    private List<String> datas,checkDatas,ids;
    List<String> positionData;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private PersonelInterface personelInterface;
    /**
     * Shared by all rows: reset by setDatas and checkDatas, recounted on each bind, and moved by
     * one on each checkbox tap.
     */
    private int sum=0;
    public PersonelSearchAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas=new ArrayList<>();
        checkDatas=new ArrayList<>();
        ids=new ArrayList<>();

    }
    public void setPersonelInterface(PersonelInterface personelInterface){
        this.personelInterface=personelInterface;
    }
    public interface PersonelInterface{
        void selectName(String name,String id);
        void detelName(String name,String id);
        void checkAll(int sum);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void clearData(){
        this.context=null;
        this.datas=new ArrayList<>();
        notifyDataSetChanged();
    }
    public void setDatas(List<String> datas,List<String> ids, List<String> positionData){
        sum=0;
        this.datas=datas;
        this.ids=ids;
        this.positionData=positionData;
        notifyDataSetChanged();
    }
    /**
     * Replaces the checked names by reference and resets sum before counting.
     */
    public void checkDatas(List<String> checkDatas){
        sum=0;
        this.checkDatas=checkDatas;
        int sum1=0;
        // After the assignment, both loops walk the same list, so sum1 counts matching pairs.
        // ["A","B"] gives 2, equal to the size, so checkAll(2) fires. An empty list gives 0 and
        // fires checkAll(0). ["A","A"] gives 4 and does not fire.
        for (int i=0;i<this.checkDatas.size();i++){
            for (int j=0;j<checkDatas.size();j++){
                if (this.checkDatas.get(i).equals(checkDatas.get(j))){
                    sum1++;
                }
            }
        }
        if (checkDatas.size()==sum1){
            personelInterface.checkAll(sum1);
        }
        notifyDataSetChanged();
    }
    public void addDatas(List<String> datas){
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    public List<String> getList(){
        return datas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_personnelsearch, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Cleared first so a recycled row starts unchecked, then checked if any checked name
        // equals this row's name.
        holder.cb_select.setChecked(false);
        for (int i=0;i<checkDatas.size();i++) {
            if (checkDatas.get(i).equals(datas.get(position))) {
                holder.cb_select.setChecked(true);
            }
        }
        if (checkDatas.size()==0){
            holder.cb_select.setChecked(false);
        }
        sum=0;
        // Counts matches over all rows, not just this one. With names ["A","B","C"] and checked
        // ["A","C"], the count is 2 and nothing is reported; with all three checked, the count is
        // 3 and checkAll(3) is reported.
        for (int k=0;k<datas.size();k++) {
            if (checkDatas.contains(datas.get(k))) {
                sum++;
            }
        }
        if (datas.size()==sum){
            personelInterface.checkAll(sum);
        }
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap has already toggled the box, so isChecked holds the new state. The count
                // moves by one, and the new value is reported even when it differs from the row
                // count.
                if (holder.cb_select.isChecked()) {
                    sum++;
                    personelInterface.selectName(datas.get(position),ids.get(position));
                    personelInterface.checkAll(sum);
                } else {
                    personelInterface.detelName(datas.get(position),ids.get(position));
                    sum--;
                    personelInterface.checkAll(sum);
                }
            }
        });
        holder.tv_name.setText(datas.get(position));
        // positionData stays null until setDatas runs, so rows must first be loaded through
        // setDatas rather than only addDatas.
        holder.tv_position.setText(positionData.get(position));
        if (onItemClickListener!=null){
            holder.ll_personalsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_personalsearch;
        TextView tv_name;
        TextView tv_position;
        CheckBox cb_select;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personalsearch=(LinearLayout)itemView.findViewById(R.id.ll_personalsearch);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            cb_select=(CheckBox)itemView.findViewById(R.id.cb_select);
            tv_position=(TextView)itemView.findViewById(R.id.tv_position);
        }
    }
}
