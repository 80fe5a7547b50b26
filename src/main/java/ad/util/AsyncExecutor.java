/*
 * post goes through AppContextHolder's main-looper handler, which needs no context, so it works
 * before init. execute uses a cached pool that adds threads as concurrent work grows.
 */
package ad.util;

import app.common.AppContextHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands work on: post runs it on the main thread, execute on a background thread.
 */
public final class AsyncExecutor {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void post(Runnable runnable) {
        AppContextHolder.getHandler().post(runnable);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
