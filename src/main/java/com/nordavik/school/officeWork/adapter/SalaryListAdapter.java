/*
 * Lists salary periods as one tappable row per string, labelled either as monthly wages or as
 * monthly lesson fees depending on the type passed to setDatas. Taps are reported by position
 * through the nested OnItemClickListener, which must be set before rows are bound.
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

import java.util.ArrayList;
import java.util.List;

public class SalaryListAdapter extends RecyclerView.Adapter<SalaryListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<String> datas;
    /**
     * "1" selects the wages label and any other value selects the lesson-fee label. Only setDatas
     * changes this field, so addDatas reuses the current type.
     */
    private String salaryType="1";


    public SalaryListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = new ArrayList<>();

    }

    //自定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        this.context = null;
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself and sets the label type for every row before the refresh.
     */
    public void setDatas(List<String> datas,String salaryType) {
        this.datas = datas;
        this.salaryType=salaryType;
        notifyDataSetChanged();
    }

    public void addDatas(List<String> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return datas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyViewHolder myViewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_salarylist, parent, false));
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each entry is used as the month prefix: entry "3" with type "1" shows "3月工资", while with
        // type "2" it shows "3月课时费".
        if("1".equals(salaryType)){
            holder.tv_salarymonth.setText(datas.get(position)+"月工资");
        }else {
            holder.tv_salarymonth.setText(datas.get(position)+"月课时费");
        }

        // Rows bound before a listener is set get no click handler until they are bound again, and
        // the handler reports the position captured at bind time.
        if (onItemClickListener != null) {
//添加重写的点击事件
            holder.ll_salarylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
      LinearLayout ll_salarylist;
      TextView tv_salarymonth;

        public MyViewHolder(View itemView) {
            super(itemView);
          ll_salarylist = itemView.findViewById(R.id.ll_salarylist);
          tv_salarymonth = itemView.findViewById(R.id.tv_salarymonth);


        }
    }

}
