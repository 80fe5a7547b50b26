package b.g.a.d;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the MVP library's presenter base (mosby3 is served only for the old support
 * library): the view is held weakly in {@link #a}, and an action runs only on an attached view.
 */
public class b_2<V extends d> {
    public WeakReference<V> a;

    /** An action on the view. */
    public interface a_2 {
        void a(@NonNull Object view);
    }

    public void a(a_2 action) {
        V view = a == null ? null : a.get();
        if (view != null) {
            action.a(view);
        }
    }
}
