/*
 * Checks the crop path from the on-screen frame back to bitmap pixels, and that StickerView's bank
 * of stickers can be saved and restored. An ImageViewTouch fits a bitmap into a 400 by 400 view. A
 * CropImageView frame is set to that displayed rect and mapped through the inverse of the image
 * matrix. The sticker bank is copied out, cleared, put back and then added to.
 */
package com.nordavik.school.common.widget.imagecrop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

/** The crop frame starts on the fitted image and maps back to bitmap pixels; stickers travel per page. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

    /**
     * Exact 400 by 400 measure and layout give the fitted image and the crop frame a known box.
     */
    private static void size(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    @Test
    public void fullFrameMapsBackToTheWholeBitmap() {
        ImageViewTouch image = new ImageViewTouch(RuntimeEnvironment.getApplication());
        // Scaling is switched off and FIT_TO_SCREEN chosen, so the view holds just the fitted
        // scale.
        image.setScaleEnabled(false);
        image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        size(image);
        image.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // A 200 by 100 bitmap fitted into 400 by 400 scales by 2 to 400 by 200 and is centred
        // vertically: top (400 - 200) / 2 = 100, bottom 300.
        assertEquals(new RectF(0, 100, 400, 300), image.getBitmapRect());

        CropImageView crop = new CropImageView(RuntimeEnvironment.getApplication());
        size(crop);
        // With -1 as the ratio argument the crop rect equals the displayed rect, as the mapped
        // result below shows.
        crop.setRatioCropRect(image.getBitmapRect(), -1);
        RectF r = crop.getCropRect();
        Matrix inverse = new Matrix();
        image.getImageViewMatrix().invert(inverse);
        // The inverse undoes the scale of 2 and the offset of 100, turning (0, 100, 400, 300) into
        // (0, 0, 200, 100).
        inverse.mapRect(r);
        assertEquals(new RectF(0, 0, 200, 100), r);
    }

    @Test
    public void stickersOfAPageComeBackAfterClear() {
        StickerView stickers = new StickerView(RuntimeEnvironment.getApplication());
        size(stickers);
        stickers.addBitImage(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // The bank is copied into a new map before clear, so the copy still holds the sticker
        // after the bank empties.
        LinkedHashMap<Integer, StickerItem> page = new LinkedHashMap<>(stickers.getBank());
        stickers.clear();
        assertEquals(0, stickers.getBank().size());
        stickers.setBank(page);
        assertEquals(1, stickers.getBank().size());
        // Adding after setBank gives 2 entries, so the new sticker's key does not replace the
        // restored one.
        stickers.addBitImage(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        assertEquals(2, stickers.getBank().size());
    }
}
