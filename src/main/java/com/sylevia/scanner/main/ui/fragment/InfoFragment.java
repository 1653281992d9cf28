/*
 * Lists saved scan records. InfoView loads them from the local database when the view is created.
 * The fragment listens to ScanResultObservable while its view exists and asks InfoView to reload
 * the list when notified with 0.
 */
package com.sylevia.scanner.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.FragmentInfoBinding;
import com.sylevia.scanner.main.presenter.InfoPresenter;
import com.sylevia.scanner.main.view.InfoView;
import com.sylevia.scanner.observable.ScanResultObservable;
import com.wkq.base.frame.fragment.MvpBindingFragment;

import java.util.Observable;
import java.util.Observer;

public class InfoFragment extends MvpBindingFragment<InfoView, InfoPresenter, FragmentInfoBinding> implements Observer {
    /**
     * Returns a fragment with an empty argument bundle; no arguments are read back here.
     */
    public static InfoFragment newInstance() {
        Bundle args = new Bundle();
        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with deleteObserver in onDestroyView, so the singleton stops calling this fragment
        // once its view is gone.
        ScanResultObservable.getInstance().addObserver(this);
        getMvpView().initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ScanResultObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg is cast and unboxed before the compare, so this observable has to notify with a
        // non-null Integer; only the value 0 reloads the list.
        if (o instanceof ScanResultObservable && (Integer) arg == 0) {
            getMvpView().refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for FragmentInfoBinding.
        return R.layout.fragment_info;
    }
}
