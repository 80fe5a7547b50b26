/*
 * Banner view that chooses one of two layouts from the ad's template type, loads the ad's local
 * image on a worker thread and reports results and taps to its listener, which it casts to
 * FeedbackHelper. bindAd inflates the children and creates the touch record that later steps use.
 * ImageLoadTask then fills in the children and calls show. Touches store the press and release
 * points and the view size, and a click passes them on.
 */
package ad.animation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import ad.server.model.AdData;
import ad.tracking.TouchInfo;
import app.Logger;
import ad.util.TaskExecutors;
import app.device.util.DeviceUtils;

public class BannerAdView extends FrameLayout {

    public static final String TAG = BannerAdView.class.getSimpleName();

    /**
     * Marker interface with no methods. Every call site casts the listener to FeedbackHelper, so
     * any listener set here has to be one.
     */
    public interface BannerViewListener {
    }

    public AdData ad;
    /**
     * Stays 0 until bindAd picks a layout.
     */
    public int layoutId = 0;
    public TextView adMark;
    public TextView summary;
    public ImageView closeButton;
    public Context context;
    public ViewFlipper flipper;
    public TouchInfo touchInfo;
    public ImageView image;
    public ImageView border;
    public BannerViewListener listener;

    /**
     * A tap anywhere on the banner passes the touch record from the latest press to
     * FeedbackHelper.onAdClick.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (BannerAdView.this.listener != null) {
                ((FeedbackHelper) BannerAdView.this.listener).onAdClick(BannerAdView.this.touchInfo);
            }
        }
    };

    public BannerAdView(@NonNull Context context) {
        super(context, null, 0);
        this.context = context;
    }

    /**
     * True for the default layout, which holds the flipper, summary and border. bindAd and
     * ImageLoadTask branch on this.
     */
    public final boolean isBannerAStyle() {
        return this.layoutId == DeviceUtils.getLayoutId("mimo_banner_view_layout");
    }

    public static boolean isBannerA(BannerAdView bannerAdView) {
        return bannerAdView.isBannerAStyle();
    }

    public void destroy() {
        Logger.debug(TAG, "destroy");
        if (this.flipper != null) {
            this.flipper.stopFlipping();
        }
    }

    public void bindAd(AdData adData) {
        this.ad = adData;
        String layout = this.ad.getTemplateType();
        // Any template other than bannerB leaves this value non-zero, so bannerA, unknown types
        // and a missing type all get the default layout.
        char layoutPointer = 65535;
        if (!TextUtils.isEmpty(layout)) {
            switch (layout) {
                case "bannerA":
                    layoutPointer = 1;
                    break;
                case "bannerB":
                    layoutPointer = 0;
                    break;
                default:
                    break;
            }
            switch (layoutPointer) {
                case 0:
                    this.layoutId = DeviceUtils.getLayoutId("mimo_banner_view_layout_bata");
                    break;
                default:
                    this.layoutId = DeviceUtils.getLayoutId("mimo_banner_view_layout");
                    break;
            }
        } else {
            this.layoutId = DeviceUtils.getLayoutId("mimo_banner_view_layout");
        }
        // Passing this view as root attaches the inflated layout as its child.
        View view = LayoutInflater.from(this.context).inflate(this.layoutId, this);
        // Only the default layout has summary, border and flipper views. The other layout has a
        // single image view.
        if (isBannerAStyle()) {
            this.summary = view.findViewById(DeviceUtils.getIdentifierId("mimo_banner_view_summary"));
            this.border = view.findViewById(DeviceUtils.getIdentifierId("mimo_banner_border"));
            Integer borderDrawable = DeviceUtils.getResourceIdentifier("drawable", "mimo_banner_border");
            Glide.with(this.context).asDrawable().load(borderDrawable).into(this.border);
            this.flipper = view.findViewById(DeviceUtils.getIdentifierId("mimo_banner_view_flipper"));
        } else {
            this.image = view.findViewById(DeviceUtils.getIdentifierId("mimo_banner_view_image"));
        }
        this.adMark = view.findViewById(DeviceUtils.getIdentifierId("mimo_banner_view_ad_mark"));
        this.closeButton = view.findViewById(DeviceUtils.getIdentifierId("mimo_banner_view_close"));
        this.touchInfo = new TouchInfo();
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        setOnClickListener(this.clickListener);
        // Without a local image path the view fails at once and no load task starts.
        final String imagePath = adData.getLocalImagePath();
        if (TextUtils.isEmpty(imagePath)) {
            Logger.error(TAG, "notifyCreateViewFailed");
            if (this.listener != null) {
                ((FeedbackHelper) this.listener).onCreateViewFailed();
                return;
            }
            return;
        }
        // Decoding runs off the main thread, and ImageLoadTask posts the view updates back.
        TaskExecutors.workExecutor.submit(new ImageLoadTask(this, imagePath));
    }

    /**
     * Called once the image and text are in place. It makes the view visible and then reports it
     * to the listener.
     */
    public void show() {
        Logger.debug(TAG, "notifyCreateViewSuccess");
        setVisibility(VISIBLE);
        if (this.listener != null) {
            ((FeedbackHelper) this.listener).onCreateViewSuccess(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is a press and 1 is a release. Each press starts a new record, and the release
        // adds the up point and the current view size. For example, a press at (100, 50) and a
        // release at (102, 51) on a 720x200 view store 100, 50, 102, 51, 720 and 200.
        if (motionEvent.getAction() == 0) {
            this.touchInfo = new TouchInfo();
            this.touchInfo.downX = (int) motionEvent.getRawX();
            this.touchInfo.downY = (int) motionEvent.getRawY();
        } else if (motionEvent.getAction() == 1) {
            this.touchInfo.upX = (int) motionEvent.getRawX();
            this.touchInfo.upY = (int) motionEvent.getRawY();
            this.touchInfo.width = getWidth();
            this.touchInfo.height = getHeight();
        }
        // The event still goes to FrameLayout, so a release can fire the click listener.
        return super.onTouchEvent(motionEvent);
    }
}
