/*
 * Renders a transcript detail as a list of collapsible sections, one row per title string. The
 * four known titles are a letter to parents, per-subject scores, reward records and the head
 * teacher's comment. `setDatas` supplies the titles together with the data each section needs, and
 * `onBindViewHolder` matches the title text to decide which panel to fill: `ll_first` for text or
 * `ll_second` for a nested list. Each section's open or closed state lives in an adapter-level
 * flag, so it survives rebinding. The arrow button flips that flag and updates the holder's views
 * directly. The score and reward sections build a fresh nested adapter on every bind.
 */
package com.nordavik.school.studentWork.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.BitmapUtils;
import com.nordavik.school.studentWork.bean.TranscriptDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩单详情 adapter
 */


public class TranscriptDetailAdapter extends RecyclerView.Adapter<TranscriptDetailAdapter.MyViewHolder> {
    /**
     * Used for drawables and for building nested adapters during binding; `clearData` sets it to
     * null.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Section titles; the exact text of each title picks that row's content in `onBindViewHolder`.
     */
    private List<String> datas;
    /**
     * Midterm and final weights, shown as percentages in the score column headers and also passed
     * to `SchoolRecordAdapter`.
     */
    private   String midtermProp;
    private   String finalProp;
    private   String zcContent;
    private   String cjComment;
    private   String studentName;
    /**
     * Head-teacher comment data; when it is null the comment section shows no panel.
     */
    private   TranscriptDetailBean.DataBean.CjCommentBean cjData;
    private  List<TranscriptDetailBean.DataBean.ScoreListBean> scoreData;
    private  List<TranscriptDetailBean.DataBean.RewardListBean> rewardData;
    private OnItemClickListener onItemClickListener;
    /**
     * The flags start true, so every section opens expanded. They are shared by all rows and are
     * not reset by `setDatas`, so a section the user collapsed stays collapsed after a data
     * refresh.
     */
    private Boolean letterExpanded = true;
    private Boolean scoresExpanded = true;
    private Boolean rewardsExpanded = true;
    private Boolean commentExpanded = true;

    public TranscriptDetailAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    /**
     * Assigns a new empty title list rather than clearing the old one, and refreshes.
     */
    public void clearData() {
        // 释放 context 引用
        context = null;
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Replaces all section data in one call and refreshes. `scoreData` and `rewardData` must be
     * non-null whenever the titles include the score or reward section, because binding reads
     * their size.
     */
    public void setDatas(List<String> datas, String midtermProp, String finalProp, String zcContent,
                         String cjComment, String studentName, TranscriptDetailBean.DataBean.CjCommentBean cjData,
                         List<TranscriptDetailBean.DataBean.ScoreListBean> scoreData, List<TranscriptDetailBean.DataBean.RewardListBean> rewardData) {
        this.datas = datas;
        this.midtermProp = midtermProp;
        this.finalProp = finalProp;
        this.zcContent = zcContent;
        this.cjComment = cjComment;
        this.studentName = studentName;
        this.cjData = cjData;
        this.scoreData = scoreData;
        this.rewardData = rewardData;
        notifyDataSetChanged();
    }

    /**
     * Appends titles into the current list, which after `setDatas` is the caller's list, so that
     * list must support `addAll`.
     */
    public void addDatas(List<String> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.item_transcriptdetail, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // 设置文本
        String title = datas.get(position);
        holder.tv_name.setText(title);
        // Letter section: both panels are hidden when the student name and the letter body are
        // both empty or null. Otherwise `ll_first` carries a greeting such as "<name> 同学家长你好"
        // followed by the letter body, and `ll_second` stays hidden.
        if (datas.get(position).equals("致家长的一封信")) {
            if (TextUtils.isEmpty(studentName)&&TextUtils.isEmpty(zcContent)){
                holder.ll_first.setVisibility(View.GONE);
                holder.ll_second.setVisibility(View.GONE);
            }else{
                // Visibility and arrow come from `letterExpanded`, so rebinding restores the state
                // the user last chose: `btn_up` when open, `btn_down` when closed.
                holder.ll_first.setVisibility(letterExpanded ? View.VISIBLE : View.GONE);
                holder.ll_second.setVisibility(View.GONE);
                holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(letterExpanded ? R.mipmap.btn_up : R.mipmap.btn_down)),0));
                // `tv_title` is made visible here because the comment section hides it and holders
                // are recycled between sections.
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText(studentName+" 同学家长你好");
                holder.tv_content.setText(zcContent);
                //测量 ll_first 的高度
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                holder.ll_first.measure(w, h);
                holder.ll_first.getMeasuredHeight();
                holder.iv_type.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_transcriptmsg)),0));
                // The toggle changes the shared flag and this holder's panel and arrow at once,
                // without notifying the adapter; later binds read the flag.
                holder.iv_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (letterExpanded) {
                            letterExpanded = false;
                            holder.ll_first.setVisibility(View.GONE);
                            holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.btn_down)),0));
                        } else {
                            letterExpanded = true;
                            holder.ll_first.setVisibility(View.VISIBLE);
                            holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.btn_up)),0));

                        }
                    }
                });
            }
        } else if (datas.get(position).equals("各科学习成绩")) {
            // Score section: it shows only for a non-empty score list. The header row and divider
            // are shown here and hidden in the reward section, because both sections share one
            // item layout.
            if(scoreData.size()>0){
                holder.ll_first.setVisibility(View.GONE);
                holder.ll_second.setVisibility(scoresExpanded ? View.VISIBLE : View.GONE);
                holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(scoresExpanded ? R.mipmap.btn_up : R.mipmap.btn_down)),0));
                holder.ll_title.setVisibility(View.VISIBLE);
                holder.v_line.setVisibility(View.VISIBLE);
                holder.iv_type.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_transcriptscore)),0));
                // A new layout manager and `SchoolRecordAdapter` are set on every bind. The header
                // text embeds the weights, e.g. `midtermProp` "40" and `finalProp` "60" give
                // "期中成绩(40%)" and "期末成绩(60%)".
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                holder.rcv_transcript.setLayoutManager(layoutManager);
                SchoolRecordAdapter adapter = new SchoolRecordAdapter(context);
                holder.rcv_transcript.setAdapter(adapter);
                holder.tv_mprecent.setText("期中成绩(" + midtermProp + "%)");
                holder.tv_fprecent.setText("期末成绩(" + finalProp + "%)");
                adapter.setDatas(scoreData,midtermProp,finalProp);
                holder.iv_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (scoresExpanded) {
                            scoresExpanded = false;
                            holder.ll_second.setVisibility(View.GONE);
                            holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.btn_down)),0));
                        } else {
                            scoresExpanded = true;
                            holder.ll_second.setVisibility(View.VISIBLE);
                            holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.btn_up)),0));

                        }
                    }
                });
            }else{
                holder.ll_first.setVisibility(View.GONE);
                holder.ll_second.setVisibility(View.GONE);
            }

        } else if (datas.get(position).equals("奖励记录")) {
            // Reward section: it shows only for a non-empty reward list, uses `ll_second` with
            // `AwardAdapter`, and hides the score header and divider.
            if(rewardData.size()>0){
                holder.ll_first.setVisibility(View.GONE);
                holder.ll_second.setVisibility(rewardsExpanded ? View.VISIBLE : View.GONE);
                holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(rewardsExpanded ? R.mipmap.btn_up : R.mipmap.btn_down)),0));
                holder.ll_title.setVisibility(View.GONE);
                holder.v_line.setVisibility(View.GONE);
                holder.iv_type.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_transcriptprize)),0));
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                // The spacing decoration is added to `rcv_transcript` only once per holder,
                // tracked through `spacesDecoration`; adding it on every rebind would stack the
                // offsets.
                if (holder.spacesDecoration == null) {
                    holder.spacesDecoration = new SpacesItemDecoration(10);
                    holder.rcv_transcript.addItemDecoration(holder.spacesDecoration);
                }
                holder.rcv_transcript.setLayoutManager(layoutManager);
                AwardAdapter adapter = new AwardAdapter(context);
                adapter.setDatas(rewardData);
                holder.rcv_transcript.setAdapter(adapter);
                holder.iv_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rewardsExpanded) {
                            rewardsExpanded = false;
                            holder.ll_second.setVisibility(View.GONE);
                            holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.btn_down)),0));
                        } else {
                            rewardsExpanded = true;
                            holder.ll_second.setVisibility(View.VISIBLE);
                            holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.btn_up)),0));

                        }
                    }
                });
            }else{
                holder.ll_first.setVisibility(View.GONE);
                holder.ll_second.setVisibility(View.GONE);
            }

        } else if (datas.get(position).equals("班主任评语")) {
            // Comment section: it uses `ll_first` and `tv_content` like the letter section, but
            // hides `tv_title`, which has no role here.
            if(cjData == null) {
                holder.ll_first.setVisibility(View.GONE);
                holder.ll_second.setVisibility(View.GONE);
            }else {
                holder.tv_content.setText(cjData.getContent());
                holder.ll_first.setVisibility(commentExpanded ? View.VISIBLE : View.GONE);
                holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(commentExpanded ? R.mipmap.btn_up : R.mipmap.btn_down)),0));
                holder.tv_title.setVisibility(View.GONE);
                holder.ll_second.setVisibility(View.GONE);
                holder.iv_type.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.icon_transcriptremark)),0));
                holder.iv_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentExpanded) {
                            commentExpanded = false;
                            holder.ll_first.setVisibility(View.GONE);
                            holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.btn_down)),0));
                        } else {
                            commentExpanded = true;
                            holder.ll_first.setVisibility(View.VISIBLE);
                            holder.iv_click.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.mipmap.btn_up)),0));

                        }
                    }
                });
            }

        }
        // A row tap, when a listener is set, always reports an empty string as the id.
        if (onItemClickListener != null) {
            holder.ll_transcriptdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick("");

                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_transcriptdetail;
        TextView tv_name;
        TextView tv_mprecent;
        TextView tv_fprecent;
        ImageView iv_click;
        ImageView iv_type;
        LinearLayout ll_first;
        LinearLayout ll_second;
        TextView tv_title;
        TextView tv_content;
        RecyclerView rcv_transcript;
        View v_line;
        LinearLayout ll_title;
        /**
         * The decoration already attached to this holder's nested list; it stays null until the
         * holder is first bound as a reward row.
         */
        SpacesItemDecoration spacesDecoration;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_transcriptdetail = itemView.findViewById(R.id.ll_transcriptdetail);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mprecent = itemView.findViewById(R.id.tv_mprecent);
            tv_fprecent = itemView.findViewById(R.id.tv_fprecent);
            iv_click = itemView.findViewById(R.id.iv_click);
            iv_type = itemView.findViewById(R.id.iv_type);
            ll_first = itemView.findViewById(R.id.ll_first);
            ll_second = itemView.findViewById(R.id.ll_second);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            rcv_transcript = itemView.findViewById(R.id.rcv_transcript);
            v_line = itemView.findViewById(R.id.v_line);
            ll_title = itemView.findViewById(R.id.ll_title);
        }
    }
    /**
     * RecyclerView 条目间距
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Every child gets `space` pixels on the left and bottom and none on the right. The first
         * child also gets `space + 10` on top, so with a space of 10 that is left 10, bottom 10
         * and top 20 for the first item.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.right = 0;
            outRect.bottom = space;

            // 仅第一项添加顶部间距
            if (parent.getChildPosition(view) == 0)
                outRect.top = space + 10;
        }
    }
}
