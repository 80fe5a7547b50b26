/*
 * Runnable that tells the loader's FeedLoadListener its resources are cached;
 * FeedAdLoader.finishIfReady hands it to AsyncExecutor once both ready flags are set.
 */
package ad.feed;

import com.miui.zeus.mimo.sdk.FeedAd;

public class ResourceCachedNotifier implements Runnable {
    public final FeedAdLoader loader;

    public ResourceCachedNotifier(FeedAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        FeedAd.FeedLoadListener listener = this.loader.loadListener;
        if (listener != null) {
            listener.onAdResourceCached();
        }
    }
}
