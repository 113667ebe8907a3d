/*
 * Base presenter that registers itself on its owner's lifecycle when constructed. It removes
 * itself and drops its view when the owner is destroyed. A null owner is accepted, but then
 * nothing ever clears the view.
 */
package com.simba.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Presenter bound to the lifecycle of its owner: when the owner is destroyed, onDestroy runs and
 * the view is dropped.
 */
public class BasePresenter<V> implements LifecycleObserver {

    protected LifecycleOwner mLifecycleOwner;
    protected V mView;

    public BasePresenter(LifecycleOwner lifecycleOwner) {
        this(lifecycleOwner, null);
    }

    public BasePresenter(LifecycleOwner lifecycleOwner, V view) {
        mLifecycleOwner = lifecycleOwner;
        mView = view;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
        }
        // After destruction mView is null, so subclass work that finishes later must check it
        // before calling the view.
        mView = null;
    }
}
