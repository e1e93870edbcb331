/*
 * Binds appraisal records to rows of R.layout.item_appraiselist, showing the name, an
 * evaluation-type label, a published or ended badge, the school year and semester, the period and
 * a default rounded avatar. Callers fill the list through setDatas, addDatas or clearData, and
 * each of these calls notifyDataSetChanged so the RecyclerView rebinds. getItemCount and
 * onBindViewHolder both read the same datas field. A row click reports only the record id through
 * OnItemClickListener, and the listener has to be set before rows bind to reach them.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.BitmapUtils;
import com.nordavik.school.teachWork.bean.AppraiseListBean;

import java.util.ArrayList;
import java.util.List;

public class AppraiseDetailListAdapter extends RecyclerView.Adapter<AppraiseDetailListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty list from the constructor. setDatas replaces it with the caller's list by
     * reference, so later addDatas calls append into that same list object.
     */
    private List<AppraiseListBean.DataBean> datas;
    private Context context;
    private AppraiseDetailListAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AppraiseDetailListAdapter.OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }


    public AppraiseDetailListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas=new ArrayList<>();
    }


    public void clearData() {
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setDatas(List<AppraiseListBean.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<AppraiseListBean.DataBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<AppraiseListBean.DataBean> getList() {

        return datas;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_appraise;
        ImageView iv_appraisedetailpic;
        TextView tv_name;
        TextView tv_comment;
        TextView tv_schoolsemester;
        TextView tv_timequantum, tvLook;

        public MyViewHolder(View view) {
            super(view);
            ll_appraise = (LinearLayout) view.findViewById(R.id.ll_appraise);
            iv_appraisedetailpic = (ImageView) view.findViewById(R.id.iv_appraisedetailpic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_schoolsemester = (TextView) view.findViewById(R.id.tv_schoolsemester);
            tv_timequantum = (TextView) view.findViewById(R.id.tv_timequantum);
            tvLook = view.findViewById(R.id.tv_look);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.item_appraiselist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(datas.get(position).getName());
        // Evaluation type "1" gives the teacher label and "2" the head-teacher label; any other
        // value falls to the administrative-staff label.
        if (datas.get(position).getEvaluateType().equals("1")) {
            holder.tv_comment.setText("教师评价");
        } else if (datas.get(position).getEvaluateType().equals("2")) {
            holder.tv_comment.setText("班主任评价");
        } else {
            holder.tv_comment.setText("行政人员评价");
        }
        // Only status "2" shows the published text on shape_corner_button. Any other status, null
        // included because the literal is the receiver, shows the ended text on the grey shape.
        if ("2".equals(datas.get(position).getStatus())) {
            holder.tvLook.setText("已发布");
            holder.tvLook.setBackgroundResource(R.drawable.shape_corner_button);
        } else {
            holder.tvLook.setText("已结束");
            holder.tvLook.setBackgroundResource(R.drawable.shape_corner_buttonhui);
        }

        // Semester type "1" appends the first-semester suffix to the year name and "2" the
        // second-semester suffix; other values set no text in this step.
        if (datas.get(position).getXqType().equals("1")) {
            holder.tv_schoolsemester.setText(datas.get(position).getXnName() + "上学期");
        } else if (datas.get(position).getXqType().equals("2")) {
            holder.tv_schoolsemester.setText(datas.get(position).getXnName() + "下学期");
        }
        // The period reads as the start text, the 至 separator, then the end text, so "A" and "B"
        // show as "A至B".
        holder.tv_timequantum.setText(datas.get(position).getStartTimeStr() + "至" + datas.get(position).getEndTime());
        // Every row gets the same mipmap icon, converted to a bitmap and passed to
        // getRoundedCornerBitmap with 600 as its second argument. This conversion is redone on
        // each bind.
        holder.iv_appraisedetailpic.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_touxiang)), 600));

        // The listener is checked when the row binds, so a listener set later only reaches rows
        // bound after that. The click reads datas at the position captured at bind time.
        if (onItemClickListener != null) {
            holder.ll_appraise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(datas.get(position).getId());
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(String appraiseId);
    }

}
