package com.hannesdorfmann.mosby3.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for mosby3's MvpActivity (its mvp module is built on the old support library, which
 * cannot load beside androidx): the presenter comes from {@link #createPresenter()} and the
 * activity is attached to it before the subclass's own onCreate code runs, and detached on destroy.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpBasePresenter<V>> extends AppCompatActivity implements MvpView {
    public P presenter;

    @NonNull
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
