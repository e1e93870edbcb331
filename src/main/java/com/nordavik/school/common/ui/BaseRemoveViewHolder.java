package com.nordavik.school.common.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordavik.school.R;

/**
 * Row holder of the swipe-to-delete lists (ItemRemoveRecyclerView, RemoveRecyclerView,
 * ItemRemoveXRecyclerView). The row layout holds a horizontal part with id item_layout (else the
 * whole row slides) whose last child, id item_delete, has a fixed width and sits past the right
 * edge; sliding the row left by that width uncovers it. A row without item_delete does not slide.
 */
public class BaseRemoveViewHolder extends RecyclerView.ViewHolder {

    final View layout;
    final View delete;

    public BaseRemoveViewHolder(View itemView) {
        super(itemView);
        View part = itemView.findViewById(R.id.item_layout);
        layout = part != null ? part : itemView;
        delete = itemView.findViewById(R.id.item_delete);
    }

    boolean canSlide() {
        return delete != null && delete.getWidth() > 0;
    }

    /** Slides by dx pixels (positive uncovers the delete button), kept within 0..button width. */
    void slideBy(float dx) {
        int x = layout.getScrollX() + Math.round(dx);
        layout.scrollTo(Math.max(0, Math.min(x, delete.getWidth())), 0);
    }

    /** After the finger lifts: opens fully when more than half of the button shows, else closes. */
    void settle() {
        if (layout.getScrollX() * 2 > delete.getWidth()) {
            layout.scrollTo(delete.getWidth(), 0);
        } else {
            close();
        }
    }

    boolean isOpen() {
        return layout.getScrollX() > 0;
    }

    void close() {
        layout.scrollTo(0, 0);
    }
}
