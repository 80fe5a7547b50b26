/*
 * A full-screen translucent backdrop holding a content panel pinned to the bottom. show fades the
 * backdrop in while the panel slides up from its own height, and hide fades it out while the panel
 * slides down, then sets the whole view to GONE. A tap on the backdrop hides it, while the
 * clickable panel keeps its own taps. setContentLayout must be called first, because show and hide
 * do nothing while contentLayout is null.
 */
package app.ui.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.device.util.DeviceUtils;

public class SlideOverlayView extends RelativeLayout {

    /**
     * Milliseconds, shared by the fade and the slide so both finish together.
     */
    public int animationDuration = 200;

    public RelativeLayout contentLayout;

    public SlideOverlayView(Context context) {
        super(context);

        initView();
    }

    public SlideOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public void initView() {

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Black at alpha 100 out of 255, dimming what lies beneath.
        this.setBackgroundColor(Color.argb(100, 0, 0, 0));

    }

    public void setContentLayout(int layoutId) {
        // The layout's root must be a RelativeLayout or the cast throws.
        RelativeLayout v = (RelativeLayout) inflate(this.getContext(), layoutId, null);
        // Clickable so taps on the panel are consumed there instead of reaching the backdrop
        // listener that hides the overlay.
        v.setClickable(true);
        // Fixed height of 120dp, aligned to the parent's bottom edge.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(120, getContext()));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        this.addView(v, layoutParams);

        contentLayout = v;
    }


    public void hide() {
        if(contentLayout != null) {

            this.animate().alpha(0f).setDuration(animationDuration);

            contentLayout.animate()
                    .setDuration(animationDuration)
                    .translationY(contentLayout.getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // Hidden only after the slide ends, so the animation stays visible.
                            setVisibility(GONE);

                            Log.e("hide animation", "hide");
                            contentLayout.clearAnimation();
                        }});
        }
    }

    public void show() {

        if(contentLayout != null) {

            setVisibility(VISIBLE);
            // Alpha reset to 0 so the fade always starts from transparent, even after an earlier
            // hide.
            setAlpha(0);

            // Starts off-screen below so it can slide up into place.
            contentLayout.setTranslationY(contentLayout.getHeight());

            this.animate().alpha(1f).setDuration(animationDuration);

            contentLayout.animate()
                    .setDuration(animationDuration)
                    .translationY(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
        }
    }

    public void toggle() {
        Log.e("toggle view", "toggle view");
        // Decides by visibility, which hide sets to GONE only after its animation ends.
        if(this.getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    // touches are never intercepted, so children still receive them
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
