/*
 * Tests three touch-handling RecyclerView subclasses by dragging across them with Swipe.drag on a
 * plain activity. Each test puts a list with RowAdapter's three rows into a 300×400 content view
 * and lays it out. The recorder and the month-grid listener append to events, and each test
 * compares that sequence. Because every row is 50 px high, a y value picks a row: y 25 is row 0, y
 * 75 is row 1 and y 125 is row 2.
 */
package com.nordavik.school.common.ui;

import static com.nordavik.school.testing.Swipe.drag;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.common.myInterface.OnItemClickListener;
import com.nordavik.school.common.myInterface.OnViewRemoveListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Swipe-to-delete rows report taps and deletes by position; month grids turn flings into pages. */
@RunWith(RobolectricTestRunner.class)
public class SwipeListsTest {

    /**
     * JUnit creates a new instance per test, so each test gets a fresh activity and an empty event
     * list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> events = new ArrayList<>();
    private final OnItemClickListener recorder = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            events.add("item " + position);
        }

        @Override
        public void onDeleteClick(int position) {
            events.add("delete " + position);
        }

        // Quantity changes are not used by these lists and are ignored.
        @Override
        public void onNumChanged(int position, String num) {
        }
    };

    private void show(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The fixed 300×400 size gives the drag coordinates their meaning, and row y ranges follow
        // from the 50 px row height.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
        // Idling runs the layout pass, so view holders exist before
        // findViewHolderForAdapterPosition is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipedRowOffersDeleteAndTapsReportTheirRow() {
        ItemRemoveRecyclerView list = new ItemRemoveRecyclerView(activity);
        list.setOnItemClickListener(recorder);
        show(list, new RowAdapter());

        BaseRemoveViewHolder row1 = (BaseRemoveViewHolder) list.findViewHolderForAdapterPosition(1);
        // Dragging row 1 left by 100 px opens it to a scrollX of 80, the width of its delete
        // button.
        drag(list, 250, 150, 75);
        assertEquals(80, row1.layout.getScrollX());
        // A tap elsewhere shuts the open row without a click; a tap on a shut row is a click.
        drag(list, 100, 100, 125);
        assertEquals(0, row1.layout.getScrollX());
        // The second tap, made with every row shut, is reported as a click on row 2.
        drag(list, 100, 100, 125);
        drag(list, 250, 150, 75);
        row1.delete.performClick();
        // Clicking delete shuts the row again and reports its position, 1.
        assertEquals(0, row1.layout.getScrollX());
        assertEquals("[item 2, delete 1]", events.toString());
    }

    @Test
    public void refreshingListCountsItsHeaderInPositions() {
        ItemRemoveXRecyclerView list = new ItemRemoveXRecyclerView(activity);
        list.setOnItemClickListener(recorder);
        show(list, new RowAdapter());
        // This tap at y 25 is on the first row yet is reported as item 1, and the row at y 75 is
        // adapter position 2. The list counts its refresh header in positions.
        drag(list, 100, 100, 25);
        drag(list, 250, 150, 75);
        ((BaseRemoveViewHolder) list.findViewHolderForAdapterPosition(2)).delete.performClick();
        assertEquals("[item 1, delete 2]", events.toString());
    }

    @Test
    public void monthGridTurnsHorizontalFlingsIntoLeftAndRight() {
        LeftRightRecyclerView grid = new LeftRightRecyclerView(activity);
        grid.setOnViewRemoveListener(new OnViewRemoveListener() {
            @Override
            public void onLeft() {
                events.add("left");
            }

            @Override
            public void onRight() {
                events.add("right");
            }
        });
        show(grid, new RowAdapter());
        // A 240 px drag to the left gives onLeft and the same drag to the right gives onRight. A
        // drag with no horizontal movement reports nothing.
        drag(grid, 280, 40, 100);
        drag(grid, 40, 280, 100);
        drag(grid, 150, 150, 100);
        assertEquals("[left, right]", events.toString());
    }

    /** Three 50px rows: text, then an 80px delete button past the right edge. */
    private static class RowAdapter extends RecyclerView.Adapter<BaseRemoveViewHolder> {
        @Override
        public BaseRemoveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            // The row and button carry the item_layout and item_delete ids. The tests read the
            // holder's layout scroll and click its delete view.
            row.setId(R.id.item_layout);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            TextView delete = new TextView(parent.getContext());
            delete.setId(R.id.item_delete);
            row.addView(delete, new LinearLayout.LayoutParams(80, 50));
            return new BaseRemoveViewHolder(row);
        }

        @Override
        public void onBindViewHolder(BaseRemoveViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Three rows at 50 px fill 150 px of the 400 px list, so every row is laid out and can
            // be found by position.
            return 3;
        }
    }
}
