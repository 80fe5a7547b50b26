package com.shu.priory.request;

import android.graphics.Bitmap;

/**
 * Stand-in for the iFlytek ad SDK's browser (not served): only the image receiver its callers
 * implement.
 */
public class IFLYBrowser {
    public interface ImageReceiver {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
