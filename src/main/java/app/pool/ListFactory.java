/*
 * Supplies a fresh empty ArrayList to createListPool whenever the pool has no list to reuse.
 */
package app.pool;

import androidx.annotation.NonNull;

import app.pool.FactoryPools.Factory;

import java.util.ArrayList;
import java.util.List;

public class ListFactory<T> implements Factory<List<T>> {

    @NonNull
    @Override
    public List<T> create() {
        return new ArrayList<>();
    }
}
