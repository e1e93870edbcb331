/*
 * Binds the score items of a class evaluation to rows of R.layout.item_classappraisedetail, each
 * with an item name, a score field bounded by InputFilterMinMax and a horizontal nested image
 * list. Edits are not written back to dataList here. Each text change is reported through
 * ScoreChangeCallBack with the row's current adapter position and trimmed text, and the caller
 * stores it. Image events go to the shared imageInterface handed to every nested
 * InListSelectImageAdapter at bind time, so setImageInterface must come before rows bind; the
 * score callback is read at change time.
 */
package com.nordavik.school.teachWork.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.InputFilterMinMax;
import com.nordavik.school.teachWork.bean.ClassAppraiseItemDetailBean;

import java.util.List;

public class ClassAppraiseDetailAdapter extends RecyclerView.Adapter<ClassAppraiseDetailAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<ClassAppraiseItemDetailBean.DataBean> dataList;
    private Context context;

    private ScoreChangeCallBack scoreChangeCallBack;
    private InListSelectImageAdapter.ImageInterface imageInterface;

    public void setImageInterface(InListSelectImageAdapter.ImageInterface imageInterface) {
        this.imageInterface = imageInterface;
    }

    public void setScoreChangeCallBack(ScoreChangeCallBack scoreChangeCallBack) {
        this.scoreChangeCallBack = scoreChangeCallBack;
    }

    public interface ScoreChangeCallBack {
        /**
         * position is the holder's adapter position when the text changed, and score is the
         * trimmed field text, which may be empty.
         */
        void onScoreChanged(int position, String score);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        EditText etScore;
        LinearLayout llItem;
        RecyclerView rcvImg;
        InListSelectImageAdapter adapterImageSelector;
        /**
         * The watcher currently attached to etScore, kept so the next bind can detach it before
         * adding a new one.
         */
        TextWatcher scoreWatcher;

        public MyViewHolder(View view) {
            super(view);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            etScore = (EditText) view.findViewById(R.id.et_score);
            rcvImg = (RecyclerView) view.findViewById(R.id.rcv_img);
        }
    }

    public ClassAppraiseDetailAdapter(Context context, List<ClassAppraiseItemDetailBean.DataBean> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_classappraisedetail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Reads the item by the holder's adapter position rather than by the position argument.
        final ClassAppraiseItemDetailBean.DataBean data = dataList.get(holder.getAdapterPosition());
        holder.tvName.setText(data.getIndexName());
        // The filter is set before setText so the bound score passes through the same bounds, "0"
        // and getMaxScore(), as typed input.
        holder.etScore.setFilters(new InputFilter[]{new InputFilterMinMax(context, "0", data.getMaxScore())});
        // This setText runs while the watcher from any earlier bind is still attached. On a reused
        // holder, that watcher reports the new score for the holder's current position.
        holder.etScore.setText(data.getIndexScore());

        // isEdit decides whether the score can be typed. The same flag goes to the nested image
        // adapter below.
        if (data.isEdit()) {
            holder.etScore.setEnabled(true);
        } else {
            holder.etScore.setEnabled(false);
        }


        // A new nested adapter and layout manager are made on every bind, so adapter state from a
        // reused row is not carried over. The nested adapter gets this row's position, the edit
        // flag and the shared imageInterface before its image data.
        holder.adapterImageSelector = new InListSelectImageAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.rcvImg.setLayoutManager(linearLayoutManager);
        holder.rcvImg.setAdapter(holder.adapterImageSelector);
        holder.adapterImageSelector.setParentPosition(holder.getAdapterPosition());
        holder.adapterImageSelector.setEdit(data.isEdit());
        holder.adapterImageSelector.setImageInterface(imageInterface);
        holder.adapterImageSelector.setDatas(data.getImageList());

        // Removing the old watcher keeps one watcher per field. Without it, a reused holder would
        // stack watchers and report each edit once per earlier bind.
        if (holder.scoreWatcher != null) {
            holder.etScore.removeTextChangedListener(holder.scoreWatcher);
        }
        holder.scoreWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (scoreChangeCallBack != null) {
                    // Looks up the position at change time so it follows rows that have moved, and
                    // reads the callback field at that moment too.
                    scoreChangeCallBack.onScoreChanged(holder.getAdapterPosition(), s.toString().trim());
                }
            }
        };
        holder.etScore.addTextChangedListener(holder.scoreWatcher);
    }

}
