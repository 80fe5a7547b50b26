package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ad.server.model.AdData;

/**
 * Stand-in for the Mimo SDK's feed video view (not served; a video player is not rebuilt): it
 * holds the ad and whether its video is playing.
 */
public class FeedVideoView extends FrameLayout {
    /** What the view tells its owner; the stand-in has nothing to tell. */
    public interface InteractionListener {
    }

    public AdData adInfo;
    public InteractionListener interactionListener;
    public boolean playing = true;

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdInfo(AdData adInfo) {
        this.adInfo = adInfo;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void pauseVideo() {
        playing = false;
    }

    public void resumeVideo() {
        playing = true;
    }
}
