/*
 * Runnable base whose run calls the subclass's execute and logs, then swallows, any Throwable,
 * tagged with the constructor's tag and message.
 */
package app.task;

import app.Logger;
import app.device.util.DeviceUtils;

/**
 * 处理 runnable 异常
 *
 */
public abstract class SafeRunnable implements Runnable {
    public String tag;
    public String message;

    public SafeRunnable(String tag, String message) {
        this.tag = DeviceUtils.nullToEmpty(tag);
        this.message = DeviceUtils.nullToEmpty(message);
    }

    /**
     * Final so subclasses put their work in execute and cannot bypass the catch; Errors are caught
     * too.
     */
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable th) {
            Logger.error(this.tag, String.format("Zeus-ThrowableCaughtRunnable message: %s", this.message), th);
        }
    }

    public abstract void execute();
}
