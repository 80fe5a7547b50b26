/*
 * workExecutor runs its tasks one at a time, in order; ioExecutor runs at most two at once, so a
 * third download waits in its queue.
 */
package ad.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad code's background threads: one for work on ad responses, one for file input and output.
 */
public final class TaskExecutors {
    public static final ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService ioExecutor = Executors.newFixedThreadPool(2);
}
