/*
 * Shows a bottom-anchored comment input with a send button, and hands the typed text and the reply
 * target given to show to an OnActionClickListener. builder() must run before the cancel setters
 * or show, because it creates the Dialog. show() acts only when the dialog exists and is hidden.
 * Opening clears the input, shows the dialog and asks for the soft keyboard after a delay. Every
 * dismissal is passed on as onDismiss.
 */
package com.nordavik.school.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavik.school.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态评论对话框
 */

public class CommentDialog {

    private Dialog dialog;

    private Display display;
    private Context context;
    private OnActionClickListener listener;

    private EditText etInput;
    private TextView tvSend;

    /**
     * Reply target set by each show call and sent back unchanged with the text.
     */
    private String toUserId="";
    private String toUserName="";

    public CommentDialog(Context context) {
        this.context = context;
        display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
    }

    public CommentDialog builder() {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_class_circle_comment, null);
        // Stretches the content to at least the full display width so the input bar spans the
        // screen.
        view.setMinimumWidth(display.getWidth());

        tvSend = (TextView) view.findViewById(R.id.tv_send);
        etInput = (EditText) view.findViewById(R.id.et_input);

        tvSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(listener!=null){
                    // Sends the trimmed text with the toUserId and toUserName from the latest show
                    // call.
                    listener.onSendClick(etInput.getText().toString().trim(),toUserId,toUserName);
                }
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence,
                                      int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is enabled only while the field has text. Clearing the field in show also
                // runs this, so a reopened dialog starts with send disabled.
                if (editable.length() > 0) {
                    tvSend.setEnabled(true);
                    tvSend.setBackgroundResource(R.drawable.shape_small_corner_green);
                } else {
                    tvSend.setEnabled(false);
                    tvSend.setBackgroundResource(R.drawable.shape_small_corner_class_gray);
                }
            }
        });

        dialog = new Dialog(context, R.style.InputDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Left and bottom gravity with zero offsets pins the input bar to the bottom-left corner
        // of the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // Runs for back presses, outside taps and dismiss() alike, so the listener learns of every
        // close.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener!=null){
                    listener.onDismiss();
                }
            }
        });

        return this;
    }

    public CommentDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CommentDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CommentDialog setListener(OnActionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void dismiss(){
        if(dialog != null && dialog .isShowing()){
            dialog .dismiss();
        }
    }

    public void show(String toUserId,String toUserName) {
        this.toUserId=toUserId;
        this.toUserName=toUserName;
        // A second show while the dialog is visible only updates the reply target and keeps the
        // typed text.
        if(dialog != null && !dialog.isShowing()){
            if (etInput != null) {
                etInput.setText("");
            }
            dialog .show();
            showKeyboard();
        }
    }

    private void showKeyboard() {
        // The 300 ms delay lets the dialog's window appear before the keyboard is requested. The
        // task cancels its own Timer, so the timer runs only once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etInput, 0);
                timer.cancel();
            }

        }, 300);
    }

    public interface OnActionClickListener {

        void onDismiss();

        void onSendClick(String content,String toUserId,String toUserName);
    }

}
