/*
 * Shows the file section's entries as cards, each with a Glide-loaded icon, a drawable background,
 * a title and a description. HomeAdapter creates it inside a two-column grid and fills it with the
 * section's bean list. Tapping a card publishes its Info to the HomeClickObservable singleton and
 * does nothing else.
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
import com.sylevia.scanner.databinding.LayoutHomeFileItemBinding;
import com.sylevia.scanner.main.model.HomeInfo;
import com.sylevia.scanner.observable.HomeClickObservable;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.adapter.DataBindingViewHolder;

public class HomeFileAdapter extends DataBindingAdapter<HomeInfo.Info> {
    public HomeFileAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutHomeFileItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.layout_home_file_item,
                parent,
                false
        );
        return new DataBindingViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataBindingViewHolder bindingViewHolder = (DataBindingViewHolder) holder;
        LayoutHomeFileItemBinding binding = (LayoutHomeFileItemBinding) bindingViewHolder.getBinding();
        Glide.with(mContext).load(getItem(position).getUrl()).into(binding.icon);
        // getBgUrl is cast to Integer and used as a drawable resource id, so for these items it
        // must hold a resource id; a value of any other type throws ClassCastException here.
        binding.rlRoot.setBackgroundResource((Integer) getItem(position).getBgUrl());
        binding.tvTitle.setText(getItem(position).getTitle());
        binding.tvDesc.setText(getItem(position).getDesc());
        binding.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole card (rlRoot) is the tap target, and the tapped item is read at click
                // time using the position captured when the row was bound.
                HomeClickObservable.getInstance().update(getItem(position));
            }
        });
    }
}
