/*
 * Feeds a RecyclerView of work entries, each a string code that onBindViewHolder turns into an
 * icon and a fixed label: "0" school news, "1" notices, "2" questionnaire, "12" school clubs, "29"
 * class evaluation. The list is replaced with setDatas, appended to with addDatas and emptied with
 * clearData, and each of these calls notifyDataSetChanged. A tap on a row reports its raw code to
 * the OnItemClickListener.
 */
package com.nordavik.school.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.base.BaseApplication;
import com.nordavik.school.common.utils.BitmapUtils;
import com.nordavik.school.common.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-work列表适配器
 */

public class EducationWorkListAdapter extends RecyclerView.Adapter<EducationWorkListAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty ArrayList; setDatas keeps the caller's list itself, so a later addDatas
     * appends into that same list.
     */
    private List<String> datas;
    private Context context;
    private String userType;

    public EducationWorkListAdapter(Context context){
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
        // Read once from shared preferences under the key "userType" through the application
        // context.
        userType = SpUtils.readStringValue(BaseApplication.getInstance().getBaseContext(), "userType");
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in a fresh list instead of clearing the old one, so a list earlier passed to setDatas
     * or returned by getList keeps its items.
     */
    public void clearData(){
        this.context = null;
        this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setDatas(List<String> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * The current list must accept addAll; an unmodifiable list given to setDatas would make this
     * throw.
     */
    public void addDatas(List<String> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changing it changes the adapter's data without
     * a notify call.
     */
    public List<String> getList(){
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself.
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_officeworklist, parent,false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Takes the context from the row view rather than the field, so binding still works after
        // clearData has set the field to null.
        Context context = holder.itemView.getContext();
        // Codes are matched by string equality in order; "12", for example, fails the first three
        // tests and shows the clubs icon and label.
        if (datas.get(position).equals("0")){
            holder.iv_works.setImageBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_schoolnews)));
            holder.tv_workname.setText("学校新闻");
        }else if (datas.get(position).equals("1")){
            holder.iv_works.setImageBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_inform)));
            holder.tv_workname.setText("通知公告");
        }else if (datas.get(position).equals("2")){
            holder.iv_works.setImageBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_questionnaire)));
            holder.tv_workname.setText("问卷调查");
        }else if (datas.get(position).equals("12")){
            holder.iv_works.setImageBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_orgnw)));
            holder.tv_workname.setText("学校社团");
        }else if (datas.get(position).equals("29")){
            holder.iv_works.setImageBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_appraise)));
            holder.tv_workname.setText("班级评价");
        }
        // The click handler is attached only if a listener is already set when the row binds; rows
        // bound earlier get one only when they are bound again.
        if (onItemClickListener != null){
            holder.ll_officeworklist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the raw code string, such as "29", rather than the label.
                    onItemClickListener.onItemClick(datas.get(position));
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_officeworklist;
        ImageView iv_works;
        TextView tv_workname;
        public MyViewHolder(View view){
            super(view);
            ll_officeworklist = (LinearLayout)view.findViewById(R.id.ll_officeworklist);
            iv_works = (ImageView) view.findViewById(R.id.iv_works);
            tv_workname = (TextView)view.findViewById(R.id.tv_workname);

        }
    }
    public interface OnItemClickListener{
        void onItemClick(String workType);
    }
}
