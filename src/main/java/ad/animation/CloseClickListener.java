/*
 * Forwards a tap on the banner's close button to the banner's listener as FeedbackHelper.onClose.
 * With no listener set, the tap does nothing.
 */
package ad.animation;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final BannerAdView owner;

    public CloseClickListener(BannerAdView bannerAdView) {
        this.owner = bannerAdView;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            ((FeedbackHelper) this.owner.listener).onClose();
        }
    }
}
