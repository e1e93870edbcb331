package com.nordavik.school.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordavik.school.R;

/** A row of a swipe-to-delete list deleted as the user does it: slid left by the finger, then its 删除 tapped. */
public final class Swipe {
    private Swipe() {
    }

    /** The row is a child of the list; it must offer 删除 once slid, and the tap's requests are waited for. */
    public static void delete(RecyclerView list, View row) {
        TextView delete = row.findViewById(R.id.item_delete);
        assertNotNull("the row offers no 删除", delete);
        assertTrue("删除 is not laid out", delete.getWidth() > 0);
        View part = row.findViewById(R.id.item_layout) != null ? row.findViewById(R.id.item_layout) : row;
        float x = row.getRight() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        drag(list, x, x - delete.getWidth() * 4 / 3f, y);
        assertEquals("the slid row uncovers 删除", delete.getWidth(), part.getScrollX());
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.waitForHttp();
    }

    /** A finger put down at x0, moved to x1 in four steps and lifted there. */
    public static void drag(View view, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** Scrolls a list laid out 600 high to its end, as a finger does, which asks for its next page. */
    public static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }
}
