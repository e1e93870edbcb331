/*
 * Lists equipment rows with a name, unit, type and an editable quantity. Each edit of the quantity
 * is reported to the OnItemClickListener as the row's position and the trimmed text. The adapter
 * does not store edits itself, so what happens to them is up to the listener. Data is replaced
 * with setDatas, appended with addDatas and removed with removeItem, and each is followed by a
 * full refresh.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.teachWork.bean.HaseEquipmentBean;

import java.util.ArrayList;
import java.util.List;

public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.MyViewHolder> {

    private List<HaseEquipmentBean> mList;//数据源
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private Boolean isDelete;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    //构造方法初始化数据
    public EquipmentAdapter(Context context) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Starts with an empty list, so addDatas and getItemCount work before any setDatas call.
        mList = new ArrayList<>();
    }

    //创建视图
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_haseequipment, parent, false));
    }

    //setDatas()，添加数据源
    public void setDatas(List<HaseEquipmentBean> list) {
        // Keeps the caller's list itself, so later addDatas and removeItem calls change that same
        // list.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setDatas(List<HaseEquipmentBean> list, Boolean isDelete) {
        this.isDelete = isDelete;
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addDatas(List<HaseEquipmentBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    //填充数据
    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, int position) {
        viewHolder.name.setText(mList.get(position).getLabName());
        viewHolder.units.setText(mList.get(position).getUnti());
        viewHolder.tv_type.setText(mList.get(position).getType());
        // The old watcher is detached before setText, so filling in the stored quantity of a
        // recycled row is not reported as an edit. A new watcher is attached afterwards.
        if (viewHolder.watcher != null) {
            viewHolder.num.removeTextChangedListener(viewHolder.watcher);
        }
        viewHolder.num.setText(mList.get(position).getEquipnum());
        viewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //开始编辑前调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //正在编辑调用
            }

            // Reports using the holder's current adapter position. mListener is called without a
            // null check, so setOnItemClickListener must run before any quantity can be edited.
            @Override
            public void afterTextChanged(Editable editable) {
                //编辑结束调用
                mListener.onNumChanged(viewHolder.getAdapterPosition(), viewHolder.num.getText().toString().trim());
            }
        };
        viewHolder.num.addTextChangedListener(viewHolder.watcher);
    }

    //返回条目总数
    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    //根据位置删除单条数据
    public void removeItem(int position) {
        // notifyDataSetChanged redraws every row, so each row after the removed index moves up one
        // position.
        mList.remove(position);
        notifyDataSetChanged();
    }

    //创建Holder
    class MyViewHolder extends BaseRemoveViewHolder {
        public TextView units;//提示单位
        public TextView name;//名称
        public EditText num;//数量
        public TextView tv_type;//器材类型
        /**
         * The watcher currently attached to num, kept so the next bind can remove it.
         */
        public TextWatcher watcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            units = (TextView) itemView.findViewById(R.id.tv_units);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            num = (EditText) itemView.findViewById(R.id.et_num);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
