package com.wu.common.base;

import androidx.databinding.ViewDataBinding;

import com.wkq.base.frame.activity.MvpBindingActivity;
import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wkq.base.frame.mosby.delegate.MvpView;

/**
 * Base of the common screens; same contract as MvpBindingActivity.
 */
public abstract class BaseBindingActivity<V extends MvpView, P extends MvpBasePresenter<V>, B extends ViewDataBinding> extends MvpBindingActivity<V, P, B> {
}
