/*
 * Lets the user edit a list of article entries in place, each row holding editable name, quantity
 * and unit fields filled from its bean. The adapter writes nothing back into the beans. Each text
 * change is reported, trimmed and tagged with the row's current adapter position, to an
 * OnNumChangedListener. Each holder keeps the three watchers it last attached, so a rebind can
 * detach them before new text is filled in. removeItem deletes an entry from the list shared with
 * the caller and rebinds every row.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nordavik.school.R;
import com.nordavik.school.common.ui.BaseRemoveViewHolder;
import com.nordavik.school.officeWork.bean.ArticleListBean;

import java.util.List;

public class InputArticleListAdapter extends RecyclerView.Adapter<InputArticleListAdapter.MyViewHolder> {
    private List<ArticleListBean.DataBean.DetailListBean> dataList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Read when each edit happens, not at bind time, so a listener set after rows are bound still
     * receives their edits.
     */
    private OnNumChangedListener mListener;

    public interface OnNumChangedListener {
        void onNameChanged(int pos, String name);
        void onNumChanged(int pos, String num);
        void onUnitsChanged(int pos, String units);
    }

    public void setOnNumChangedListener(OnNumChangedListener listener) {
        mListener = listener;
    }

    public InputArticleListAdapter(Context context, List<ArticleListBean.DataBean.DetailListBean> mList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        dataList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_input_article, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Old watchers must be detached before setText. Otherwise filling a recycled row would
        // fire the previous row's watchers, report this row's stored text as a user edit, and
        // stack one more watcher on each bind.
        holder.etName.removeTextChangedListener(holder.nameWatcher);
        holder.etNum.removeTextChangedListener(holder.numWatcher);
        holder.etUnits.removeTextChangedListener(holder.unitsWatcher);
        holder.etName.setText(dataList.get(position).getName());
        holder.etNum.setText(dataList.get(position).getNum());
        holder.etUnits.setText(dataList.get(position).getUnitCodeName());
        // The new watcher is attached and stored in the holder in one expression, so the next bind
        // removes exactly this instance.
        holder.etName.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    // The position is read at edit time rather than captured at bind, so it stays
                    // correct after rows above are removed. It can be RecyclerView.NO_POSITION
                    // (-1) while a layout update is pending, and the listener then receives -1 as
                    // is.
                    mListener.onNameChanged(holder.getAdapterPosition(), s.toString().trim());
                }
            }
        });
        holder.etNum.addTextChangedListener(holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onNumChanged(holder.getAdapterPosition(), s.toString().trim());
                }
            }
        });
        holder.etUnits.addTextChangedListener(holder.unitsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onUnitsChanged(holder.getAdapterPosition(), s.toString().trim());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Removes by index from the list the caller passed in. An index outside 0..size-1 makes
     * List.remove throw. The full refresh rebinds every remaining row, which replaces each row's
     * watchers.
     */
    public void removeItem(int pos) {
        dataList.remove(pos);
        notifyDataSetChanged();
    }

    class MyViewHolder extends BaseRemoveViewHolder {
        EditText etName, etNum, etUnits;
        /**
         * The watchers currently attached to the three fields, kept so onBindViewHolder can detach
         * them. They are null until the first bind.
         */
        TextWatcher nameWatcher, numWatcher, unitsWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            etName = (EditText) itemView.findViewById(R.id.et_name);
            etNum = (EditText) itemView.findViewById(R.id.et_num);
            etUnits = (EditText) itemView.findViewById(R.id.et_units);

        }
    }

}
