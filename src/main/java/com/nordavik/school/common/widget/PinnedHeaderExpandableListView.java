/*
 * Keeps a copy of the current group's header drawn over the top of the list. The header is
 * measured and placed in onMeasure and onLayout, then refreshed by configureHeaderView after each
 * layout and scroll, which asks the adapter for a state, an alpha and an offset. dispatchDraw
 * draws the header after the rows, so it lies on top. onTouchEvent takes taps inside the header's
 * rectangle and collapses that group.
 */
package com.nordavik.school.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group at the top pinned over the list. The
 * adapter (a HeaderAdapter) says per position whether the header shows, is pushed up by the next
 * group, or hides, and fills it. A tap on the pinned header collapses its group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * The adapter given to setAdapter must also implement this interface; otherwise the header is
     * never shown.
     */
    public interface HeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * childPosition is the packed child index, which is -1 when the position is a group row.
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * alpha runs from 0 to MAX_ALPHA: it is full when the header is shown and lower while it
         * is pushed up.
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        /**
         * collapsePinnedGroup stores status 0 for a group after it collapses it.
         */
        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private static final int MAX_ALPHA = 255;

    private View header;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private HeaderAdapter adapter;
    /**
     * These hold the ACTION_DOWN point, so that ACTION_UP can check that the whole tap stayed on
     * the header.
     */
    private float downX;
    private float downY;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /**
     * Turning the fading edge off keeps the header from fading at the top. requestLayout makes
     * onMeasure and onLayout size and place the new header.
     */
    public void setHeaderView(View view) {
        header = view;
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that does not implement HeaderAdapter leaves the field null, and
        // configureHeaderView then hides the header.
        this.adapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // The header is measured with the list's own specs, and its size is kept for layout
            // and for touch tests.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            headerWidth = header.getMeasuredWidth();
            headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, headerWidth, headerHeight);
            // The header is refreshed after every layout, not only on scroll, so it matches the
            // first visible row after data or size changes.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // The header is drawn after the children, so it covers the rows beneath it.
            drawChild(canvas, header, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // A down inside the header is consumed, so the row under the header does not
                    // begin a click or scroll.
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    if (x <= headerWidth && y <= headerHeight && downX <= headerWidth && downY <= headerHeight
                            && Math.abs(x - downX) <= headerWidth && Math.abs(y - downY) <= headerHeight) {
                        // The group collapses only when both the down point and the up point lie
                        // within the header's rectangle.
                        collapsePinnedGroup();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** The pinned header was tapped: collapse its group and show the group row at the top. */
    private void collapsePinnedGroup() {
        // This uses the same first visible position as configureHeaderView, so the group collapsed
        // is the one whose header is shown.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        // A position that maps to no group gives -1, and the method then does nothing.
        if (group < 0 || adapter == null) {
            return;
        }
        collapseGroup(group);
        adapter.setGroupClickStatus(group, 0);
        // Selecting the group scrolls its row back to the top of the list after it collapses.
        setSelectedGroup(group);
    }

    private void configureHeaderView(int position) {
        // The cast holds because the field is only set from setAdapter's ExpandableListAdapter
        // argument.
        if (header == null || adapter == null || ((ExpandableListAdapter) adapter).getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        long packed = getExpandableListPosition(position);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        switch (adapter.getHeaderState(group, child)) {
            case HeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case HeaderAdapter.PINNED_HEADER_VISIBLE:
                adapter.configureHeader(header, group, child, MAX_ALPHA);
                // The header is laid out again only when it has moved, so an unchanged header
                // skips that layout.
                if (header.getTop() != 0) {
                    header.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                // With no child row, the bottom counts as headerHeight, which shows the header
                // fully.
                int bottom = first != null ? first.getBottom() : headerHeight;
                // The header slides up by the amount the first row's bottom falls short of the
                // header height. With headerHeight 100 and bottom 40, y is -60 and alpha is
                // 255*140... no: 255*(100-60)/100 = 102. A bottom of 100 or more gives y 0 and
                // full alpha.
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                int alpha = bottom < headerHeight ? MAX_ALPHA * (headerHeight + y) / headerHeight : MAX_ALPHA;
                adapter.configureHeader(header, group, child, alpha);
                if (header.getTop() != y) {
                    header.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll recomputes the header from the first visible item.
        configureHeaderView(firstVisibleItem);
    }
}
