/*
 * Shows a small floating popup with like, comment and share icons, and reports each tap to an
 * OnActionClickListener. The caller constructs it and must call builder() before any setter or
 * show, because builder creates the Dialog that setCancelable and setCanceledOnTouchOutside use
 * directly. show then places the popup against a point. The popup never changes its own like
 * state: a like tap reports the opposite of likeState, and only setLikeState updates the stored
 * state and the icon.
 */
package com.nordavik.school.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nordavik.school.R;
import com.nordavik.school.common.utils.DisplayUtil;

/**
 * 动态点赞、评论、转发对话框
 */

public class ClassCircleActionDialog {

    private Dialog dialog;

    private Context context;
    private OnActionClickListener listener;

    /**
     * These offsets are subtracted in show so the window sits up and to the left of the requested
     * point. They are computed once from 160 and 35 through DisplayUtil.dip2px.
     */
    private int dialogWidth;
    private int dialogHeight;

    /**
     * Like taps report this value inverted. It stays in step with the icon only through
     * setLikeState.
     */
    private boolean likeState=false;
    private ImageView ivLike, ivComment, ivShare;

    public ClassCircleActionDialog(Context context) {
        this.context = context;
        dialogWidth= DisplayUtil.dip2px(context, 160.0f);
        dialogHeight= DisplayUtil.dip2px(context, 35.0f);
    }

    public ClassCircleActionDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_class_circle_action, null);
        ivLike = (ImageView) view.findViewById(R.id.iv_like);
        ivComment = (ImageView) view.findViewById(R.id.iv_comment);
        ivShare = (ImageView) view.findViewById(R.id.iv_share);
        ivLike.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(listener!=null){
                    // Passes the state the user is asking for, so the listener decides whether to
                    // confirm it with setLikeState.
                    listener.onLikeClick(!likeState);
                }
            }
        });
        ivComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(listener!=null){
                    listener.onCommentClick();
                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(listener!=null){
                    listener.onForwardClick();
                }
            }
        });

        dialog = new Dialog(context, R.style.ClassCircleActionDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Left and top gravity make lp.x and lp.y absolute offsets from the top-left corner, which
        // show relies on.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public ClassCircleActionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ClassCircleActionDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss(){
        if(dialog != null && dialog .isShowing()){
            dialog .dismiss();
        }
    }

    public ClassCircleActionDialog setListener(OnActionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(int x,int y) {
        if(dialog!=null){
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With offsets of 320 and 70, show(500, 300) puts the window's corner at (180, 230),
            // so a window of that size ends at the given point.
            lp.x = x-dialogWidth;
            lp.y = y-dialogHeight;
            dialogWindow.setAttributes(lp);
        }
        // The window is re-positioned even when it is already showing, but dialog.show() runs only
        // when it is hidden.
        if(dialog != null && !dialog.isShowing()){
            dialog .show();
        }
    }

    public ClassCircleActionDialog setLikeState(boolean likeState) {
        this.likeState = likeState;
        // Before builder() the icon does not exist, so the state is only stored, and the icon
        // shows it after a later call.
        if(ivLike!=null){
            if(this.likeState){
                ivLike.setImageResource(R.mipmap.icon_like_on);
            }else {
                ivLike.setImageResource(R.mipmap.icon_like_off);
            }
        }
        return this;
    }

    public interface OnActionClickListener {

        void onLikeClick(boolean liked);

        void onCommentClick();

        void onForwardClick();
    }

}
