package com.nordavik.school.common.widget.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.nordavik.school.common.widget.imagecrop.graphic.IBitmapDrawable;
import com.nordavik.school.common.widget.imagecrop.utils.IDisposable;

/**
 * ImageView drawn through a matrix: a base matrix that fits the image into the view (centred,
 * DisplayType.FIT_TO_SCREEN) followed by the user's zoom (suppMatrix, see ImageViewTouch).
 * getImageViewMatrix maps image pixels to view coordinates; getBitmapRect is the image's area on
 * screen.
 */
public class ImageViewTouchBase extends AppCompatImageView implements IBitmapDrawable, IDisposable {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    private final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private Bitmap bitmap;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        suppMatrix.reset();
        fit();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void dispose() {
        setImageDrawable(null);
        bitmap = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fit();
        }
    }

    /** Image pixels to view coordinates (a new Matrix). */
    public Matrix getImageViewMatrix() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        return m;
    }

    /** The image's rectangle in view coordinates, or null without an image. */
    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(r);
        return r;
    }

    /** Applies the current base and zoom matrices to the view. */
    protected void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }

    private void fit() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && displayType == DisplayType.FIT_TO_SCREEN) {
            float scale = Math.min((float) vw / d.getIntrinsicWidth(), (float) vh / d.getIntrinsicHeight());
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((vw - d.getIntrinsicWidth() * scale) / 2f, (vh - d.getIntrinsicHeight() * scale) / 2f);
        }
        applyMatrix();
    }
}
