/*
 * Lists ResultInfo items, each row showing an image loaded with Glide from the item's URL, its
 * name and its time. No click handling is attached to these rows.
 */
package com.sylevia.scanner.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.LayoutInfoItemBinding;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.adapter.DataBindingViewHolder;
import com.wu.net.model.ResultInfo;

public class InfoAdapter extends DataBindingAdapter<ResultInfo> {
    public InfoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInfoItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.layout_info_item, parent, false);
        return new DataBindingViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataBindingViewHolder bindingViewHolder = (DataBindingViewHolder) holder;
        LayoutInfoItemBinding binding = (LayoutInfoItemBinding) bindingViewHolder.getBinding();
        // Glide loads the image asynchronously, so the icon may appear after the text has already
        // been set.
        Glide.with(mContext).load(getItem(position).getUrl()).into(binding.gameIcon);
        binding.title.setText(getItem(position).getName());
        // The time is shown exactly as getTime returns it, without the TimeFormat conversion that
        // RecordAdapter applies to its timestamps.
        binding.time.setText(getItem(position).getTime());
    }
}
