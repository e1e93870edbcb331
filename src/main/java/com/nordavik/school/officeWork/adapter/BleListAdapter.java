/*
 * Feeds a RecyclerView with Bluetooth devices found during a scan, one row per distinct device
 * showing its name. Callers add devices as they are reported through addDatas and reset the list
 * with clearData, and each device's first reported signal strength is kept in a map beside the
 * list. Tapping a row hands that device's address to the registered listener.
 */
package com.nordavik.school.officeWork.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BleListAdapter extends RecyclerView.Adapter<BleListAdapter.MyViewHolder>{
    private List<BluetoothDevice> dataList;
    private LayoutInflater layoutInflater;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Keyed by the same device objects as dataList, and filled and cleared together with it.
     */
    private HashMap<BluetoothDevice,Integer> rssiMap;

    public BleListAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = new ArrayList<>();
        this.rssiMap = new HashMap<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Empties both the list and the signal map, then tells the view that every row changed.
     */
    public void clearData() {
        dataList.clear();
        rssiMap.clear();
        notifyDataSetChanged();
    }

    /**
     * A device already in the list is ignored, so its stored signal strength stays the value from
     * the first call. A new device goes at the end and only that row is announced; for example, a
     * third device is inserted at index 2.
     */
    public void addDatas(BluetoothDevice device , int rssi){
        if (!dataList.contains(device)){
            dataList.add(device);
            rssiMap.put(device,rssi);
            notifyItemInserted(dataList.size()-1);
        }
    }

    public boolean isEmpty(){
        if (dataList == null || dataList.size() == 0){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_ble, parent,false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return dataList == null?0:dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        BluetoothDevice device = dataList.get(position);
        holder.tvName.setText(device.getName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // matches the current list. It is NO_POSITION while the row is being removed or
                // awaiting layout, and then the click is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION){
                    onItemClickListener.onItemClick(dataList.get(adapterPosition).getAddress());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(String address);
    }
}
