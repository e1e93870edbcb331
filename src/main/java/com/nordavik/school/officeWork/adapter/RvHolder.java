/*
 * Base holder that keeps the listener from its constructor for subclasses; each subclass fills its
 * views from one list element in bindHolder.
 */
package com.nordavik.school.officeWork.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordavik.school.officeWork.listener.RvListener;

public abstract class RvHolder<T> extends RecyclerView.ViewHolder {
    protected RvListener mListener;

    public RvHolder(View itemView, int viewType, RvListener listener) {
        super(itemView);
        mListener = listener;
    }

    public abstract void bindHolder(T t, int position);

}
