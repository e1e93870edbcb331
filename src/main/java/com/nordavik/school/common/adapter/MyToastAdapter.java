/*
 * Shows a string array as dialog rows: each row inflates item_dialog_msg, and tv_msg shows
 * label(entry). Subclasses change only label; MyAdapter, for example, cuts an entry at its first
 * dash.
 */
package com.nordavik.school.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordavik.school.R;

/**
 * List of the bottom selection dialog that shows each entry as it is.
 */
public class MyToastAdapter extends BaseAdapter {
    private String[] list;
    private Context context;

    public MyToastAdapter(String[] list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so getItem and getView are never asked for a
        // position.
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a row is inflated only when no old one is passed in, and the text is
        // set again every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_msg, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_msg)).setText(label(list[position]));
        return convertView;
    }

    /** The text shown for an entry. */
    protected String label(String item) {
        return item;
    }
}
