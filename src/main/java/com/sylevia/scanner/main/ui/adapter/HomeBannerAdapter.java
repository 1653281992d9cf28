/*
 * Shows one banner page per HomeInfo.Info by loading the item's URL with Glide, and publishes the
 * tapped Info to the shared HomeClickObservable singleton. HomeAdapter creates it for a banner
 * section and fills it with that section's bean list. A tap does no navigation here; it only hands
 * the item to whatever observes HomeClickObservable.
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
import com.sylevia.scanner.databinding.LayoutHomeBannerItemBinding;
import com.sylevia.scanner.main.model.HomeInfo;
import com.sylevia.scanner.observable.HomeClickObservable;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.adapter.DataBindingViewHolder;

public class HomeBannerAdapter extends DataBindingAdapter<HomeInfo.Info> {
    public HomeBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutHomeBannerItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.layout_home_banner_item,
                parent,
                false
        );
        return new DataBindingViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataBindingViewHolder bindingViewHolder = (DataBindingViewHolder) holder;
        LayoutHomeBannerItemBinding binding = (LayoutHomeBannerItemBinding) bindingViewHolder.getBinding();
        // Glide loads the image asynchronously and binds it to ivContent, which is also the view
        // it manages for this row.
        Glide.with(mContext).load(getItem(position).getUrl()).into(binding.ivContent);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem is called when the tap happens, using the position captured when this
                // row was bound.
                HomeClickObservable.getInstance().update(getItem(position));
            }
        });
    }
}
