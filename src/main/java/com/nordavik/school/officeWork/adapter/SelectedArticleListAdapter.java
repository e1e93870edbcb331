/*
 * Shows selected articles with category, name, unit and an editable quantity, and reports quantity
 * edits through the shared OnItemClickListener's onNumChanged. setDatas replaces the list and also
 * uses its type argument to decide whether quantities can be edited. Each bind replaces the row's
 * TextWatcher, so edits go to the row's current adapter position and not to an item the holder
 * showed before.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavik.school.R;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.officeWork.bean.ArticleListBean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

public class SelectedArticleListAdapter extends RecyclerView.Adapter<SelectedArticleListAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ArticleListBean.DataBean.DetailListBean> mList;
    private OnItemClickListener mListener;
    /**
     * True only while the last setDatas type was "1". It controls both whether the field can take
     * focus and whether the watcher acts on edits.
     */
    private boolean numChange=true;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public SelectedArticleListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_article_selected, parent, false));
    }

    /**
     * Type "1" makes quantities editable, and any other value, including null, locks them. The
     * list is kept by reference, so addDatas and removeItem change the caller's list.
     */
    public void setDatas(List<ArticleListBean.DataBean.DetailListBean> list,String type) {
        if ("1".equals(type)){
            numChange=true;
        }else {
            numChange=false;
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addDatas(List<ArticleListBean.DataBean.DetailListBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvType.setText(mList.get(position).getCategoryName());
        holder.tvName.setText(mList.get(position).getName());
        holder.tvUnits.setText(mList.get(position).getUnitCodeName());
        // Detach the old watcher first, so that setting the bound item's stored quantity below is
        // not reported as a user edit or pushed into a row bound earlier.
        if (holder.numWatcher != null) {
            holder.etNum.removeTextChangedListener(holder.numWatcher);
        }

        if (TextUtils.isEmpty(mList.get(position).getNum())) {
            holder.etNum.setText("");
        } else {
            holder.etNum.setText(mList.get(position).getNum());
        }

        if (numChange){
            holder.etNum.setFocusable(true);
            holder.etNum.setFocusableInTouchMode(true);
        }else {
            holder.etNum.setFocusable(false);
            holder.etNum.setFocusableInTouchMode(false);
        }

        holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a whole number no larger than the item's stock is reported. With stock 5,
                // typing 3 sends (position, "3"), while typing 8 shows a low-stock toast and
                // clears the field.
                if (numChange){
                    try {
                        String changedNum = s.toString().trim();
                        // An empty or non-numeric entry throws here and is caught and logged, so
                        // the listener is not called for it. This includes the empty text set by
                        // the clearing below.
                        int changeData=Integer.valueOf(changedNum);
                        // Reads the item at the holder's current adapter position rather than the
                        // bound position, so the check uses the right item after rows above it are
                        // removed.
                        int stockData=Integer.valueOf(mList.get(holder.getAdapterPosition()).getStockAmount());
                        if (changeData>stockData) {
                            Toast.makeText(mContext, "库存不足", Toast.LENGTH_SHORT).show();
                            holder.etNum.setText("");
                        }else {
                            mListener.onNumChanged(holder.getAdapterPosition(), changedNum);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        };
        holder.etNum.addTextChangedListener(holder.numWatcher);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Removes by index and refreshes the whole list, so the index must be within the list's range.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    class MyViewHolder extends BaseRemoveViewHolder {
        public TextView tvType, tvName, tvUnits;
        public EditText etNum;
        public TextWatcher numWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            tvName = itemView.findViewById(R.id.tv_name);
            etNum = itemView.findViewById(R.id.et_num);
            tvUnits = itemView.findViewById(R.id.tv_units);
        }
    }
}
