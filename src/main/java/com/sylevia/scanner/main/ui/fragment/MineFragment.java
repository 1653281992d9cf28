/*
 * Shows the user page. After building the view it asks the presenter for user info. It then asks
 * again each time VipPayObservable notifies, for as long as the fragment is subscribed, which ends
 * in onDestroy.
 */
package com.sylevia.scanner.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.FragmentMineBinding;
import com.sylevia.scanner.main.presenter.MinePresenter;
import com.sylevia.scanner.main.view.MineView;
import com.sylevia.scanner.observable.VipPayObservable;
import com.wkq.base.frame.fragment.MvpBindingFragment;

import java.util.Observable;
import java.util.Observer;

public class MineFragment extends MvpBindingFragment<MineView, MinePresenter, FragmentMineBinding> implements Observer {

    /**
     * Returns a fragment with an empty argument bundle; no arguments are read back here.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VipPayObservable.getInstance().addObserver(this);
        getMvpView().initView();
        // First load of user info; update repeats the same call.
        getPresenter().getUSerInfo(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        VipPayObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        //付费后需要刷新用户信息
        if (o instanceof VipPayObservable) {
            // Any notification from this observable reloads user info; arg is ignored.
            getPresenter().getUSerInfo(getActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for FragmentMineBinding.
        return R.layout.fragment_mine;
    }
}
