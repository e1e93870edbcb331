// Stand-in for library AlertView (com.bigkoo.alertview): only the members this app calls.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog with an optional title and message and its buttons: the destructive ones, then the
 * others, and cancel. A tap closes it and reports the button to the OnItemClickListener.
 * A cancelable AlertView also closes on back or a tap outside, reporting no button.
 */
public class AlertView {
    public static final int CANCELPOSITION = -1;

    /**
     * This stub's Style has only Alert, while the library also offers ActionSheet, which lays the
     * buttons out as a sheet at the bottom.
     */
    public enum Style {
        Alert
    }

    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> buttons = new ArrayList<>();
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    private boolean cancelable = true;
    private Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) buttons.addAll(Arrays.asList(destructive));
        if (others != null) buttons.addAll(Arrays.asList(others));
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog == null) dialog = build();
        dialog.show();
    }

    /**
     * This stub shows its content in a plain Dialog. The library instead adds its own view over
     * the activity's decor view.
     */
    private Dialog build() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextSize(18);
            root.addView(t);
        }
        if (msg != null) {
            TextView m = new TextView(context);
            m.setText(msg);
            m.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(m);
        }
        LinearLayout row = new LinearLayout(context);
        // Cancel and one other button share a row; more buttons are stacked, cancel last.
        boolean sideBySide = cancel != null && buttons.size() == 1;
        row.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (sideBySide) row.addView(button(cancel, CANCELPOSITION), cell(true));
        for (int i = 0; i < buttons.size(); i++) row.addView(button(buttons.get(i), i), cell(sideBySide));
        if (cancel != null && !sideBySide) row.addView(button(cancel, CANCELPOSITION), cell(false));
        root.addView(row);
        d.setContentView(root);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                if (onDismissListener != null) onDismissListener.onDismiss(AlertView.this);
            }
        });
        return d;
    }

    private Button button(String text, final int position) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, position);
            }
        });
        return b;
    }

    private static LinearLayout.LayoutParams cell(boolean sideBySide) {
        return sideBySide
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
