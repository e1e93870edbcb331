package com.nordavik.school.common.widget.imagecrop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * One picture placed on a StickerView: the bitmap and where it is drawn (matrix).
 */
public class StickerItem {

    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();

    /** Placed in the middle of a width x height view, shrunk to at most half of it. */
    StickerItem(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        float scale = Math.min(1f, Math.min(width / 2f / bitmap.getWidth(), height / 2f / bitmap.getHeight()));
        if (scale <= 0) {
            scale = 1f;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
    }

    RectF bounds() {
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(r);
        return r;
    }

    void draw(Canvas canvas, Paint framePaint) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (framePaint != null) {
            canvas.drawRect(bounds(), framePaint);
        }
    }

    void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    void scale(float factor, float px, float py) {
        matrix.postScale(factor, factor, px, py);
    }
}
