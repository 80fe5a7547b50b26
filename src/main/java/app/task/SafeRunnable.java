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

    public SafeRunnable(String str, String str2) {
        this.tag = DeviceUtils.nullToEmpty(str);
        this.message = DeviceUtils.nullToEmpty(str2);
    }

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
