/*
 * Clears each list before it returns to the pool, so reused lists start empty.
 */
package app.pool;

import androidx.annotation.NonNull;

import app.pool.FactoryPools.Resetter;

import java.util.List;

public class ListResetter<T> implements Resetter<List<T>> {
    @Override
    public void reset(@NonNull List<T> object) {
        object.clear();
    }
}
