package com.nordavik.school.common.adapter;

import android.content.Context;

/**
 * List of the bottom selection dialog for entries written "name-id": shows the name.
 */
public class MyAdapter extends MyToastAdapter {
    public MyAdapter(String[] list, Context context) {
        super(list, context);
    }

    @Override
    protected String label(String item) {
        int dash = item.indexOf("-");
        return dash < 0 ? item : item.substring(0, dash);
    }
}
