/*
 * Base activity that inflates the subclass's layout into binding, then builds its view V and
 * presenter P by reflection from the type arguments and attaches V to P. The presenter keeps that
 * view from onCreate until onDestroy detaches it.
 */
package com.wkq.base.frame.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wkq.base.frame.mosby.delegate.MvpView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates getLayoutId() into binding, then builds the view V (its constructor takes this
 * activity) and the presenter P named by the subclass's type arguments.
 */
public abstract class MvpBindingActivity<V extends MvpView, P extends MvpBasePresenter<V>, B extends ViewDataBinding> extends AppCompatActivity {

    public B binding;
    private V mvpView;
    private P presenter;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before createMvp, so a V constructor that reads binding from the activity finds it
        // already set.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        createMvp();
        presenter.attachView(mvpView);
    }

    @SuppressWarnings("unchecked")
    private void createMvp() {
        Class<?> c = getClass();
        // Climbs to the first class that declares type arguments. For example, a subclass of a
        // subclass of BaseBindingActivity<A, B, C> stops one level up with types {A, B, C}. A and
        // B must be plain classes for the casts below.
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        Type[] types = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments();
        try {
            for (Constructor<?> constructor : ((Class<?>) types[0]).getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                // If no constructor matches, mvpView stays null and null is what gets attached.
                if (params.length == 1 && params[0].isInstance(this)) {
                    mvpView = (V) constructor.newInstance(this);
                }
            }
            presenter = (P) ((Class<?>) types[1]).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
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
