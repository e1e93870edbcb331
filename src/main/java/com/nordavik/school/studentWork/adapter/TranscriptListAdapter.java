/*
 * Feeds a RecyclerView with rows built from TranscriptListBean.DataBean items, each showing up to
 * two named detail entries. Callers fill the list through setDatas, addDatas or clearData, and
 * each of these calls notifyDataSetChanged so every row rebinds. onBindViewHolder shows or hides
 * two entry slots based on the entry count. It wires each slot's tap to the ClickInterface,
 * passing that entry's xnId, xqId and name. A row-level tap handler is attached only if an
 * OnItemClickListener was set before that row was bound, so listeners should be set before data
 * arrives.
 */
package com.nordavik.school.studentWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.studentWork.bean.TranscriptListBean;

import java.util.ArrayList;
import java.util.List;

public class TranscriptListAdapter extends RecyclerView.Adapter<TranscriptListAdapter.MyViewHolder> {
    private Context context;
    private List<TranscriptListBean.DataBean> datas;
    private LayoutInflater layoutInflater;
    /**
     * Read only at bind time: a listener set after rows are bound reaches those rows only once
     * they are bound again, because this setter does not call notifyDataSetChanged.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * The slot tap handlers call this directly, so it must be set before the user can tap any
     * entry slot.
     */
    private ClickInterface clickInterface;



    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    /**
     * Receives the xnId, xqId and name of the tapped entry, all read from the detail list of the
     * row's DataBean.
     */
    public interface ClickInterface{
        void clickItem(String xnId, String xqId, String name);
    }

    public TranscriptListAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // Starts as an empty list, so getItemCount returns 0 and addDatas can append before any
        // setDatas call.
        datas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears the stored context and empties the list, so no rows are bound after the refresh.
     */
    public void clearData() {
        this.context = null;
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object instead of a copy, so later addDatas or clearData calls
     * change that same list. The argument must not be null, because getItemCount calls size() on
     * it.
     */
    public void setDatas(List<TranscriptListBean.DataBean> Datas) {
        this.datas = Datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<TranscriptListBean.DataBean> list) {
        // Appends after the existing rows, but the full notifyDataSetChanged rebinds every row,
        // not only the new ones.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<TranscriptListBean.DataBean> getList() {
        return datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder itemHolder = new MyViewHolder(layoutInflater.inflate(R.layout.item_transcriptlist, parent, false));
        return itemHolder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Reset to visible first because holders are recycled: a holder that last showed the final
        // row would otherwise keep v_ge hidden. Only the last position hides it; with 5 rows, only
        // position 4 does.
        holder.v_ge.setVisibility(View.VISIBLE);
        if(position == datas.size() - 1){
            holder.v_ge.setVisibility(View.GONE);
        }

        // A null or empty detail list hides both slots. Any listeners left from an earlier binding
        // stay attached, but GONE views receive no taps.
        if (datas.get(position).getDataDetial() == null || datas.get(position).getDataDetial().size() == 0){
            holder.ll_transcript1.setVisibility(View.GONE);
            holder.ll_transcript2.setVisibility(View.GONE);
        }else{
            // A single entry goes into the second slot, using tv_transcriptList1, while the first
            // slot is hidden. Lists of more than two entries show their first two entries.
            if(datas.get(position).getDataDetial().size() == 1){
                holder.ll_transcript1.setVisibility(View.GONE);
                holder.ll_transcript2.setVisibility(View.VISIBLE);
                holder.tv_transcriptList1.setText(datas.get(position).getDataDetial().get(0).getName());
                holder.ll_transcript2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is looked up again in datas at tap time, using the position
                        // captured when the row was bound, rather than keeping a reference to the
                        // entry object.
                        clickInterface.clickItem(datas.get(position).getDataDetial().get(0).getXnId(),
                                datas.get(position).getDataDetial().get(0).getXqId(),
                                datas.get(position).getDataDetial().get(0).getName());
                    }
                });
            }else if(datas.get(position).getDataDetial().size() >= 2){
                // With two or more entries, entry 0 goes in the first slot and entry 1 in the second.
                holder.ll_transcript1.setVisibility(View.VISIBLE);
                holder.ll_transcript2.setVisibility(View.VISIBLE);
                holder.tv_transcriptList.setText(datas.get(position).getDataDetial().get(0).getName());
                holder.tv_transcriptList1.setText(datas.get(position).getDataDetial().get(1).getName());
                holder.ll_transcript1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickInterface.clickItem(datas.get(position).getDataDetial().get(0).getXnId(),
                                datas.get(position).getDataDetial().get(0).getXqId(),
                                datas.get(position).getDataDetial().get(0).getName());
                    }
                });

                holder.ll_transcript2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entry index 1 belongs to the second slot, matching the
                        // tv_transcriptList1 text set above.
                        clickInterface.clickItem(datas.get(position).getDataDetial().get(1).getXnId(),
                                datas.get(position).getDataDetial().get(1).getXqId(),
                                datas.get(position).getDataDetial().get(1).getName());
                    }
                });

            }

        }

        if (onItemClickListener!=null){
            holder.ll_transcript.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always passes an empty string, so the listener is not told which row was
                    // tapped.
                    onItemClickListener.onItemClick("");
                }
            });
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets text, visibility and
     * listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_transcriptList,tv_transcriptList1;
        LinearLayout ll_transcript,ll_transcript1,ll_transcript2;
        View v_ge,v_line,v_line1;


        public MyViewHolder(View view) {
            super(view);
            ll_transcript = view.findViewById(R.id.ll_transcript);
            ll_transcript1 = view.findViewById(R.id.ll_transcript1);
            ll_transcript2 = view.findViewById(R.id.ll_transcript2);
            tv_transcriptList = view.findViewById(R.id.tv_transcriptList);
            tv_transcriptList1 = view.findViewById(R.id.tv_transcriptList1);
            v_ge = view.findViewById(R.id.v_ge);
            v_line = view.findViewById(R.id.v_line);
            v_line1 = view.findViewById(R.id.v_line1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String s);
    }
}
