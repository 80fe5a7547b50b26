package ad.animation;

import android.animation.Animator;

/**
 * Once the animation ends, destroys the previously pending view and makes the given view the pending one.
 * A cancelled animation does the same at once; the end callback that follows finds it done.
 */
public class ResetAnimatorListener implements Animator.AnimatorListener {
    /**
     * The view that becomes pending once this animation ends or is cancelled.
     */
    public final BannerAdView nextView;
    public final FeedbackHelper helper;

    public ResetAnimatorListener(FeedbackHelper helper, BannerAdView nextView) {
        this.helper = helper;
        this.nextView = nextView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The old pending view is destroyed only after the animation finishes, so it stays intact
        // while animating. Null means nothing was pending yet.
        if (this.helper.pendingView != null && this.helper.pendingView != this.nextView) {
            this.helper.pendingView.destroy();
        }
        this.helper.pendingView = this.nextView;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The platform calls onAnimationEnd right after this, so the swap is done only once.
        onAnimationEnd(animation);
    }
}
