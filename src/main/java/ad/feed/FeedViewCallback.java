/*
 * Forwards the visibility task's shown signal to its FeedAdView, which calls onAdShow and records
 * the load.
 */
package ad.feed;

import app.sdk.ads.core.internal.task.VisibilityCheckTask;

public class FeedViewCallback implements VisibilityCheckTask.Callback {
    public final FeedAdView adView;

    public FeedViewCallback(FeedAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onViewShown() {
        FeedAdView.shownCallback(this.adView);
    }
}
