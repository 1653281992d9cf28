/*
 * Supplies the pages of the guide pager. Each item is inflated from layout_splash through data
 * binding. At bind time, the item at that position is handed to Glide and loaded into the
 * binding's image view. Items are plain Objects, so each one must be something Glide can load;
 * SplashView adds drawable resource ids.
 */
package com.sylevia.scanner.launch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.LayoutSplashBinding;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.adapter.DataBindingViewHolder;

/**
 * 功能：启动页适配器
 */
public class SplashAdapter extends DataBindingAdapter<Object> {

    public SplashAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the item itself. The binding goes
        // into the holder so onBindViewHolder can get it back.
        LayoutSplashBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_splash, parent, false);
        return new DataBindingViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LayoutSplashBinding binding = (LayoutSplashBinding) ((DataBindingViewHolder) holder).getBinding();
        Glide.with(mContext).load(getItem(position)).into(binding.ivContent);
    }
}
