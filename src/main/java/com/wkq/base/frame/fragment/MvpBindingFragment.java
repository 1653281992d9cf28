/*
 * Fragment base that builds its view V and presenter P by reflection from its type arguments in
 * onCreate and attaches them. It inflates the layout into binding in onCreateView and detaches the
 * view in onDestroy.
 */
package com.wkq.base.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wkq.base.frame.mosby.delegate.MvpView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment counterpart of MvpBindingActivity: V and P live from onCreate to onDestroy, binding is
 * inflated in onCreateView.
 */
public abstract class MvpBindingFragment<V extends MvpView, P extends MvpBasePresenter<V>, B extends ViewDataBinding> extends Fragment {

    public B binding;
    private V mvpView;
    private P presenter;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so binding is still null while the V constructor runs.
        createMvp();
        presenter.attachView(mvpView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment returns the root and its container adds it.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    private void createMvp() {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        Type[] types = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments();
        try {
            // Uses the last public one-argument constructor of V whose parameter type accepts this
            // fragment. With none, mvpView stays null.
            for (Constructor<?> constructor : ((Class<?>) types[0]).getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(this)) {
                    mvpView = (V) constructor.newInstance(this);
                }
            }
            // P needs an accessible no-argument constructor. Any reflection failure, including an
            // exception thrown inside V's constructor, surfaces as a RuntimeException.
            presenter = (P) ((Class<?>) types[1]).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public V getMvpView() {
        return mvpView;
    }

    public P getPresenter() {
        return presenter;
    }
}
