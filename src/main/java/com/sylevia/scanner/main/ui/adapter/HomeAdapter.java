/*
 * Renders the home screen as a list of sections, where each HomeInfo's info type picks both the
 * row layout and the binding routine. onCreateViewHolder inflates the banner, image or file layout
 * for that type, and getItemViewType reports the type for each position. onBindViewHolder casts
 * the holder's binding to the matching class and passes it to processBanner, processImage or
 * processFile. Each of these builds a fresh nested adapter, fills it with the section's bean list
 * and attaches it to the section's inner view. Taps inside a section are then handled by those
 * nested adapters, not by this one.
 */
package com.sylevia.scanner.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.LayoutHomeBannerBinding;
import com.sylevia.scanner.databinding.LayoutHomeFileBinding;
import com.sylevia.scanner.databinding.LayoutHomeImageBinding;
import com.sylevia.scanner.main.model.HomeInfo;
import com.wu.common.adapter.DataBindingAdapter;
import com.wu.common.adapter.DataBindingViewHolder;

public class HomeAdapter extends DataBindingAdapter<HomeInfo> {
    
    
    public HomeAdapter(Context context) {
        super(context);
    }

    // View types are the values of HomeInfo.getInfoType()
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be one of the HomeInfo constants listed below; any other value leaves
        // binding null, and getRoot in the return then throws a NullPointerException.
        ViewDataBinding binding = null;
        switch (viewType) {
            case HomeInfo.HOME_BANNER:
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_home_banner, parent, false);
                break;
            // The other, common and more sections share the image section layout.
            case HomeInfo.HOME_OTHER:
            case HomeInfo.HOME_COMMON:
            case HomeInfo.HOME_MORE:
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_home_image, parent, false);
                break;
            case HomeInfo.HOME_FILE:
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_home_file, parent, false);
                break;
        }
        // The holder keeps the binding so that onBindViewHolder can get it back through getBinding
        // and cast it to the layout's binding class.
        return new DataBindingViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DataBindingViewHolder viewHolder = (DataBindingViewHolder) holder;
        HomeInfo info = getItem(position);
        // Case order does not matter in a Java switch, so HOME_FILE still reaches processFile even
        // though it follows default. Every type except HOME_BANNER and HOME_FILE is cast to the image
        // binding, so it must be one of the types inflated with layout_home_image above.
        switch (getItemViewType(position)) {
            case HomeInfo.HOME_BANNER:
                processBanner((LayoutHomeBannerBinding) viewHolder.getBinding(), info);
                break;
            default:
                processImage((LayoutHomeImageBinding) viewHolder.getBinding(), info);
                break;
            case HomeInfo.HOME_FILE:
                processFile((LayoutHomeFileBinding) viewHolder.getBinding(), info);
                break;
        }
    }

    private void processImage(LayoutHomeImageBinding binding, HomeInfo info) {
        HomeImageAdapter imageAdapter = new HomeImageAdapter(mContext);
        // A new adapter and a two-column layout manager are set on every bind, so a recycled row
        // fully replaces the section it showed before.
        binding.rvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        binding.rvContent.setAdapter(imageAdapter);
        // The section's payload supplies both the grid items (its bean list) and the heading text
        // (its bean title).
        imageAdapter.addItems(info.getInfo().getBeanList());
        binding.tvTitle.setText(info.getInfo().getBeanTitle());
    }

    private void processFile(LayoutHomeFileBinding binding, HomeInfo info) {
        HomeFileAdapter fileAdapter = new HomeFileAdapter(mContext);
        // vpContent is given a GridLayoutManager here, so in the file layout it is a RecyclerView,
        // shown as two columns; this section sets no title.
        binding.vpContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        binding.vpContent.setAdapter(fileAdapter);
        fileAdapter.addItems(info.getInfo().getBeanList());
    }

    private void processBanner(LayoutHomeBannerBinding binding, HomeInfo info) {
        HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(mContext);
        // Unlike the other two sections, no layout manager is set before the adapter is attached.
        binding.vpContent.setAdapter(bannerAdapter);
        bannerAdapter.addItems(info.getInfo().getBeanList());
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item itself, so sections can come in any order; for example, a
        // list of a banner item followed by a file item yields HOME_BANNER and then HOME_FILE.
        HomeInfo info = getItem(position);
        return info.getInfoType();
    }
}
