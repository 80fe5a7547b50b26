/*
 * Polls the condition up to 1000 times, sleeping 10 ms of real time and then advancing the main
 * looper's clock by 10 ms each round, so a single wait can also move virtual time forward by up to
 * about 10 s.
 */
package ad;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits, running the main looper and its clock on, until background work has reached the condition. */
public final class Waits {
    public static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
