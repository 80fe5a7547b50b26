/*
 * Reports a finished load to the manager's load listener. The manager posts it once the ad's
 * resource is on disk.
 */
package ad.animation;

public class LoadSuccessTask implements Runnable {

    public final BannerAdManager adManager;

    public LoadSuccessTask(BannerAdManager manager) {
        this.adManager = manager;
    }

    @Override
    public void run() {
        this.adManager.loadListener.onBannerAdLoadSuccess();
    }
}
