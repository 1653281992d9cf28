/*
 * Binds membership plans to grid cells. Each cell shows the product name, the price and a
 * struck-through old price, and its background follows the entry's select flag. A tap on a cell
 * goes with that cell's entry to the click listener kept by the DataBindingAdapter base, so the
 * owning screen decides what is selected and triggers the rebind.
 */
package com.sylevia.scanner.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.LayoutPayVipItemBinding;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.adapter.DataBindingViewHolder;
import com.wu.net.model.PayVipInfo;

public class PayVipAdapter extends DataBindingAdapter<PayVipInfo> {

    public PayVipAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attach set to false because RecyclerView attaches item views itself; the
        // binding is stored in the holder so onBindViewHolder can cast it back.
        LayoutPayVipItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_pay_vip_item, parent, false);
        return new DataBindingViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LayoutPayVipItemBinding binding = (LayoutPayVipItemBinding) ((DataBindingViewHolder) holder).getBinding();
        binding.tvTitle.setText(getItem(position).getProduct_name());
        // Appending an empty string turns the price into text, so setText receives a CharSequence
        // rather than a number.
        binding.tvPrice.setText(getItem(position).getPrice() + "");
        binding.tvOldPrice.setText(getItem(position).getOld_price() + "");
        setLine(binding.tvOldPrice);
        // Both branches set a drawable on every bind, so a recycled cell never keeps the highlight
        // of the entry it showed before.
        if (getItem(position).isSelect()){
            binding.rlRoot.setBackgroundResource(R.drawable.shape_pay_item_s);
        }else {
            binding.rlRoot.setBackgroundResource(R.drawable.shape_pay_item_d);
        }

        // The listener reports the entry at the bound position; it only acts if a listener was
        // registered through the base adapter.
        binding.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(view, getItem(position));
                }
            }
        });
    }

    /**
     * Sets the paint flags to strike-through alone, replacing any flags the view already had.
     */
    public static void setLine(TextView view) {
        view.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
