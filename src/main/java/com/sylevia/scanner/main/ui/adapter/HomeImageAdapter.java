/*
 * Shows the entries of the image-style sections (other, common and more) as cards, each with a
 * Glide-loaded icon, a drawable background and a title. It works like HomeFileAdapter but has no
 * description line. HomeAdapter creates one per section in a two-column grid, and taps are
 * published to HomeClickObservable.
 */
package com.sylevia.scanner.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.LayoutHomeImageItemBinding;
import com.sylevia.scanner.main.model.HomeInfo;
import com.sylevia.scanner.observable.HomeClickObservable;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.adapter.DataBindingViewHolder;

public class HomeImageAdapter extends DataBindingAdapter<HomeInfo.Info> {
    public HomeImageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutHomeImageItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.layout_home_image_item, parent, false);
        return new DataBindingViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataBindingViewHolder bindingViewHolder = (DataBindingViewHolder) holder;
        LayoutHomeImageItemBinding binding = (LayoutHomeImageItemBinding) bindingViewHolder.getBinding();
        Glide.with(mContext).load(getItem(position).getUrl()).into(binding.icon);
        // As in HomeFileAdapter, getBgUrl must hold an Integer resource id; any other type makes
        // this cast throw ClassCastException.
        binding.rlRoot.setBackgroundResource((Integer) getItem(position).getBgUrl());
        binding.tvTitle.setText(getItem(position).getTitle());
        binding.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up when the tap happens, using the position captured at bind
                // time, and is sent to the shared observable.
                HomeClickObservable.getInstance().update(getItem(position));
            }
        });
    }
}
