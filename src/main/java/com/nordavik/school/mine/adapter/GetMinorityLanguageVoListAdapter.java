/*
 * Backs a single-choice list of minority languages, where each FirstBean row is a checkbox
 * mirroring the bean's isSelect string. Tapping a checkbox rewrites isSelect across the whole
 * list, so at most the tapped item stays selected. The selected ID is reported through
 * UpdateDataInterface.selectLanguage, and then the whole list is passed to selectDataUpdate.
 * setDatas also decides whether the checkboxes can be changed.
 */
package com.nordavik.school.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nordavik.school.R;
import com.nordavik.school.mine.bean.GetMinorityLanguageVoListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 少数民族语言单选列表适配器
 */
public class GetMinorityLanguageVoListAdapter extends RecyclerView.Adapter<GetMinorityLanguageVoListAdapter.MyViewHolder> {
    private Context context;
    private List<GetMinorityLanguageVoListBean.DataBean.FirstBean> datas;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    private UpdateDataInterface updateDataInterface;
    /**
     * Set only by setDatas and read on every bind to enable or disable all checkboxes.
     */
    private Boolean canSelect;

    public void setUpdateDataInterface(UpdateDataInterface updateDataInterface) {
        this.updateDataInterface = updateDataInterface;
    }

    public GetMinorityLanguageVoListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        context = null;
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Adopts the caller's list by reference, so addDatas appends into that same list and getList
     * returns it; the caller and the adapter share edits.
     */
    public void setDatas(List<GetMinorityLanguageVoListBean.DataBean.FirstBean> datas, Boolean canSelect) {
        this.datas=datas;
        this.canSelect=canSelect;
        notifyDataSetChanged();
    }

    public void represhDatas(List<GetMinorityLanguageVoListBean.DataBean.FirstBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<GetMinorityLanguageVoListBean.DataBean.FirstBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<GetMinorityLanguageVoListBean.DataBean.FirstBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        View view;
        view = layoutInflater.inflate(R.layout.item_first, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Values other than "0" and "1" leave the checkbox as it was, which on a recycled row is
        // the state from its previous item.
        if(datas.get(position).getIsSelect().equals("0")){
            holder.cb_yesg.setChecked(false);
        }else if(datas.get(position).getIsSelect().equals("1")){
            holder.cb_yesg.setChecked(true);
        }
        holder.cb_yesg.setOnClickListener(new View.OnClickListener() {
            // By the time this runs the CheckBox has already toggled, so isChecked gives the new
            // state. Example: with A selected and B tapped, A and C become "0", B becomes "1", and
            // selectLanguage gets B's ID. Tapping B again unchecks it, sets it to "0" and reports
            // no ID.
            @Override
            public void onClick(View view) {
                //点击时，数据源只保留点击项的选中状态，其余项取消选中
                for(int i=0;i<datas.size();i++){
                    if(position==i){
                        if(holder.cb_yesg.isChecked()){
                            datas.get(position).setIsSelect("1");
                            updateDataInterface.selectLanguage(datas.get(position).getId());
                        }else{
                            datas.get(position).setIsSelect("0");
                        }
                    }else{
                        datas.get(i).setIsSelect("0");
                    }
                }
                // Only the data changes here; other rows redraw their checkboxes when the adapter
                // is next notified, for example through represhDatas.
                updateDataInterface.selectDataUpdate(datas);
            }
        });
        holder.cb_yesg.setText(datas.get(position).getName());
        // The row click is wired only if a listener was set before this bind, and it reports the
        // position captured at bind time.
        if (onItemClickListener != null) {
            holder.ll_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        if(canSelect){
            holder.cb_yesg.setEnabled(true);
        }else {
            holder.cb_yesg.setEnabled(false);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_first;
        CheckBox cb_yesg;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_first=(LinearLayout) itemView.findViewById(R.id.ll_first);
            cb_yesg=(CheckBox) itemView.findViewById(R.id.cb_yesg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface UpdateDataInterface{
        void selectDataUpdate(List<GetMinorityLanguageVoListBean.DataBean.FirstBean> datas);
        void selectLanguage(String id);
    }
}
