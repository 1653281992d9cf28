/*
 * Shows the saved scan records from the LocalDatabase named "audio" in a list. initView places the
 * title below the status bar, loads the records into mData, attaches the adapter and handles
 * deletes. refresh queries all records again and gives them to the adapter. The empty view is
 * shown instead of the list whenever there are no records.
 */
package com.sylevia.scanner.main.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylevia.scanner.filescan.RecordBean;
import com.sylevia.scanner.main.ui.adapter.RecordAdapter;
import com.sylevia.scanner.main.ui.fragment.InfoFragment;
import com.sylevia.scanner.util.db.LocalDatabase;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.base.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoView implements MvpView {

    private RecordAdapter mAdapter;
    List<RecordBean> mData = new ArrayList<>();
   InfoFragment mFragment;

    public InfoView(InfoFragment fragment){
        this.mFragment=fragment;
    }

    public void initView() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mFragment.getActivity());
        // Top padding is the status bar height plus 20 and bottom padding is 40; a 60 px status
        // bar gives 80 px on top.
        mFragment.binding.tvTitle.setPadding(0,statusBarHeight+20,0,40);


        // Data is loaded before the adapter is created, so the adapter starts from the current
        // records.
        loadData();
        mAdapter = new RecordAdapter(mData, mFragment.getActivity());
        mFragment.binding.rvContent.setLayoutManager(new LinearLayoutManager(mFragment.getActivity()));
        mFragment.binding.rvContent.setAdapter(mAdapter);
        mAdapter.setDeleteListener(new RecordAdapter.OnAdapterDeleteClickListener() {
            @Override
            public void onViewClick(RecordBean bean) {
                // The database row is deleted by id first, then the record is removed from mData
                // and the adapter. When the adapter reaches zero items, the empty view replaces
                // the list. Only loadData or refresh switch it back.
                LocalDatabase.getInstance(mFragment.getActivity(), "audio").deleteRecord(bean.id);
                mData.remove(bean);
                mAdapter.removeItem(bean);
                if(mAdapter.getItemCount() == 0){
                    mFragment.binding.empty.setVisibility(View.VISIBLE);
                    mFragment.binding.rvContent.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadData() {
        // Cleared first so repeated loads do not duplicate records.
        mData.clear();
        List<RecordBean> list = LocalDatabase.getInstance(mFragment.getActivity(), "audio").queryAllRecord();
        mData.addAll(list);

        if(mData == null || (mData.size() == 0)){
            mFragment.binding.empty.setVisibility(View.VISIBLE);
            mFragment.binding.rvContent.setVisibility(View.GONE);
        } else {
            mFragment.binding.empty.setVisibility(View.GONE);
            mFragment.binding.rvContent.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        List<RecordBean> list = LocalDatabase.getInstance(mFragment.getActivity(), "audio").queryAllRecord();
        // The adapter gets the new list and mData then points at that same list, so later deletes
        // remove records from it.
        mAdapter.addNewData(list);
        mData = list;
        if(mData == null || mData.size() == 0){
            mFragment.binding.empty.setVisibility(View.VISIBLE);
            mFragment.binding.rvContent.setVisibility(View.GONE);
        }else {
            mFragment.binding.empty.setVisibility(View.GONE);
            mFragment.binding.rvContent.setVisibility(View.VISIBLE);
        }
    }
}
