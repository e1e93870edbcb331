/*
 * Shows the entries of a test notice detail as a RecyclerView list. Each row has a tinted round
 * background, a subject label, a time range, a number and a place. The list comes in once through
 * the constructor and this adapter never replaces it; a null list gives zero rows.
 * onBindViewHolder reads every field straight from the bean at the bound position and sets no
 * click handling.
 */
package com.nordavik.school.information.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.myInterface.OnArticleClickListener;
import com.nordavik.school.information.bean.TestNoticeDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TestNoticeDetaiListAdapter extends RecyclerView.Adapter<TestNoticeDetaiListAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;

    private Context context;

    private List<TestNoticeDetailBean.DataBean.ResultBean> dataList;

    private OnArticleClickListener onArticleClickListener;

    public TestNoticeDetaiListAdapter(Context context, List<TestNoticeDetailBean.DataBean.ResultBean> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(layoutInflater.inflate(R.layout.item_test_notice_detail, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Tints the round image with the bean's color string; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        holder.ivCourseBg.setColorFilter(Color.parseColor(dataList.get(position).getBgColor()));
        String kmmc = dataList.get(position).getKmmc();
        // Names longer than two characters are split after the second character. For example, a
        // five-character name becomes two characters, a line break, then the other three. Names of
        // two characters or fewer stay on one line.
        if(kmmc.length()>2){
            holder.tvCourse.setText(kmmc.substring(0,2) + "\n" + kmmc.substring(2,kmmc.length()));
        }else{
            holder.tvCourse.setText(kmmc);
        }
        // Shows the begin time in full but the end time only from index 11 onward. A 16-character
        // end time therefore contributes its last 5 characters, and an end time shorter than 11
        // characters makes substring throw.
        holder.tvTime.setText(dataList.get(position).getBeginTime()+ "-" + dataList.get(position).getEndTime().substring(11));
        holder.tvNumber.setText(dataList.get(position).getKcNum());
        holder.tvAddress.setText(dataList.get(position).getKcPlace());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivCourseBg;
        TextView tvCourse;
        TextView tvTime;
        TextView tvNumber;
        TextView tvAddress;
        public MyViewHolder(View view) {
            super(view);
            ivCourseBg = (CircleImageView) view.findViewById(R.id.iv_course_bg);
            tvCourse = (TextView) view.findViewById(R.id.tv_course);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvNumber = (TextView) view.findViewById(R.id.tv_number);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
        }
    }
}
