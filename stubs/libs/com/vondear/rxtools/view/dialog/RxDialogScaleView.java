// Stand-in for RxTools' RxDialogScaleView (com.vondear.rxtools, not served by the registry): a
// full-screen dialog showing one image (a local file or a bitmap), pinch to zoom, tap to close.
// Only what the app calls.
package com.vondear.rxtools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RxDialogScaleView extends Dialog {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private float scale = MIN_SCALE;
    private boolean scaledInGesture;

    public RxDialogScaleView(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        final ScaleGestureDetector detector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        scaledInGesture = true;
                        // Zoom stays within 1x to 4x, about the view's centre; unlike the
                        // library's scale image view, this stub cannot drag a zoomed image around.
                        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                        imageView.setScaleX(scale);
                        imageView.setScaleY(scale);
                        return true;
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    scaledInGesture = false;
                }
                detector.onTouchEvent(event);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaledInGesture) {
                    v.performClick();
                }
                return true;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /** Shows the image file at path (a local file path). */
    public void setImagePath(String path) {
        resetScale();
        // Decodes the whole file at once and shows nothing if it can't be decoded; the library's
        // view loads large images in subsampled tiles instead.
        imageView.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
    }

    public void setImageBitmap(Bitmap bitmap) {
        resetScale();
        imageView.setImageBitmap(bitmap);
    }

    private void resetScale() {
        scale = MIN_SCALE;
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }
}
