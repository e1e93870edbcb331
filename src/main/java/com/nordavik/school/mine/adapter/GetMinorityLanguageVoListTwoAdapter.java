/*
 * Backs a multi-choice list of minority languages, where each SecondBean row is a checkbox
 * mirroring the bean's isSelect string. Every tap updates the tapped bean, then rebuilds a
 * comma-joined string of all selected IDs in list order and passes it to DataInterface.setData.
 * setDatas supplies both the list and whether the checkboxes can be changed. A row-level click
 * listener can be attached separately.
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

public class GetMinorityLanguageVoListTwoAdapter extends RecyclerView.Adapter<GetMinorityLanguageVoListTwoAdapter.MyViewHolder> {
    private Context context;
    private List<GetMinorityLanguageVoListBean.DataBean.SecondBean> datas;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    private DataInterface dataInterface;
    private Boolean canSelect;
    /**
     * Rebuilt from scratch on every checkbox tap, so it reflects the whole list rather than only
     * the last change.
     */
    private String ids;

    public GetMinorityLanguageVoListTwoAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setDataInterface(DataInterface dataInterface) {
        this.dataInterface = dataInterface;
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
     * Keeps the caller's list by reference, so addDatas and getList work on that same list.
     */
    public void setDatas(List<GetMinorityLanguageVoListBean.DataBean.SecondBean> datas, Boolean canSelect) {
        this.canSelect = canSelect;
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<GetMinorityLanguageVoListBean.DataBean.SecondBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<GetMinorityLanguageVoListBean.DataBean.SecondBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        View view;
        view = layoutInflater.inflate(R.layout.item_second, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // isSelect values other than "0" or "1" leave the checkbox unchanged, keeping a recycled
        // row's earlier state.
        if(datas.get(position).getIsSelect().equals("0")){
            holder.cb_yesg.setChecked(false);
        }else if(datas.get(position).getIsSelect().equals("1")){
            holder.cb_yesg.setChecked(true);
        }
        holder.cb_yesg.setText(datas.get(position).getName());
        holder.cb_yesg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击时，数据源标记点击项的选中状态

                if(holder.cb_yesg.isChecked()){
                    datas.get(position).setIsSelect("1");
                }else{
                datas.get(position).setIsSelect("0");
                }
                //加载id数据
                Boolean anySelected=false;
                ids="";
                // anySelected records whether an ID has been written yet: the first selected ID
                // starts the string and each later one is added after a comma. Example: IDs a, b,
                // c with a and c selected gives "a,c"; with none selected, setData gets "".
                for(int i=0;i<datas.size();i++){
                    if(anySelected==false&&datas.get(i).getIsSelect().equals("1")){
                        ids=datas.get(i).getId();
                        anySelected=true;
                    }else if(anySelected==true&&datas.get(i).getIsSelect().equals("1")){
                        ids=ids+","+datas.get(i).getId();
                    }
                }
                dataInterface.setData(ids);
            }
        });
        if(canSelect){
            holder.cb_yesg.setEnabled(true);
        }else {
            holder.cb_yesg.setEnabled(false);
        }
        // Wired only if a listener was set before this bind; the callback carries no position.
        if (onItemClickListener != null) {
            holder.ll_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick();
                }
            });
        }
    }

    /**
     * Holder for the row container and its checkbox, looked up once per inflated view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_second;
        CheckBox cb_yesg;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_second=(LinearLayout) itemView.findViewById(R.id.ll_second);
            cb_yesg=(CheckBox) itemView.findViewById(R.id.cb_yesg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

        public interface DataInterface{
            void setData(String id);
        }
}
