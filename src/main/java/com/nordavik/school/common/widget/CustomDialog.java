/*
 * Shows a translucent, styled dialog with a message whose text is set at construction.
 */
package com.nordavik.school.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordavik.school.R;

public class CustomDialog extends Dialog {

    private TextView tvText;
    private String content;

    public CustomDialog(Context context,String content) {
        super(context, R.style.LoaddingDialog);
        this.content=content;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_view);
        tvText=(TextView)findViewById(R.id.tvcontent);
        tvText.setText(content);

        // Outside touches are enabled first, but the later setCancelable(false) blocks them too,
        // because a Dialog cancels on an outside touch only while it is cancelable.
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        setCancelable(false);
    }

    /**
     * Stores the string only; the text view was filled in initView.
     */
    public void setContent(String str){
        this.content=str;
    }

}
