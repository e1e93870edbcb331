// Stand-in for RxTools' RxDialogChooseImage (com.vondear.rxtools, not served by the registry): a
// dialog offering camera or album; a choice opens RxPhotoTool's camera or gallery for the activity's
// result. Only what the app calls.
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vondear.rxtools.RxPhotoTool;

public class RxDialogChooseImage extends Dialog {
    public enum LayoutType {
        TITLE
    }

    public RxDialogChooseImage(final Activity activity, LayoutType layoutType) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (layoutType == LayoutType.TITLE) {
            root.addView(item(activity, "选择图片", null));
        }
        root.addView(item(activity, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openCameraImage(activity);
                cancel();
            }
        }));
        root.addView(item(activity, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openLocalImage(activity);
                cancel();
            }
        }));
        root.addView(item(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        }));
        setContentView(root);
    }

    private static TextView item(Activity activity, String text, View.OnClickListener click) {
        TextView t = new TextView(activity);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        if (click != null) {
            t.setOnClickListener(click);
        }
        return t;
    }
}
