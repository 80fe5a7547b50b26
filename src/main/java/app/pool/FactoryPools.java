/*
 * Wraps androidx Pools so that acquire falls back to a Factory when the pool is empty, and release
 * runs a Resetter before returning an object to the pool. For Poolable objects, FactoryPool also
 * sets a released flag on the object's state tracker: false on acquire and true on release. The
 * create helpers choose a SimplePool or a SynchronizedPool of a given size and default to a no-op
 * resetter. createListPool builds a synchronized pool of up to 20 lists that are cleared on
 * release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.List;

/**
 * 对象池工厂生成
 *
 */
public final class FactoryPools {

    public interface Poolable {

        /**
         * Must return a StateTracker.DefaultStateTracker, because FactoryPool casts to that type
         * when it acquires or releases the object.
         */
        @NonNull
        StateTracker getPoolState();
    }
    public interface Factory<T> {

        T create();
    }

    /**
     * Shared by every pool created without its own resetter; it leaves released objects as they
     * are.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
        }
    };

    public interface Resetter<T> {

        void reset(@NonNull T object);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null, and a new object is then created, so acquire itself
            // never blocks or returns null unless the factory does.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The class of the new object is logged only when the "FactoryPools" tag is
                // enabled at VERBOSE.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                // 取出的对象标记为未释放
                ((StateTracker.DefaultStateTracker) ((Poolable) result).getPoolState()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T resource) {
            if (resource instanceof Poolable) {
                // 放回池中的对象标记为已释放
                ((StateTracker.DefaultStateTracker) ((Poolable) resource).getPoolState()).released = true;
            }
            // Reset runs before the pool decides whether to keep the object. If the pool is full,
            // release returns false and the reset object is simply not kept.
            resetter.reset(resource);
            return pool.release(resource);
        }
    }

    /**
     * Returns a new non thread safe {@link androidx.core.util.Pools.Pool} that can be used
     *
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createSimplePool(int size,
                                                                      @NonNull Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SimplePool<>(size);
        return createPool(pool, factory);
    }

    /**
     * Returns a new thread safe {@link androidx.core.util.Pools.Pool} that can be used.
     *
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(
            int size, @NonNull Factory<T> factory) {
        Pools.Pool<T> pool = new Pools.SynchronizedPool<>(size);
        return createPool(pool, factory);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        // The unchecked cast holds for any T because the no-op resetter never uses its argument.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) noOpResetter;
        return createPool(pool, factory, resetter);
    }

    /**
     * Returns a new {@link androidx.core.util.Pools.Pool} that can be used.
     *
     */
    @NonNull
    public static <T> Pools.Pool<T> createPool(
            @NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    private static final String TAG = "FactoryPools";

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool() {
        ListFactory<T> factory = new ListFactory<>();
        ListResetter<T> resetter = new ListResetter<>();
        // Lists are cleared on release, so a caller must stop using a list once it has released
        // it.
        return createPool(new Pools.SynchronizedPool<List<T>>(20), factory, resetter);
    }
}
