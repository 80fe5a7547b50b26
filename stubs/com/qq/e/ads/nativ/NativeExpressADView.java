package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent ad SDK's native express ad view (not served). The stand-in service
 * never delivers one; the members are those its caller uses.
 */
public class NativeExpressADView extends FrameLayout {
    public interface BoundData {
        int getAdPatternType();
    }

    public BoundData boundData;
    public NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context, BoundData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public BoundData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
