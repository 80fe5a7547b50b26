package b.g.a.d;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the MVP library's activity base (mosby3 is served only for the old support
 * library): the presenter comes from {@link #a()} and the activity is attached to it before the
 * subclass's own onCreate code runs, and detached on destroy.
 */
public abstract class a_2<V extends d, P extends b_2<V>> extends AppCompatActivity implements d {
    public P presenter;

    @NonNull
    public abstract P a();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        presenter = a();
        presenter.a = new WeakReference<>((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        presenter.a = null;
        super.onDestroy();
    }
}
