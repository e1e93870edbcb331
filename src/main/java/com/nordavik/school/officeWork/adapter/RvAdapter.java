/*
 * Generic list adapter that leaves layout choice and holder creation to subclasses.
 * onCreateViewHolder inflates getLayoutId(viewType) and wraps the view with getHolder, and
 * onBindViewHolder passes each list element and its index to the holder's bindHolder.
 */
package com.nordavik.school.officeWork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordavik.school.officeWork.listener.RvListener;

import java.util.List;

/**
 * RecyclerView通用适配器
 */
public abstract class RvAdapter<T> extends RecyclerView.Adapter<RvHolder> {
    private RecyclerView mRecyclerView;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> list;
    protected RvListener listener;


    /**
     * Keeps the caller's list by reference, so it must not be null because getItemCount reads its
     * size. The listener is stored for subclasses to hand to their holders.
     */
    public RvAdapter(Context context, List<T> list, RvListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(RvHolder holder, int position) {
        holder.bindHolder(list.get(position), position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns 0 unless overridden, so getLayoutId and getHolder see viewType 0 for every row.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    protected abstract RvHolder getHolder(View view, int viewType);

    protected abstract int getLayoutId(int viewType);

}
