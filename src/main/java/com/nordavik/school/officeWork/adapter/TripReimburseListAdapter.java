/*
 * Edits a list the adapter shares with its caller. Each holder attaches its text watchers once,
 * when it is created, and on every edit finds its bean by current adapter position to write the
 * text back. A per-holder binding flag stops the text set during binding from being written back.
 * Taps and deletion only report a position to the listener, which owns any change to the list
 * itself. Amount edits and deletions recompute the total from the whole list.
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

import com.nordavik.school.R;
import com.nordavik.school.common.utils.CurrencyUtil;
import com.nordavik.school.officeWork.bean.TripReimburseApplySubmitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The editable expense lines of a trip reimbursement: dates and the money type are picked by the
 * screen (through the listener), origin, destination and amount are typed into the line. Every
 * amount change reports the new total, in figures and in Chinese capitals.
 */
public class TripReimburseListAdapter extends RecyclerView.Adapter<TripReimburseListAdapter.ViewHolder> {

    /**
     * Each callback gets the adapter position at tap time. For onDetele, reportTotal runs right
     * after the call returns, so the listener must remove the line from the list at once for the
     * total to drop.
     */
    public interface OnTripReimburseEditListener {
        void onDetele(int pos);

        void onStartDateClick(int pos);

        void onArriveDateClick(int pos);

        void onMoneyTypeClick(int pos);

        void onMoneyChange(String moneyLow, String moneyUp);
    }

    private final Context context;
    /**
     * The caller's list itself, not a copy. The screen's changes show here, and typed text written
     * into its beans is visible to the screen.
     */
    private final ArrayList<TripReimburseApplySubmitBean> list;
    private OnTripReimburseEditListener listener;

    public TripReimburseListAdapter(Context context, ArrayList<TripReimburseApplySubmitBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnTripReimburseEditListener(OnTripReimburseEditListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trip_reimburse_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TripReimburseApplySubmitBean bean = list.get(position);
        // While this flag is set, the watchers ignore text changes. Without it, these setText
        // calls would write values back and, for the amount field, report a total on every bind.
        holder.binding = true;
        holder.tvStartDate.setText(bean.getBeginDate());
        holder.tvArriveDate.setText(bean.getEndDate());
        holder.etOrigin.setText(bean.getTripOrigin());
        holder.etDestination.setText(bean.getTripDestination());
        holder.tvMoneyType.setText(bean.getConsumeTypeName());
        holder.etMoney.setText(bean.getConsumeMoney());
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sums every non-empty amount in the list. With no listener set, nothing is computed.
     */
    private void reportTotal() {
        if (listener == null) {
            return;
        }
        // Example: amounts "12.5", "" and "30" give moneyList ["12.5", "30"]. The empty line is
        // skipped rather than counted, and the sum goes to the listener both as written and as the
        // Chinese upper-case form of that same string.
        List<String> moneyList = new ArrayList<>();
        for (TripReimburseApplySubmitBean bean : list) {
            if (!TextUtils.isEmpty(bean.getConsumeMoney())) {
                moneyList.add(bean.getConsumeMoney());
            }
        }
        try {
            String low = CurrencyUtil.getSumMoneyString(moneyList);
            // The upper-case form is derived from the summed string, so both values always
            // describe the same total.
            listener.onMoneyChange(low, CurrencyUtil.toChinaUpper(low));
        } catch (Exception e) {
            // A line that is not a number yet leaves the shown total as it was.
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvStartDate;
        final TextView tvArriveDate;
        final EditText etOrigin;
        final EditText etDestination;
        final TextView tvMoneyType;
        final EditText etMoney;
        /**
         * Set only inside onBindViewHolder. Each holder has its own flag, so binding one line
         * never silences another.
         */
        boolean binding;

        ViewHolder(View itemView) {
            super(itemView);
            tvStartDate = itemView.findViewById(R.id.tv_start_date);
            tvArriveDate = itemView.findViewById(R.id.tv_arrive_date);
            etOrigin = itemView.findViewById(R.id.et_origin);
            etDestination = itemView.findViewById(R.id.et_destination);
            tvMoneyType = itemView.findViewById(R.id.tv_money_type);
            etMoney = itemView.findViewById(R.id.et_money);
            itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 when the line is no longer laid out, for
                    // example just after removal, so such taps are dropped.
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onDetele(getAdapterPosition());
                        reportTotal();
                    }
                }
            });
            tvStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onStartDateClick(getAdapterPosition());
                    }
                }
            });
            tvArriveDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onArriveDateClick(getAdapterPosition());
                    }
                }
            });
            tvMoneyType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onMoneyTypeClick(getAdapterPosition());
                    }
                }
            });
            // The watchers are added once in the constructor rather than in onBindViewHolder, so
            // recycled holders do not pile up listeners. Each watcher finds its bean from the
            // current position when the text changes.
            etOrigin.addTextChangedListener(new Watcher() {
                @Override
                void changed(TripReimburseApplySubmitBean bean, String text) {
                    bean.setTripOrigin(text);
                }
            });
            etDestination.addTextChangedListener(new Watcher() {
                @Override
                void changed(TripReimburseApplySubmitBean bean, String text) {
                    bean.setTripDestination(text);
                }
            });
            etMoney.addTextChangedListener(new Watcher() {
                @Override
                void changed(TripReimburseApplySubmitBean bean, String text) {
                    // The trimmed text is stored as typed, and the total is recomputed on every
                    // keystroke.
                    bean.setConsumeMoney(text);
                    reportTotal();
                }
            });
        }

        /** Writes typed text into the line's bean (not while the line is being bound). */
        abstract class Watcher implements TextWatcher {
            /**
             * Called with the bean at the holder's current position and the trimmed text.
             */
            abstract void changed(TripReimburseApplySubmitBean bean, String text);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read at change time, because a recycled holder may now show a different line.
                int pos = getAdapterPosition();
                // Skips binding-time changes, a holder with no position and a position past the
                // list's end, which can occur if the list shrank before the views were laid out
                // again.
                if (!binding && pos >= 0 && pos < list.size()) {
                    changed(list.get(pos), s.toString().trim());
                }
            }
        }
    }
}
