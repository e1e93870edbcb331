/*
 * Shows a bottom-anchored dialog that lists single-choice items, then reports or applies the
 * tapped item and closes the dialog. Each overload inflates the same dialog_msg layout, fills its
 * lv_msglist with an adapter for its input type, and installs a click handler. All overloads size
 * and place the window the same way. A choice is either passed to an OnItemClikListener as (type,
 * id, name) or written straight into a TextView's text and tag. String entries in the array
 * overloads, except the plain showDialogByToast one, are expected in the form "name-id".
 */
package com.nordavik.school.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.common.adapter.MyAdapter;
import com.nordavik.school.common.adapter.MyToastAdapter;
import com.nordavik.school.common.adapter.TypeSelectorAdapter;
import com.nordavik.school.officeWork.bean.TypeListBean;

import java.util.List;

/**
 * 单选
 */
public class SingleSelectionUtils {

    /**
     * Each entry is split on "-" and the listener gets a null type, the part after the dash as id
     * and the part before it as name. For example, "Math-12" gives id "12" and name "Math". An
     * entry with no dash, or with more than one dash such as "A-B-3" (three parts), does not reach
     * the listener.
     */
    public static void showDialog(final Context context, final String[] strList, final OnItemClikListener listener) {
        // Declared final so the anonymous click handler can dismiss it.
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);

        // Inflated with no parent, so the view has no layout params until setContentView attaches
        // it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);

        ListView lvMsglist = (ListView) contentView.findViewById(R.id.lv_msglist);

        lvMsglist.setAdapter(new MyAdapter(strList, context));
        lvMsglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (listener != null) {
                    String[] parts = strList[position].split("-");
                    if (parts != null) {
                        // Only an exact two-part split is passed on.
                        if (parts.length == 2) {
                            listener.onItemClick(null, parts[1], parts[0]);
                        }
                    }
                }
                // Dismissal happens whether or not the listener was called.
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        // This must run after setContentView, because only attaching the view to the dialog gives
        // it layout params to edit.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The width is set to the screen's full pixel width so the sheet spans the display.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Tapping outside closes the dialog without calling the listener.
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * The type argument is passed back unchanged, with the bean's value as id and its text as
     * name. That lets one listener tell apart several pickers.
     */
    public static void showDialog(final Context context, final String type, final List<TypeListBean.DataBean> strList, final OnItemClikListener listener) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);

        ListView lvMsglist = (ListView) contentView.findViewById(R.id.lv_msglist);

        lvMsglist.setAdapter(new TypeSelectorAdapter(strList, context));
        lvMsglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (listener != null) {
                    // The position indexes strList directly, so the list must keep the order the
                    // adapter showed.
                    listener.onItemClick(type, strList.get(position).getValue(), strList.get(position).getText());
                }
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * Puts the choice into tvGoodsclass rather than a callback, with the name as text and the id
     * as tag. Every entry must contain a dash, because indexOf returning -1 would make
     * substring(0, -1) throw.
     */
    public static void showDialog(final Context context, final TextView tvGoodsclass, final String[] strList) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);

        ListView lvMsglist = (ListView) contentView.findViewById(R.id.lv_msglist);

        lvMsglist.setAdapter(new MyAdapter(strList, context));
        lvMsglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tvGoodsclass.setText( strList[position].substring(0, strList[position].indexOf("-")));
                // The tag takes what follows the last dash, so "A-B-7" shows text "A" and tag "7".
                tvGoodsclass.setTag( strList[position].substring(strList[position].lastIndexOf("-")+1,strList[position].length()));
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * The tapped string is shown verbatim as text, with no splitting, and the tag is left as it
     * was.
     */
    public static void showDialogByToast(final Context context, final TextView tvGoodsclass, final String[] strList) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);

        ListView lvMsglist = (ListView) contentView.findViewById(R.id.lv_msglist);

        lvMsglist.setAdapter(new MyToastAdapter(strList, context));
        lvMsglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tvGoodsclass.setText( strList[position]);
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * The list shows each bean's name, and a tap writes that name as text and the bean's id as
     * tag.
     */
    public static void showDialogByToast(final Context context, final TextView tvGoodsclass, final List<ActivitiNextLinkBean.DataBean.DataListBean> mapList) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);

        ListView lvMsglist = (ListView) contentView.findViewById(R.id.lv_msglist);
        // The display array is built in mapList order, so a list position also indexes mapList in
        // the click handler.
        String[] list=new String[mapList.size()];
        for (int i=0;i<mapList.size();i++){
            list[i]=mapList.get(i).getName();
        }
        lvMsglist.setAdapter(new MyToastAdapter(list, context));
        lvMsglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tvGoodsclass.setText( mapList.get(position).getName());
                tvGoodsclass.setTag( mapList.get(position).getId());
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * Receives the chosen item. The type is null from the String[] overload and the caller's value
     * from the typed overload.
     */
    public interface OnItemClikListener {
        void onItemClick(String type, String id, String name);
    }
}
