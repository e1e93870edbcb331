/*
 * Displays equipment rows, each with a checkbox that shows the item's check flag, plus its name,
 * unit and type. When the user toggles a checkbox, the adapter reports it to a
 * SeletedEquipmentInterface as a select or a deselect with the row position. The adapter does not
 * update the bean's flag itself, so the receiver must keep getCheck in sync, or a later rebind
 * will restore the old checkbox state.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.teachWork.bean.HaseEquipmentBean;

import java.util.List;

public class SeletedEquipmentAdapter extends RecyclerView.Adapter<SeletedEquipmentAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<HaseEquipmentBean> datas;
    private SeletedEquipmentInterface seletedEquipmentInterface;

    public SeletedEquipmentAdapter(Context context, List<HaseEquipmentBean> datas){
        layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.datas = datas;
    }

    public void setSeletedEquipmentInterface(SeletedEquipmentInterface seletedEquipmentInterface) {
        this.seletedEquipmentInterface = seletedEquipmentInterface;
    }

    public List<HaseEquipmentBean> getList(){
        return this.datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_equipment, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Detach the recycled holder's old listener so setChecked doesn't report for a previous position
        holder.cb_select.setOnCheckedChangeListener(null);
        holder.cb_select.setChecked(datas.get(position).getCheck());
        holder.tv_name.setText(datas.get(position).getLabName());
        // For example, a unit of "台" shows as "单位：台".
        holder.tv_units.setText("单位："+datas.get(position).getUnti());
        holder.tv_type.setText(datas.get(position).getType());
        // Attached after setChecked, so setting the initial state does not fire a callback.
        holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no interface set the checkbox still toggles on screen, but nothing records
                // the change.
                if(seletedEquipmentInterface != null){
                    if(isChecked){
                        // The position is captured at bind time, so it is the index the row had
                        // when it was last bound.
                        seletedEquipmentInterface.selectEquipment(position);
                    }else{
                        seletedEquipmentInterface.detelEquipment(position);
                    }
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_item;
        TextView tv_name;
        CheckBox cb_select;
        TextView tv_units;
        TextView tv_type;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
            this.tv_units = (TextView) itemView.findViewById(R.id.tv_units);
            this.tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Called with a row index when its checkbox turns on (selectEquipment) or off
     * (detelEquipment).
     */
    public interface SeletedEquipmentInterface {
        void selectEquipment(int position);
        void detelEquipment(int position);
    }

}
