/*
 * Shows a list of student clubs with a cover image, the supervising teacher, recruit numbers and
 * one action button, and reports taps through OnItemClickListener. Each row is driven by two
 * fields. A non-empty signStatus means the student already joined, and status "0", "1" or "2"
 * means not started, open or ended. Tapping the row and tapping the button reach different
 * callbacks. The sign-up paths also pass countSigned(), the number of joined clubs in the current
 * list, computed when the tap happens. setDatas and addDatas change the shared datas list and
 * redraw all rows.
 */
package com.nordavik.school.studentWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordavik.school.R;
import com.nordavik.school.common.ui.PartColorTextView;
import com.nordavik.school.studentWork.bean.StuOrgnBean;

import java.util.ArrayList;
import java.util.List;

public class StuOrgnAdapter extends RecyclerView.Adapter<StuOrgnAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<StuOrgnBean.DataBean> datas;
    private OnItemClickListener onItemClickListener;
    private RequestManager glide;
    private Context context;

    public StuOrgnAdapter(Context context, RequestManager glide) {
        this.context = context;
        this.glide = glide;
        this.layoutInflater = LayoutInflater.from(context);
        // Starting empty lets getItemCount, addDatas and countSigned work before setDatas.
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData(){
        context =null ;
        this.notifyDataSetChanged();
    }

    public void setDatas(List<StuOrgnBean.DataBean> datas) {
        // The list is kept by reference, not copied. addDatas appends into the caller's list, and
        // countSigned counts whatever the list holds at tap time.
        this.datas = datas;
        this.notifyDataSetChanged();
    }
    public void addDatas(List<StuOrgnBean.DataBean> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }
    public List<StuOrgnBean.DataBean> getList() {
        return datas;
    }

    // The number of listed clubs with a non-empty signStatus, which the callbacks get as a string.
    private int countSigned() {
        int count = 0;
        // Walks the whole list on each call. A null signStatus counts as not joined because
        // TextUtils.isEmpty treats null as empty.
        for (StuOrgnBean.DataBean bean : datas) {
            if (!TextUtils.isEmpty(bean.getSignStatus())) {
                count++;
            }
        }
        return count;
    }
    // item点击事件
    public interface OnItemClickListener {
        /**
         * The two onItemClick overloads differ only by signedCount. The six-argument one is used
         * for rows already signed up, the seven-argument one, carrying countSigned(), for the rest.
         */
        void onItemClick(String associationId, String associationNewId, String title, String signStatus, String status, String remaining);
        void onItemClick(String associationId,String associationNewId,String title, String signedCount,String signStatus,String status, String remaining);

        /**
         * 退出之前报名社团
         * @param associationId
         * @param associationNewId
         */
        void QuitAssociation(String associationId,String associationNewId, String title);

        /**
         * 报名
         * @param associationId
         * @param associationNewId
         */
        void onSignAssociation(String associationId,String associationNewId, String signedCount);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_stuorgn,parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout ll_stuorgn;
        ImageView iv_stuorgn;
        TextView tv_tittle;
        TextView tv_content;
        TextView  tv_news_title;
        TextView  tv_grade;
        TextView  tv_all;//共招收
        PartColorTextView tv_have;//剩余
        TextView iv_stubac;
        TextView tv_signup_now;//报名
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_stuorgn=itemView.findViewById(R.id.ll_stuorgn);
            iv_stuorgn=itemView.findViewById(R.id.iv_stuorgn);
            tv_tittle=itemView.findViewById(R.id.tv_tittle);
            tv_content=itemView.findViewById(R.id.tv_content);
            tv_news_title=itemView.findViewById(R.id.tv_news_title);
            tv_grade=itemView.findViewById(R.id.tv_grade);
            tv_all=itemView.findViewById(R.id.tv_all);
            tv_have=itemView.findViewById(R.id.tv_have);
            iv_stubac=itemView.findViewById(R.id.iv_stubac);
            tv_signup_now=itemView.findViewById(R.id.tv_signup_now);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //报名状态
        if (!TextUtils.isEmpty(datas.get(position).getSignStatus())){
            // The button label is chosen from signStatus alone: joined rows get the quit label and
            // the rest get the sign-up label. The full-seats case below then replaces the label.
            holder.tv_signup_now.setText("退团");
        }else {
            holder.tv_signup_now.setText("立刻报名");
        }
        //标题
        holder.tv_tittle.setText(datas.get(position).getTitle());
        // The teacher name follows a fixed label, and a null name prints as "null".
        holder.tv_content.setText("指导教师："+datas.get(position).getStaffName());
        holder.tv_news_title.setText(datas.get(position).getNewTitle());
        // tv_grade is always hidden. The thumbnail path below has backslashes turned into forward
        // slashes before loading; a null path shows the error image.
        holder.tv_grade.setVisibility(View.GONE);


   //社团图片
        String thumbnailPath = datas.get(position).getThumbnailPath();
        // Loading is tied to the row view's context, and the placeholder image shows while the
        // request is in flight.
        Glide.with(holder.itemView.getContext())
                .load(thumbnailPath == null ? null : thumbnailPath.replaceAll("\\\\","/"))
                .placeholder(R.mipmap.icon_placeholder)
                .error(R.mipmap.img_stzp01)
                .into(holder.iv_stuorgn);

     // Seats left are totalNumber minus stuNumber, both parsed as int; for example "30" and "28"
     // give 2. Both must be numeric strings or this throws NumberFormatException. If stuNumber
     // exceeds totalNumber the value is negative, and the open branch treats it as full.
     int  remaining=Integer.parseInt(datas.get(position).getTotalNumber())- Integer.parseInt(datas.get(position).getStuNumber());

        holder.tv_all.setText("共招收"+datas.get(position).getTotalNumber()+"人");
        holder.tv_have.setText("还剩"+remaining+"个名额");
        // setPartText receives the same sentence, the remaining count as the part to mark, and two
        // colours from resources. How the colours are applied is defined in PartColorTextView.
        holder.tv_have.setPartText("还剩"+remaining+"个名额",""+remaining,holder.itemView.getContext().getResources().getColor(R.color.button_select), holder.itemView.getContext().getResources().getColor(R.color.red));
       //  社团时间状态   0未开始 1开始 2结束
        if (onItemClickListener != null){
            //已报名
            if (!TextUtils.isEmpty(datas.get(position).getSignStatus())){
                // Row taps read id, title and status from datas at tap time through the captured
                // position, while remaining is the value computed at bind time.
                holder.ll_stuorgn.setOnClickListener(new View.OnClickListener() {
                    @Override
                        public void onClick(View v) {
                        onItemClickListener.onItemClick(datas.get(position).getAssociationId(),datas.get(position).getAssociationNewId(),datas.get(position).getTitle(),datas.get(position).getSignStatus(),datas.get(position).getStatus(),""+remaining );
                    }
                });
            }else {
                holder.ll_stuorgn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(datas.get(position).getAssociationId(),datas.get(position).getAssociationNewId(),datas.get(position).getTitle(), String.valueOf(countSigned()),datas.get(position).getSignStatus(),datas.get(position).getStatus(),""+remaining);
                    }
                });
            }
            }
        // Holders are recycled, so the enabled state and button handler left by a previous row are
        // cleared before the status branches set them again.
        holder.tv_signup_now.setEnabled(true);
        holder.tv_signup_now.setOnClickListener(null);
        // status must be non-null because equals is called on it. Only the open status "1"
        // attaches button handlers. For "0" and "2" the button keeps the cleared handler and does
        // nothing when tapped.
        if (datas.get(position).getStatus().equals("1")){
            holder.iv_stubac.setVisibility(View.GONE);
            if (onItemClickListener != null){
                if (!TextUtils.isEmpty(datas.get(position).getSignStatus())){
                    holder.tv_signup_now.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.QuitAssociation(datas.get(position).getAssociationId(),datas.get(position).getAssociationNewId(),datas.get(position).getTitle());
                        }
                    });
                }else {
                    // Sign-up is offered only while at least one seat remains. Zero or a negative
                    // count goes to the disabled full state.
                    if (remaining>0){
                        holder.tv_signup_now.setBackgroundResource(R.drawable.shape_corner_button);
                        holder.tv_signup_now.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener.onSignAssociation(datas.get(position).getAssociationId(),datas.get(position).getAssociationNewId(), String.valueOf(countSigned()));
                            }
                        });
                    }else {
                        // Disabling the view also blocks clicks, and the new label and grey
                        // background mark the club as full.
                        holder.tv_signup_now.setEnabled(false);
                        holder.tv_signup_now.setText("已招满");
                        holder.tv_signup_now.setBackgroundResource(R.drawable.shape_corner_buttonhui);
                    }

                }
            }
        }



        else if (datas.get(position).getStatus().equals("0")) {
            // Clubs that have not started show the badge with the upcoming label and a grey button
            // background.
            holder.iv_stubac.setVisibility(View.VISIBLE);
            holder.tv_signup_now.setBackgroundResource(R.drawable.shape_corner_buttonhui);
            holder.iv_stubac.setText("即将开始");
        }
        else if (datas.get(position).getStatus().equals("2")){
            // Ended clubs show the same badge with the ended label.
            holder.iv_stubac.setVisibility(View.VISIBLE);
            holder.tv_signup_now.setBackgroundResource(R.drawable.shape_corner_buttonhui);
            holder.iv_stubac.setText("已结束");
        }
    }
}
