/*
 * Feeds synthetic touch strokes into two drawing views sized 200 by 100. LinePathView is checked
 * through its touched flag, which becomes true after a stroke and false again after clear.
 * PadCanvasView is checked pixel by pixel on its backing bitmap after a stroke, after revoked and
 * after unRevoked. Native graphics mode on the class lets that bitmap hold real drawn pixels.
 */
package com.nordavik.school.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nordavik.school.common.ui.LinePathView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The sign screen sends only a touched pad; the pad canvas undoes and redoes strokes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureAndPadCanvasTest {

    /**
     * Sends down, two moves and up, 10 ms apart, with the first move at the midpoint, so the view
     * sees one complete gesture; every event shares t as its down time.
     */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Views are measured and laid out at exactly 200 by 100 before any stroke, so the stroke
     * coordinates fall inside the view.
     */
    private static void size(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
    }

    @Test
    public void linePathViewIsTouchedAfterAStrokeUntilCleared() {
        LinePathView pad = new LinePathView(RuntimeEnvironment.getApplication());
        pad.setPenColor(Color.BLACK);
        pad.setBackColor(Color.WHITE);
        size(pad);
        // Before any stroke the pad reports itself untouched.
        assertFalse(pad.getTouched());
        stroke(pad, 10, 10, 150, 80);
        assertTrue(pad.getTouched());
        pad.clear();
        assertFalse(pad.getTouched());
    }

    @Test
    public void padCanvasRevokesAndRestoresAStroke() {
        PadCanvasView canvas = new PadCanvasView(RuntimeEnvironment.getApplication());
        canvas.setPaintWidth(8);
        size(canvas);
        // The stroke runs along y = 50 from x 20 to x 180, so pixel (100, 50) lies on it.
        stroke(canvas, 20, 50, 180, 50);
        int drawn = canvas.getBitmap().getPixel(100, 50);
        // A non-zero alpha shows paint landed there; the later revoked check expects alpha 0 at
        // that pixel once the stroke is gone.
        assertNotEquals(0, Color.alpha(drawn));

        // revoked takes the stroke back, leaving the pixel transparent; unRevoked must restore the
        // identical colour value read before.
        canvas.revoked();
        assertEquals(0, Color.alpha(canvas.getBitmap().getPixel(100, 50)));
        canvas.unRevoked();
        assertEquals(drawn, canvas.getBitmap().getPixel(100, 50));
    }
}
