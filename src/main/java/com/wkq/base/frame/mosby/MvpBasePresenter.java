package com.wkq.base.frame.mosby;

import com.wkq.base.frame.mosby.delegate.MvpView;

/**
 * Holds the attached view; getView() is null before attachView and after detachView.
 */
public class MvpBasePresenter<V extends MvpView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
