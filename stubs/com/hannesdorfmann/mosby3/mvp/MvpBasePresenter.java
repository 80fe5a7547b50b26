package com.hannesdorfmann.mosby3.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Stand-in for mosby3's MvpBasePresenter (its mvp module is built on the old support library,
 * which cannot load beside androidx): the view is held weakly, and an action runs only on an
 * attached view.
 */
public class MvpBasePresenter<V extends MvpView> {
    private WeakReference<V> viewRef;

    /** An action on the view. */
    public interface ViewAction<V> {
        void run(@NonNull V view);
    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        viewRef = null;
    }

    @Nullable
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public void ifViewAttached(ViewAction<V> action) {
        V view = getView();
        if (view != null) {
            action.run(view);
        }
    }
}
