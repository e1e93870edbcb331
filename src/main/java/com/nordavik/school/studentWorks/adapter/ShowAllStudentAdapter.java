/*
 * Shows chosen students as name tiles, each with a delete icon, followed by one trailing add tile,
 * and passes add and delete taps to an optional callback. setDatas copies the given entries into
 * the adapter's own list and always appends the same placeholder bean, so the add tile is always
 * the last row. Binding treats the last position as that tile, whatever name it holds. A delete
 * removes the row locally after the callback has been given its position.
 */
package com.nordavik.school.studentWorks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWorks.bean.OrgnStudentListBean;

import java.util.ArrayList;
import java.util.List;

public class ShowAllStudentAdapter extends RecyclerView.Adapter<ShowAllStudentAdapter.MyViewHolder> {

    private Context context;
    private List<OrgnStudentListBean.DataBean> dataList;
    /**
     * Placeholder bean for the add tile; its marker name is never displayed because the last row's
     * text is cleared.
     */
    private OrgnStudentListBean.DataBean addBean;

    /**
     * addName is raised by the add tile; deleteName is raised by a name tile's delete icon and
     * carries that tile's position.
     */
    public interface PersonelInterface
    {
        void addName();
        void deleteName(int position);
    }
    private PersonelInterface personelInterface;
    public void setPersonelInterface(PersonelInterface personelInterface) {
        this.personelInterface = personelInterface;
    }
    public PersonelInterface getPersonelInterface() {
        return personelInterface;
    }

    public ShowAllStudentAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        // Until setDatas runs the list is empty, so not even the add tile is shown.
        addBean = new OrgnStudentListBean.DataBean();
        addBean.setStudentName("circle_add_path");
    }

    public void setDatas(List<OrgnStudentListBean.DataBean> data){
        dataList.clear();
        if(data!=null && data.size()>0){
            dataList.addAll(data);
        }
        // Null or empty input still yields one row, the add tile; for example, two students give
        // three rows, with row 2 as the tile.
        dataList.add(addBean);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_show_all_student,parent,false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        OrgnStudentListBean.DataBean bean = dataList.get(position);

        // Background, text and delete visibility are set in both branches because a holder can be
        // reused between the add tile and a name row.
        if(position == dataList.size() - 1){
            holder.tvName.setBackgroundResource(R.mipmap.icon_addp);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvName.setText("");
        }else{
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvName.setBackgroundResource(R.drawable.shape_cornerblue);
            holder.tvName.setText(bean.getStudentName());
        }

        // Tapping a name does nothing; only a tap on the last row, the add tile, triggers addName.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(personelInterface!=null){
                    if(holder.getAdapterPosition()==dataList.size()-1){
                        personelInterface.addName();
                    }
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteName is called before the removal, so the callback receives the index in
                // the list as it was; notifyItemRemoved then shifts the later rows without a full
                // rebind.
                if(personelInterface!=null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    int pos = holder.getAdapterPosition();
                    personelInterface.deleteName(pos);
                    dataList.remove(pos);
                    notifyItemRemoved(pos);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rlItem;
        ImageView ivDelete;
        TextView tvName;
        public MyViewHolder(View view) {
            super(view);
            rlItem = (RelativeLayout)view.findViewById(R.id.rl_item);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            tvName = (TextView)view.findViewById(R.id.tv_name);
        }
    }
}
