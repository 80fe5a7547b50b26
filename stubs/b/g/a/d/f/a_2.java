package b.g.a.d.f;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import b.g.a.d.b_2;
import b.g.a.d.d;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the MVP library's RelativeLayout base (mosby3 is served only for the old support
 * library): the presenter comes from {@link #a()} when first asked for, and the layout is attached
 * to it when it is attached to a window, before the subclass's own code runs; detached with the window.
 */
public abstract class a_2<V extends d, P extends b_2<V>> extends RelativeLayout implements d {
    public P presenter;

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract P a();

    public P getPresenter() {
        if (presenter == null) {
            presenter = a();
        }
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttachedToWindow() {
        getPresenter().a = new WeakReference<>((V) this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        presenter.a = null;
        super.onDetachedFromWindow();
    }
}
