/*
 * RecyclerView adapter base that keeps items in an insertion-ordered list and redraws the whole
 * list on each addition. It stores one click listener that subclasses can call with a row's view
 * and item.
 */
package com.wu.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items of type T; subclasses inflate their bindings and bind the rows.
 */
public abstract class DataBindingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<T> mList = new ArrayList<>();
    protected OnAdapterViewClickListener<T> viewClickListener;

    public DataBindingAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Does nothing; subclasses override it to bind rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addItem(T item) {
        mList.add(item);
        // Refreshes every row, not just the new one.
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * Returns the backing list itself. Changes made through it reach the screen only after the
     * caller notifies the adapter.
     */
    public List<T> getList() {
        return mList;
    }

    public void setOnViewClickListener(OnAdapterViewClickListener<T> listener) {
        this.viewClickListener = listener;
    }

    public interface OnAdapterViewClickListener<T> {
        void onViewClick(View view, T data);
    }
}
