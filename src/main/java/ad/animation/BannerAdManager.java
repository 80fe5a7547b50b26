/*
 * Loads one banner ad for a slot, makes sure its resource file is on disk, then shows it and
 * refreshes it on a timer. loadAd asks AdLoader for one ad, and handleAdResponse passes the first
 * result to prepareAd on a worker thread. prepareAd uses the cached file or downloads it, then
 * posts the load success to the caller's listener. showAd hands loadedAd to FeedbackHelper and
 * registers lifecycle callbacks for the activity. From the first onAdShow on, ViewUpdateTask
 * fetches new ads through updateLoadAd and refreshAdResource, which set pendingAd; a successful
 * render then makes pendingAd the loadedAd.
 */
package ad.animation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.server.AdRequestCallback;
import ad.server.loader.AdLoader;
import ad.server.model.AdData;
import ad.server.model.AdRequest;
import ad.server.resource.DefaultResourceManager;
import ad.server.resource.ResourceManager;
import ad.tracking.AdCache;
import app.common.AppContextHolder;
import ad.util.AsyncExecutor;
import app.Logger;
import ad.util.TaskExecutors;
import app.device.util.DeviceUtils;
import app.error.ErrorCode;
import app.error.ErrorInfo;

import com.miui.zeus.mimo.sdk.BannerAd;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class BannerAdManager {

    public Activity activity;
    /**
     * Cache opened in the constructor and handed to FeedbackHelper.
     */
    public AdCache<AdData> resourceCache;
    /**
     * Delay between refreshes. It stays 0 until the first onAdShow copies it from loadedAd, and
     * while it is not positive scheduleUpdate queues nothing.
     */
    public long updateIntervalMillis;
    public String slotId;
    public Handler handler;
    public ViewUpdateTask updateTask;
    /**
     * Ad that showAd displays. prepareAd or a finished initial download sets it, and each
     * onRenderSuccess replaces it with pendingAd.
     */
    public AdData loadedAd;
    /**
     * Refreshed ad passed to FeedbackHelper.updateAd. It becomes loadedAd only when a render
     * succeeds.
     */
    public AdData pendingAd;
    /**
     * True until the first onAdShow. That show takes both the refresh count and the interval from
     * loadedAd, while later shows take only the interval from pendingAd.
     */
    public boolean firstAd = true;
    /**
     * The flag is set before the application is fetched, so if that attempt finds no application,
     * later showAd calls do not try to register again.
     */
    public boolean lifecycleRegistered = false;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public BannerAd.BannerLoadListener loadListener;
    /**
     * Refreshes still allowed. Each refresh that actually runs lowers it by one, and at 0 both
     * ViewUpdateTask and scheduleUpdate stop. For example, a refresh count of 3 allows three
     * refreshes, and after that no further run is queued.
     */
    public int remainingUpdates;
    public FeedbackHelper feedbackHelper;
    public InteractionListenerWrapper interactionListener;
    public ResourceManager resourceManager;
    public ViewGroup container;
    /**
     * Starts true, so a refresh can be queued before any lifecycle event arrives.
     * ActivityLifecycleListener sets it false on pause and true on resume.
     */
    public boolean activityResumed = true;
    /**
     * Listener for the initial load's download. It is cleared once that download ends either way,
     * and destroy detaches it.
     */
    public ResourceDownloadListener downloadListener;

    /**
     * Waits for the initial ad's resource. Only a callback whose URL matches this ad's resource
     * URL acts. On success it stores the cached path, makes the ad loadedAd and posts the load
     * success. On failure it posts ERROR_3000. Either way it then removes itself.
     */
    public class ResourceDownloadListener implements ResourceManager.ResourceListener {

        public AdData ad;

        public ResourceDownloadListener(AdData adData) {
            this.ad = adData;
        }

        @Override
        public void onDownloadSuccess(String url) {
            Logger.debug(BannerAdManager.getTag(), "Resource download successful: ", url);
            if (this.ad != null && TextUtils.equals(url, this.ad.getResourceUrl())) {
                // The local path is read back from the resource manager, because the callback
                // carries only the URL.
                this.ad.setLocalResourcePath(BannerAdManager.this.resourceManager.getCachedPath(url));
                BannerAdManager.this.loadedAd = this.ad;
                AsyncExecutor.post(new LoadSuccessTask(BannerAdManager.this));
                BannerAdManager.this.resourceManager.removeListener(this);
                BannerAdManager.this.downloadListener = null;
            }
        }

        @Override
        public void onDownloadFailed(String url) {
            Logger.error(BannerAdManager.getTag(), "Resource download failed: " + url);
            if (this.ad != null && TextUtils.equals(url, this.ad.getResourceUrl())) {
                BannerAdManager.this.postLoadError(new ErrorInfo(ErrorCode.ERROR_3000));
                BannerAdManager.this.resourceManager.removeListener(this);
                BannerAdManager.this.downloadListener = null;
            }
        }
    }

    /**
     * Periodic refresh. It first removes itself so that no second copy stays queued, and queues the
     * next run through scheduleUpdate while the activity is resumed, so a skipped or failed refresh
     * is tried again after the interval.
     */
    public class ViewUpdateTask implements Runnable {
        public ViewUpdateTask() {
        }

        @Override
        public void run() {
            try {
                BannerAdManager.this.handler.removeCallbacks(this);
                // A zero interval means no refresh has been set up yet, since the first onAdShow
                // has not run, and a zero count means every allowed refresh is used up.
                if (BannerAdManager.this.remainingUpdates > 0 && BannerAdManager.this.updateIntervalMillis > 0) {
                    // Refreshes only when at least a fifth of the banner view is visible. Otherwise
                    // this tick is skipped and the remaining count is kept.
                    if (DeviceUtils.isViewVisible(BannerAdManager.this.feedbackHelper.bannerView, 0.2)) {
                        Logger.debug(BannerAdManager.getTag(), "need updateLoadAd");
                        BannerAdManager.this.updateLoadAd();
                        // The count drops as soon as the request is sent, whether or not a new ad
                        // later arrives.
                        BannerAdManager.this.remainingUpdates--;
                    } else {
                        Logger.debug(BannerAdManager.getTag(), "not need updateLoadAd");
                    }
                    // While the activity is paused no next run is queued. onActivityResumed queues
                    // one again.
                    if (BannerAdManager.this.activityResumed) {
                        BannerAdManager.scheduleUpdate(BannerAdManager.this);
                    }
                }
            } catch (Exception e) {
                // Refresh failures are ignored.
            }
        }
    }

    /**
     * Passes each banner event on to the caller's listener when there is one, and uses show and
     * render events to drive the refresh state.
     */
    public class InteractionListenerWrapper implements BannerAd.BannerInteractionListener {

        public BannerAd.BannerInteractionListener delegate;

        public InteractionListenerWrapper(BannerAd.BannerInteractionListener bannerInteractionListener) {
            this.delegate = bannerInteractionListener;
        }

        @Override
        public void onAdShow() {
            Logger.debug(BannerAdManager.getTag(), "onAdShow");
            if (this.delegate != null) {
                this.delegate.onAdShow();
            }
            // The first show takes the count and interval from the ad just loaded. Later shows
            // keep the count and take the interval from the refreshed ad. For example, a loaded ad
            // with count 3 and interval 30000 gives three refreshes 30 s apart, unless a refreshed
            // ad brings a different interval.
            if (BannerAdManager.this.firstAd) {
                BannerAdManager.this.firstAd = false;
                if (BannerAdManager.this.loadedAd != null) {
                    BannerAdManager.this.remainingUpdates = BannerAdManager.this.loadedAd.getRefreshCount();
                    BannerAdManager.this.updateIntervalMillis = BannerAdManager.this.loadedAd.getRefreshInterval();
                }
            } else if (BannerAdManager.this.pendingAd != null) {
                BannerAdManager.this.updateIntervalMillis = BannerAdManager.this.pendingAd.getRefreshInterval();
            }
            // Every show re-queues the timer, replacing any run already queued.
            BannerAdManager.scheduleUpdate(BannerAdManager.this);
        }

        @Override
        public void onRenderSuccess() {
            Logger.debug(BannerAdManager.getTag(), "onRenderSuccess");
            // pendingAd is promoted only after a successful render, so a failed render leaves the
            // earlier ad as loadedAd.
            if (BannerAdManager.this.pendingAd != null) {
                BannerAdManager.this.loadedAd = BannerAdManager.this.pendingAd;
            }
            if (this.delegate != null) {
                this.delegate.onRenderSuccess();
            }
        }

        @Override
        public void onAdClick() {
            Logger.debug(BannerAdManager.getTag(), "onAdClick");
            if (this.delegate != null) {
                this.delegate.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            Logger.debug(BannerAdManager.getTag(), "onAdDismiss");
            if (this.delegate != null) {
                this.delegate.onAdDismiss();
            }
        }

        @Override
        public void onRenderFail(int errorCode, String errorMsg) {
            Logger.error(BannerAdManager.getTag(), "onRenderFail code=" + errorCode + ",errorMsg=" + errorMsg);
            if (this.delegate != null) {
                this.delegate.onRenderFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * Uses the shared context, handler and resource manager. checkInitialized runs before
     * AppContextHolder.context is read.
     */
    public BannerAdManager() {
        AppContextHolder.checkInitialized();
        Context context = AppContextHolder.context;
        this.resourceCache = new AdCache<>(context, "mimosdk_adfeedback");
        this.feedbackHelper = new FeedbackHelper(context, this.resourceCache);
        this.resourceManager = DefaultResourceManager.instance;
        this.handler = AppContextHolder.getHandler();
        this.updateTask = new ViewUpdateTask();
    }

    /**
     * Stops feedback, unregisters the lifecycle callbacks, stops waiting for a download and drops
     * any queued refresh. ActivityLifecycleListener calls this when the tracked activity is destroyed.
     */
    public void destroy() {
        this.feedbackHelper.destroy();
        this.resourceManager.removeListener(this.downloadListener);
        Application application = AppContextHolder.getApplication();
        if (application == null) {
            Logger.error(BannerAdManager.getTag(), "unRegisterActivityLifecycleCallbacks application == null");
        } else if (this.lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
        this.handler.removeCallbacks(this.updateTask);
    }

    /**
     * Resolves the ad's resource. If the file is cached, the ad becomes loadedAd and the load
     * success is posted at once. Otherwise a ResourceDownloadListener is registered before the
     * download starts, and that listener's callback finishes the load.
     */
    public final void prepareAd(AdData adData) {
        String url = adData.getResourceUrl();
        String filePath = this.resourceManager.getCachedPath(url);
        // TextUtils.isEmpty treats null and "" alike, so either one means the resource is not on
        // disk.
        if (!TextUtils.isEmpty(filePath)) {
            Logger.debug(BannerAdManager.getTag(), "Resource is cached: ", url);
            adData.setLocalResourcePath(filePath);
            this.loadedAd = adData;
            AsyncExecutor.post(new LoadSuccessTask(this));
            return;
        }
        Logger.debug(BannerAdManager.getTag(), "Start download resource: ", url);
        this.downloadListener = new ResourceDownloadListener(adData);
        this.resourceManager.addListener(this.downloadListener);
        this.resourceManager.download(url);
    }

    /**
     * Logs the error and passes its code and message to the load listener. If no listener is set,
     * the failure is only logged.
     */
    public final void notifyLoadFailed(ErrorInfo errorInfo) {
        Logger.error(BannerAdManager.getTag(), "notifyLoadFailederrorCode=" + errorInfo.code + ",errorMsg=" + errorInfo.message);
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(errorInfo.code, errorInfo.message);
        }
    }

    /**
     * Stores the listener and slot, then requests exactly one ad. A failure reaches
     * notifyLoadFailed and a success goes to handleAdResponse. Both paths report through the
     * stored listener, so it is set before the request is made.
     */
    public void loadAd(String slotId, @NonNull BannerAd.BannerLoadListener bannerLoadListener) {
        Logger.debug(BannerAdManager.getTag(), "load ad");
        this.loadListener = bannerLoadListener;
        this.slotId = slotId;
        AdRequest adRequest = new AdRequest();
        adRequest.adCount = 1;
        adRequest.slotId = this.slotId;
        adRequest.callback = new AdRequestCallback() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                BannerAdManager.dispatchLoadFailed(BannerAdManager.this, errorInfo);
            }

            @Override
            public void onSuccess(List<AdData> list) {
                BannerAdManager.this.handleAdResponse(list);
            }
        };
        AdLoader.getInstance().load(adRequest);
    }

    /**
     * Passes the ad's getDspWeight array to a mediation listener by reflection. This happens only
     * when the array exists and the load listener's class name contains the adapter name. The
     * setter is looked up on a class loaded by name, so a missing class or method, or a failed
     * call, is caught and logged and loading carries on.
     */
    public final void callBackDataToMediation(AdData adData) {
        if (adData.getDspWeight() == null) {
            Logger.debug(BannerAdManager.getTag(), "callBackDataToMediation:  jsonArray is null");
            return;
        }
        try {
            if (this.loadListener.getClass().toString().contains("MiMoAdBannerNewAdapter")) {
                Class<?> cls = Class.forName("com.xiaomi.ad.mediation.mimo.MediationBannerAdLoadListener");
                Method method = cls.getMethod("setDspWeight", JSONArray.class);
                method.setAccessible(true);
                method.invoke(this.loadListener, adData.getDspWeight());
            }
        } catch (Exception e) {
            Logger.debug(BannerAdManager.getTag(), "callBackDataToMediation:", e);
        }
    }

    /**
     * Runs on the work executor. A null or empty list fails the load with ERROR_2001. Otherwise
     * only the first ad is used, first for mediation data and then for prepareAd.
     */
    public final void handleAdResponse(final List<AdData> list) {
        TaskExecutors.workExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(BannerAdManager.getTag(), "handleAdResponse");
                if (list == null || list.size() == 0) {
                    BannerAdManager.this.notifyLoadFailed(new ErrorInfo(ErrorCode.ERROR_2001));
                } else {
                    BannerAdManager.this.callBackDataToMediation(list.get(0));
                    BannerAdManager.this.prepareAd(list.get(0));
                }
            }
        });
    }

    /**
     * Requests one fresh ad for the same slot during a refresh. Unlike loadAd, failures and empty
     * results are only logged and never reach the load listener, and nothing else changes. A
     * returned ad goes to refreshAdResource on the work executor.
     */
    public final void updateLoadAd() {
        Logger.debug(BannerAdManager.getTag(), "updateLoadAd");
        AdRequest adRequest = new AdRequest();
        adRequest.adCount = 1;
        adRequest.slotId = this.slotId;
        adRequest.callback = new AdRequestCallback() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Logger.debug(BannerAdManager.getTag(), "updateLoadAd error ", errorInfo.code, " code ", errorInfo.code);
            }

            @Override
            public void onSuccess(final List<AdData> list) {
                TaskExecutors.workExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (list == null || list.size() == 0) {
                            Logger.debug(BannerAdManager.getTag(), "updateLoadAd no ad ");
                        } else {
                            BannerAdManager.handleUpdateResource(BannerAdManager.this, list.get(0));
                        }
                    }
                });
            }
        };
        AdLoader.getInstance().load(adRequest);
    }

    /**
     * Refresh counterpart of prepareAd. A cached resource updates the view at once. Otherwise the
     * view is updated after the download, and download failures are only logged. The download
     * listener detaches once this ad's URL has ended either way.
     */
    public final void refreshAdResource(final AdData adData) {
        final String url = adData.getResourceUrl();
        String filePath = this.resourceManager.getCachedPath(url);
        if (!TextUtils.isEmpty(filePath)) {
            Logger.debug(BannerAdManager.getTag(), "Resource is cached: ", url);
            adData.setLocalResourcePath(filePath);
            Logger.debug(BannerAdManager.getTag(), "updateAdView");
            this.pendingAd = adData;
            this.feedbackHelper.updateAd(adData);
            return;
        }
        Logger.debug(BannerAdManager.getTag(), "Start download resource: ", url);
        this.downloadListener = new ResourceDownloadListener(adData);
        this.resourceManager.addListener(new ResourceManager.ResourceListener() {
            @Override
            public void onDownloadSuccess(String downloadedUrl) {
                if (TextUtils.equals(url, downloadedUrl)) {
                    adData.setLocalResourcePath(BannerAdManager.this.resourceManager.getCachedPath(downloadedUrl));
                    // Goes through updateAdView, so a downloaded ad becomes pendingAd just as a
                    // cached one does.
                    BannerAdManager.dispatchUpdateAdView(BannerAdManager.this, adData);
                    BannerAdManager.this.resourceManager.removeListener(this);
                }
            }

            @Override
            public void onDownloadFailed(String downloadedUrl) {
                Logger.debug(BannerAdManager.getTag(), "handleUpdateResource onResourceDownloadFailed ", downloadedUrl);
                if (TextUtils.equals(url, downloadedUrl)) {
                    BannerAdManager.this.resourceManager.removeListener(this);
                }
            }
        });
        this.resourceManager.download(url);
    }

    /**
     * Stores the ad as pendingAd before FeedbackHelper updates the view, so the onRenderSuccess
     * that follows can promote it to loadedAd.
     */
    public final void updateAdView(AdData adData) {
        Logger.debug(BannerAdManager.getTag(), "updateAdView");
        this.pendingAd = adData;
        this.feedbackHelper.updateAd(adData);
    }

    /**
     * Records the activity and container, wraps the caller's listener and shows whatever loadedAd
     * holds at that moment through FeedbackHelper. Lifecycle callbacks are registered at most once
     * per manager, keyed by this activity's canonical name, and later calls only show again.
     */
    public void showAd(Activity activity, ViewGroup viewGroup, BannerAd.BannerInteractionListener bannerInteractionListener) {
        if (viewGroup == null) {
            Logger.error(BannerAdManager.getTag(), "showAd failed, container can not be null");
        }
        Logger.debug(BannerAdManager.getTag(), "showAd");
        this.activity = activity;
        this.container = viewGroup;
        this.interactionListener = new InteractionListenerWrapper(bannerInteractionListener);
        this.feedbackHelper.show(this.loadedAd, this.container, this.interactionListener);
        if (!this.lifecycleRegistered) {
            this.lifecycleRegistered = true;
            Application application = AppContextHolder.getApplication();
            if (application == null) {
                Logger.error(BannerAdManager.getTag(), "registerActivityLifecycleCallbacks application == null");
                return;
            }
            String canonicalName = this.activity.getClass().getCanonicalName();
            if (this.lifecycleCallbacks == null) {
                // The listener is created once and kept, so destroy unregisters the same instance
                // that was registered.
                this.lifecycleCallbacks = new ActivityLifecycleListener(this, canonicalName);
            }
            application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    /**
     * Hands the failure to AsyncExecutor, so the listener is called from the posted task and not
     * directly from the caller.
     */
    public final void postLoadError(final ErrorInfo errorInfo) {
        AsyncExecutor.post(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.dispatchLoadFailed(BannerAdManager.this, errorInfo);
            }
        });
    }

    public static String getTag() {
        return "BannerAdManager";
    }

    /**
     * Queues one refresh after updateIntervalMillis, in place of any refresh already queued. An
     * interval of 30000 runs it in 30 s, while 0 or a negative value queues nothing.
     */
    public static void scheduleUpdate(BannerAdManager manager) {
        // With no ad loaded or no refreshes left, nothing is queued, and a run that is already
        // queued stays in place.
        if (manager.loadedAd != null && manager.remainingUpdates > 0) {
            long interval = manager.updateIntervalMillis;
            if (interval > 0L) {
                manager.handler.removeCallbacks(manager.updateTask);
                manager.handler.postDelayed(manager.updateTask, interval);
            }
        }
    }

    /**
     * These static methods only forward to the instance method of the given manager.
     */
    public static void handleUpdateResource(BannerAdManager manager, AdData adData) {
        manager.refreshAdResource(adData);
    }

    public static void dispatchLoadFailed(BannerAdManager manager, ErrorInfo errorInfo) {
        manager.notifyLoadFailed(errorInfo);
    }

    public static void dispatchAdResponse(BannerAdManager manager, List list) {
        manager.handleAdResponse(list);
    }

    public static void dispatchUpdateAdView(BannerAdManager manager, AdData adData) {
        manager.updateAdView(adData);
    }
}
