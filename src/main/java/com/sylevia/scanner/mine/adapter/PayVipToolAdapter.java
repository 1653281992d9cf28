/*
 * Fills a vertical list of membership benefits; each row shows a title, a description and an image
 * that Glide loads from the row's resource value.
 */
package com.sylevia.scanner.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.LayoutPayToolItemBinding;
import com.sylevia.scanner.mine.model.PayVipToolInfo;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.adapter.DataBindingViewHolder;

public class PayVipToolAdapter extends DataBindingAdapter<PayVipToolInfo> {

    public PayVipToolAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding is kept in the holder so onBindViewHolder can cast it back to
        // LayoutPayToolItemBinding.
        LayoutPayToolItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_pay_tool_item, parent, false);
        return new DataBindingViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LayoutPayToolItemBinding binding = (LayoutPayToolItemBinding) ((DataBindingViewHolder) holder).getBinding();
        binding.tvTitle.setText(getItem(position).getTitle());
        binding.tvDesc.setText(getItem(position).getDesc() + "");
        // Glide loads getRes() asynchronously into the image view; PayView fills these rows with
        // drawable resource ids.
        Glide.with(mContext).load(getItem(position).getRes()).into(binding.ivImg);
    }

    /**
     * Sets the view's paint flags to strike-through only, replacing any flags already on it.
     */
    public static void setLine(TextView view) {
        view.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
