/*
 * Abstract base for the pool state of each object; DefaultStateTracker keeps a single flag.
 */
package app.pool;

/**
 * Pool state of a Poolable object.
 */
public abstract class StateTracker {
    /** Whether the object is back in its pool. */
    public static class DefaultStateTracker extends StateTracker {
        /**
         * volatile, so a change made on one thread is seen by other threads without locking.
         */
        public volatile boolean released;
    }
}
