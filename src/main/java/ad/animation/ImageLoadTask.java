/*
 * Decodes the banner's image file on the thread that runs this task, then posts the view updates
 * through AsyncExecutor. A failed decode reports that view creation failed. Otherwise the bitmap,
 * ad mark and, for the flipper layout, summary are set, and the banner is shown.
 */
package ad.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;

import ad.util.AsyncExecutor;
import app.device.util.DeviceUtils;
import app.Logger;

public class ImageLoadTask implements Runnable {

    public final String imagePath;
    public final BannerAdView bannerView;

    public ImageLoadTask(BannerAdView bannerAdView, String imagePath) {
        this.bannerView = bannerAdView;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // BitmapFactory returns null for a file it cannot decode, and the posted task checks for
        // that.
        final Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath, DeviceUtils.getDecodeOptions());
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                // A file that does not decode fails the view as a missing one does.
                if (bitmap == null) {
                    if (ImageLoadTask.this.bannerView.listener != null) {
                        ((FeedbackHelper) ImageLoadTask.this.bannerView.listener).onCreateViewFailed();
                    }
                    return;
                }
                if (BannerAdView.isBannerA(ImageLoadTask.this.bannerView)) {
                    Logger.debug(BannerAdView.TAG, "isBannerA");
                    // Clearing first stops a repeated load from piling extra pages into the
                    // flipper.
                    ImageLoadTask.this.bannerView.flipper.removeAllViews();
                    // Two pages with the same bitmap give the flipper something to cycle between.
                    for (int i = 0; i < 2; i++) {
                        ImageView view = (ImageView) LayoutInflater.from(ImageLoadTask.this.bannerView.context)
                                .inflate(DeviceUtils.getLayoutId("mimo_banner_item_image"), null);
                        view.setImageBitmap(bitmap);
                        ImageLoadTask.this.bannerView.flipper.addView(view);
                    }
                    // Pages switch every 3000 ms, so the two copies alternate every 3 s until
                    // destroy stops the flipping.
                    ImageLoadTask.this.bannerView.flipper.setFlipInterval(3000);
                    ImageLoadTask.this.bannerView.flipper.startFlipping();
                    ImageLoadTask.this.bannerView.adMark.setText(ImageLoadTask.this.bannerView.ad.getAdMark());
                    if (BannerAdView.isBannerA(ImageLoadTask.this.bannerView)) {
                        ImageLoadTask.this.bannerView.summary.setText(ImageLoadTask.this.bannerView.ad.getSummary());
                    }
                } else {
                    Logger.debug(BannerAdView.TAG, "not a BannerA");
                    ImageLoadTask.this.bannerView.image.setImageBitmap(bitmap);
                    ImageLoadTask.this.bannerView.adMark.setText(ImageLoadTask.this.bannerView.ad.getAdMark());
                }
                // show reports success only after the images and text are set.
                ImageLoadTask.this.bannerView.show();
            }
        });
    }
}
