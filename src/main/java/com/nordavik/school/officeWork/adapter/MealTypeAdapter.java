/*
 * Lists meal kinds by name and highlights the row at checkedPosition with a filled background and
 * white text, while the other rows use the plain colours. A tap only reports the view id and
 * position to the RvListener. The highlight moves only when setCheckedPosition is called, which
 * redraws every row.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.MealOrderBean;
import com.nordavik.school.officeWork.listener.RvListener;

import java.util.List;

/**
 * 预订列表分类adapter
 */

public class MealTypeAdapter extends RvAdapter<MealOrderBean.DataBean> {
    /**
     * Defaults to 0, so the first kind is highlighted until another position is set.
     */
    private int checkedPosition;

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // Rebinding every row clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    public MealTypeAdapter(Context mContext, List<MealOrderBean.DataBean> list, RvListener listener) {
        super(mContext, list, listener);
    }

    @Override
    protected RvHolder getHolder(View convertView, int viewType) {
        return new MealTypeHolder(convertView, viewType, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_meal_type_list;
    }

    private class MealTypeHolder extends RvHolder<MealOrderBean.DataBean> {
        private TextView tvName;
        private View mView;

        public MealTypeHolder(View itemView, int type, RvListener listener) {
            super(itemView, type, listener);
            this.mView = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void bindHolder(MealOrderBean.DataBean bean, final int position) {
            tvName.setText(bean.getKindName());
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from the bind, so it
                    // follows later changes to the list.
                    listener.onItemClick(v.getId(), getAdapterPosition());
                }
            });
            if (position == checkedPosition) {
                mView.setBackgroundColor(mContext.getResources().getColor(R.color.button_selectted));
                tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                mView.setBackgroundColor(mContext.getResources().getColor(R.color.news_bg));
                tvName.setTextColor(mContext.getResources().getColor(R.color.msg_tittle));
            }
        }
    }
}
