/*
 * Shows a list of TypeListBean.DataBean entries as dialog rows, one item_dialog_msg row per entry,
 * with the entry's getText in tv_msg. getItem returns the entry itself, so a click handler can
 * read the chosen entry.
 */
package com.nordavik.school.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.officeWork.bean.TypeListBean;

import java.util.List;

/**
 * List of the bottom selection dialog for typed entries: shows each entry's text.
 */
public class TypeSelectorAdapter extends BaseAdapter {
    private List<TypeListBean.DataBean> list;
    private Context context;

    public TypeSelectorAdapter(List<TypeListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, because the entries carry no stable id here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is none to recycle; the text is set again on
            // every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_msg, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_msg)).setText(list.get(position).getText());
        return convertView;
    }
}
