package com.nordavik.school.common.ui;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nordavik.school.common.myInterface.OnItemClickListener;

/**
 * Touch handling shared by the swipe-to-delete lists: a horizontal drag slides a
 * BaseRemoveViewHolder row open or shut, a tap reports onItemClick (or shuts the open row), and the
 * uncovered delete button reports onDeleteClick. Positions are the list's adapter positions.
 */
final class RemoveTouchHelper {

    private final RecyclerView list;
    private final int touchSlop;
    private OnItemClickListener listener;
    private BaseRemoveViewHolder touched;
    private BaseRemoveViewHolder opened;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean moved;

    RemoveTouchHelper(RecyclerView list) {
        this.list = list;
        touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** A row (new or reused) comes into view: shut, with its delete button wired. */
    void onChildAttached(View child) {
        RecyclerView.ViewHolder vh = list.getChildViewHolder(child);
        if (!(vh instanceof BaseRemoveViewHolder)) {
            return;
        }
        final BaseRemoveViewHolder holder = (BaseRemoveViewHolder) vh;
        holder.close();
        if (opened == holder) {
            opened = null;
        }
        if (holder.delete != null) {
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    holder.close();
                    if (opened == holder) {
                        opened = null;
                    }
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(pos);
                    }
                }
            });
        }
    }

    /** Returns true when the list should take the gesture from its rows (a horizontal drag). */
    boolean onIntercept(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(e);
            return false;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(e);
    }

    /** Returns true when the event was used here and the list must not scroll with it. */
    boolean onTouch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(e)) {
                    touched.slideBy(lastX - e.getX());
                    lastX = e.getX();
                    return true;
                }
                if (Math.abs(e.getX() - downX) > touchSlop || Math.abs(e.getY() - downY) > touchSlop) {
                    moved = true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    touched.settle();
                    opened = touched.isOpen() ? touched : null;
                    return true;
                }
                if (!moved && touched != null) {
                    if (touched.isOpen()) {
                        touched.close();
                        opened = null;
                        return true;
                    }
                    int pos = touched.getAdapterPosition();
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(touched.itemView, pos);
                    }
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    touched.settle();
                    opened = touched.isOpen() ? touched : null;
                }
                return false;
            default:
                return false;
        }
    }

    private void down(MotionEvent e) {
        downX = lastX = e.getX();
        downY = e.getY();
        dragging = false;
        moved = false;
        touched = null;
        View child = list.findChildViewUnder(e.getX(), e.getY());
        if (child != null && list.getChildViewHolder(child) instanceof BaseRemoveViewHolder) {
            touched = (BaseRemoveViewHolder) list.getChildViewHolder(child);
        }
        if (opened != null && opened != touched) {
            // This touch only shuts the open row; it is no tap on another one.
            opened.close();
            opened = null;
            moved = true;
        }
    }

    private boolean startDrag(MotionEvent e) {
        float dx = e.getX() - downX;
        if (dragging || touched == null || !touched.canSlide()
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(e.getY() - downY)) {
            return dragging;
        }
        dragging = true;
        moved = true;
        lastX = e.getX();
        if (list.getParent() != null) {
            list.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
