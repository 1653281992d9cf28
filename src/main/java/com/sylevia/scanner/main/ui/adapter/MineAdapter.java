/*
 * Shows a list of MineInfo titles. When the base adapter's viewClickListener is set, each row tap
 * is reported to it along with the title view and the tapped item.
 */
package com.sylevia.scanner.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.LayoutMineItemBinding;
import com.sylevia.scanner.main.model.MineInfo;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.adapter.DataBindingViewHolder;

public class MineAdapter extends DataBindingAdapter<MineInfo> {
    public MineAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutMineItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.layout_mine_item, parent, false);
        return new DataBindingViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataBindingViewHolder bindingViewHolder = (DataBindingViewHolder) holder;
        LayoutMineItemBinding binding = (LayoutMineItemBinding) bindingViewHolder.getBinding();
        binding.title.setText(getItem(position).getTitle());
        // The listener is checked at bind time. Rows bound before it was set get no click handler
        // until they are bound again, and a recycled row bound without a listener keeps any
        // handler from an earlier bind.
        if (viewClickListener != null) {
            binding.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title view, not the tapped row, is passed as the view argument; the item
                    // is read at click time using the position captured at bind time.
                    viewClickListener.onViewClick(binding.title, getItem(position));
                }
            });
        }
    }
}
