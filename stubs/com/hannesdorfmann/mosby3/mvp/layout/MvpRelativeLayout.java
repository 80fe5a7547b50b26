package com.hannesdorfmann.mosby3.mvp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Stand-in for mosby3's MvpRelativeLayout (its mvp module is built on the old support library,
 * which cannot load beside androidx): the presenter comes from {@link #createPresenter()} when
 * first asked for, and the layout is attached to it when it is attached to a window, before the
 * subclass's own code runs; detached with the window.
 */
public abstract class MvpRelativeLayout<V extends MvpView, P extends MvpBasePresenter<V>> extends RelativeLayout implements MvpView {
    public P presenter;

    public MvpRelativeLayout(Context context) {
        super(context);
    }

    public MvpRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract P createPresenter();

    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttachedToWindow() {
        getPresenter().attachView((V) this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        presenter.detachView();
        super.onDetachedFromWindow();
    }
}
