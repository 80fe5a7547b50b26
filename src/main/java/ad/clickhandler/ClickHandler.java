/*
 * Turns a tap on an ad into one action: launching an installed app by deep link or package name,
 * sending the user to an app-store page, downloading and installing the APK itself, or opening the
 * landing page. handleClick is the entry point. It stores the ad in the shared adInfo field, which
 * the download proxy, the install receiver and deleteDownloadedApk read later, so a later click
 * changes which ad those callbacks report on. Broadcast receivers for package installs and store
 * results are registered on the application context only when needed, and destroy releases them.
 * Every step reports a tracking event through eventReporter.
 */
package ad.clickhandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import ad.sdk.core.common.base.download.DownloadCallback;
import ad.sdk.core.common.base.download.DownloadManager;
import ad.sdk.core.common.base.download.DownloadTask;
import ad.sdk.core.common.base.download.MarketInstallReceiver;
import ad.sdk.core.common.base.launch.IntentLauncher;
import ad.server.model.AdData;
import ad.tracking.AdCache;
import app.common.AppContextHolder;
import ad.util.AsyncExecutor;
import ad.sdk.core.common.base.util.CacheDirs;
import app.Logger;
import ad.util.TaskExecutors;
import ad.sdk.core.common.base.util.event.AdEvent;
import app.device.util.DeviceUtils;
import app.io.FileUtils;
import ad.sdk.core.common.base.util.pkg.PackageUtils;

import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 主要处理广告点击逻辑，包含根据deeplink和包名唤起、根据落地页地址打开页面、应用直接下载、应用市场下载四种方式
 *
 */
public class ClickHandler<T extends AdData> {

    private static final String TAG = "ClickHandler";

    /**
     * Receives every tracking event; each call here passes the current ad and a null third
     * argument.
     */
    public AdCache<T> eventReporter;
    /**
     * Always the application context, set in the constructor, so every activity start from it adds
     * FLAG_ACTIVITY_NEW_TASK and the receivers outlive any single screen.
     */
    public Context context;
    /**
     * Ad from the most recent handleClick. The download proxy, the install receiver and
     * deleteDownloadedApk read it later, not at click time.
     */
    public T adInfo;
    /**
     * First launch attempt in handleDeepLink; built from the global holder context only after
     * checkInitialized has run.
     */
    public DeepLinkMatcher deepLinkMatcher;

    /**
     * Last self-managed download. handleClick checks its running flag and its status so that a
     * second click neither duplicates the download nor ignores a finished file.
     */
    public DownloadTask downloadTask;
    /**
     * Non-null only while registered for store install results; cleared after a successful
     * unregister.
     */
    public MarketInstallReceiver marketReceiver;
    /**
     * Registered at most once per handler; it unregisters itself when the ad's package arrives.
     */
    public PackageInstallReceiver installReceiver;

    /**
     * Wraps the caller's callback so that start, success and failure are tracked before being
     * forwarded. downstream may be null, in which case only tracking and installation happen.
     */
    public class DownloadCallbackProxy implements DownloadCallback {

    	public DownloadCallback downstream;

    	public DownloadCallbackProxy(DownloadCallback downstream) {
    		this.downstream = downstream;
    	}
        
        @Override
        public void onDownloadProgress(DownloadTask task, int progress) {
            if (downstream != null) {
                downstream.onDownloadProgress(task, progress);
            }
        }
        
        @Override
        public void onDownloadStarted(DownloadTask task) {
            eventReporter.trackEvent(AdEvent.APP_START_DOWNLOAD, adInfo, null);
            if (downstream != null) {
                downstream.onDownloadStarted(task);
            }
        }

        @Override
        public void onDownloadSuccess(DownloadTask task, String savePath) {
        	eventReporter.trackEvent(AdEvent.APP_DOWNLOAD_SUCCESS, adInfo, null);
            if (downstream != null) {
                downstream.onDownloadSuccess(task, savePath);
            }

            // The installer runs only when the reported path exists, and install start is tracked
            // just before it is invoked.
            if (FileUtils.exists(savePath)) {
            	eventReporter.trackEvent(AdEvent.APP_INSTALL_START, adInfo, null);
                PackageUtils.installApk(context, savePath);
            }
        }

        @Override
        public void onDownloadFailed(DownloadTask task) {
        	eventReporter.trackEvent(AdEvent.APP_DOWNLOAD_FAIL, adInfo, null);
            if (downstream != null) {
                downstream.onDownloadFailed(task);
            }
        }

        /**
         * Stops are forwarded without a tracking event.
         */
        @Override
        public void onDownloadStopped(DownloadTask task) {
            if (downstream != null) {
                downstream.onDownloadStopped(task);
            }
        }
    }

    public ClickHandler(Context context, AdCache<T> eventReporter) {
        this.context = context.getApplicationContext();
        this.eventReporter = eventReporter;
        AppContextHolder.checkInitialized();
        // checkInitialized must run first because the matcher is built from the holder's global
        // context, not from the one passed in.
        deepLinkMatcher = new DeepLinkMatcher(AppContextHolder.context);
    }

    /**
     * Waits for the ad's package to be added or replaced. On a match it tracks install success,
     * releases both receivers, optionally launches the app, and deletes the downloaded APK.
     */
    public class PackageInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                // Dispatches on the action's hashCode, and each case confirms with equals. A
                // mismatch falls through to the next check and finally to "-1", so unrelated
                // actions and hash collisions do nothing.
                switch (action.hashCode()) {
                    case 1544582882:
                        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                            action = "0";
                            break;
                        }
                    case -810471698:
                        if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                            action = "1";
                            break;
                        }
                    default:
                        action = "-1";
                }
                switch (action) {
                    case "0":
                    case "1":
                        if (intent.getData() != null) {
                            // For package broadcasts the data URI has the form package:name, so
                            // the scheme-specific part is the package name.
                            String packageName = intent.getData().getSchemeSpecificPart();
                            // Broadcasts for other packages are ignored and the receiver stays
                            // registered.
                            if (TextUtils.equals(adInfo.getPackageName(), packageName)) {

                                Logger.debug(TAG, "onAppInstallFinished");
                                eventReporter.trackEvent(AdEvent.APP_INSTALL_SUCCESS, adInfo, null);
                                unregisterMarketReceiver();
                                // Unregistering here stops repeated events on later updates of the
                                // same package. IllegalArgumentException is caught when the
                                // receiver is already gone, for example after destroy.
                                try {
                                    ClickHandler.this.context.unregisterReceiver(installReceiver);
                                    installReceiver = null;
                                } catch (IllegalArgumentException e) {
                                    Logger.error(TAG, "Failed to unregister receiver", e);
                                }

                                AdEvent launchEvent = null;
                                // A successful launch is attributed to the package name when the
                                // ad has no deep link, otherwise to the deep link. Any failure is
                                // tracked as a deep-link failure.
                                if (adInfo.isLaunchAfterInstall()) {
                                    boolean launchResult = handleDeepLink(adInfo);
                                    if (launchResult) {
                                        if (TextUtils.isEmpty(adInfo.getDeepLink())) {
                                            launchEvent = AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME;
                                        } else {
                                            launchEvent = AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK;
                                        }
                                    } else {
                                        launchEvent = AdEvent.APP_LAUNCH_FAIL_DEEPLINK;
                                    }
                                    eventReporter.trackEvent(launchEvent, adInfo, null);
                                }
                                // Runs whether or not a launch was requested.
                                deleteDownloadedApk();
                            }
                        }
                }
            }
        }
    }

    /**
     * The callback is cleared before unregistering so a late store broadcast reaches nothing.
     * Errors are logged, not thrown.
     */
    public void unregisterMarketReceiver() {
        try {
            if (marketReceiver != null) {
                marketReceiver.callback = null;
                context.unregisterReceiver(marketReceiver);
                marketReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, "unRegisterMarketReceiver", e);
        }
    }

    /**
     * Releases both receivers when the handler is done. Each field is nulled after its unregister,
     * so a second call skips it.
     */
    public void destroy() {
        try {
            if (marketReceiver != null) {
                marketReceiver.callback = null;
                context.unregisterReceiver(marketReceiver);
                marketReceiver = null;
            }
            if (installReceiver != null) {
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, "destroy");
        }
    }

    /**
     * Does nothing without a landing URL. An http or https URL opens in the built-in web activity
     * with the URL, a config key and the ad's pass-back value as extras. Other schemes, or
     * forceWebPage being true, go through handleOpenClick with no package, so the system picks the
     * handler.
     */
    public final void openLandingPage(T adInfo, boolean forceWebPage) {
        String pageUrl = adInfo.getLandingPageUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        // Tracked before either attempt, whatever its outcome.
        eventReporter.trackEvent(AdEvent.APP_H5_LAUNCH_START, adInfo, null);
        if (URLUtil.isNetworkUrl(pageUrl) && !forceWebPage) {
            // 在内置WebView中打开落地页
            try {
                if (!TextUtils.isEmpty(pageUrl)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", pageUrl);
                    bundle.putString("config", "mimosdk_adfeedback");
                    bundle.putString("passBack", adInfo.getPassBack());
                    intent.putExtras(bundle);
                    Logger.info(TAG, "startWebActivity");
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Logger.error(TAG, "showWebActivity", e);
            }
        } else {
            handleOpenClick(adInfo.getLandingPageUrl(), null);
        }
    }

    /**
     * Decision order: an installed app is launched and the method returns. A missing app is
     * downloaded directly when it has neither an action URL nor a landing URL; otherwise it is
     * sent to the store when the URL has a store prefix. A non-app ad with a deep link is
     * launched. Every other case, including a failed store attempt, ends at the landing page.
     */
    public final void handleClick(@Nullable T adInfo, DownloadCallback downloadCallback) {

        if (adInfo == null) {
            Logger.error(TAG, "no handle click, adInfo is null");
            return;
        }
        this.adInfo = adInfo;
        // Open mode "browser" makes the landing page skip the built-in web view.
        boolean forceWebPage = TextUtils.equals("browser", adInfo.getOpenMode());

        if (adInfo.isAppAd()) {
            // 先检测是否安装
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context, adInfo.getPackageName(), 0);
            // The app counts as installed only if both the package info and its applicationInfo
            // are present.
            boolean isInstalled = packageInfo != null && packageInfo.applicationInfo != null;
            if (isInstalled) {
                // handleDeepLink already falls back to the package launch intent. If it still
                // fails, an explicit package launch is tried and tracked under its own events.
                if (handleDeepLink(adInfo)) {
                    // 唤起成功统计
                    if (TextUtils.isEmpty(adInfo.getDeepLink())) {
                        eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo, null);
                    } else {
                        eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo, null);
                    }
                } else {
                    // 包名唤起
                    eventReporter.trackEvent(AdEvent.APP_LAUNCH_START_PACKAGENAME, adInfo, null);
                    if (adInfo.getPackageName() != null && PackageUtils.launchApp(context, adInfo.getPackageName())) {
                        eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo, null);
                    } else {
                        eventReporter.trackEvent(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, adInfo, null);
                    }
                }
                return;
            } else {
                // 应用未安装：没有地址时自行下载，有地址时尝试通过应用商店下载，失败则打开落地页
                String downloadUrl;
                // The action URL takes precedence. For example, an empty action URL with a landing
                // URL starting with market gives a store attempt, and both empty gives a direct
                // download.
                if (!TextUtils.isEmpty(adInfo.getActionUrl())) {
                    downloadUrl = adInfo.getActionUrl();
                } else {
                    downloadUrl = adInfo.getLandingPageUrl();
                }
                // Registered before any download or store attempt so installs from either path are
                // seen; an existing receiver is reused.
                if (installReceiver == null) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                    filter.addDataScheme("package");
                    installReceiver = new PackageInstallReceiver();
                    context.registerReceiver(installReceiver, filter);
                }
                if (TextUtils.isEmpty(downloadUrl)) {
                    // Repeated clicks during a running download return silently.
                    if (downloadTask != null && downloadTask.running) {
                        return;
                    }
                    // A finished download whose file still exists is installed again instead of
                    // being downloaded again.
                    if ((downloadTask != null) && (downloadTask.status == DownloadTask.STATUS_SUCCESSFUL) && FileUtils.exists(downloadTask.filePath)) {
                        if (FileUtils.exists(downloadTask.filePath)) {
                            PackageUtils.installApk(downloadTask.context, downloadTask.filePath);
                        }
                        return;
                    }

                    // Wrapped so tracking and auto-install happen. The returned task is kept for
                    // the two checks above.
                    downloadCallback = new DownloadCallbackProxy(downloadCallback);
                    downloadTask = DownloadManager.getInstance().startDownload(context, adInfo, downloadCallback);
                    return;
                } else {
                    // 唤起应用商店下载安装
                    boolean deviceReady = false;
                    String packageName = adInfo.getPackageName();
                    // 注册MarketInstallReceiver，监听广播下载
                    if (downloadCallback != null && marketReceiver == null) {
                        // Registered only when the caller gave a callback and none is registered.
                        // It forwards to the caller's callback directly, not through the proxy, so
                        // store downloads get no download tracking from this class.
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.xiaomi.market.DOWNLOAD_INSTALL_RESULT");
                        marketReceiver = new MarketInstallReceiver(packageName);
                        marketReceiver.setCallback(downloadCallback);
                        context.registerReceiver(marketReceiver, filter);
                    }

                    // The store intent is used only for the two store prefixes, and only when the
                    // store app's version code meets the threshold. Any failure leaves deviceReady
                    // false, so control falls through to the landing page.
                    if (!TextUtils.isEmpty(downloadUrl)
                            && (downloadUrl.startsWith("market")
                            || downloadUrl.startsWith("mimarket"))
                            && (PackageUtils.getVersionCode(context, "com.xiaomi.market") >= 1914670)) {
                        try {
                            // Pinned to the store package so no other app can handle the URL.
                            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from an
                            // application context.
                            Intent it = new Intent();
                            it.setData(Uri.parse(downloadUrl));
                            it.setPackage("com.xiaomi.market");
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            it.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            context.getApplicationContext().startActivity(it);
                            deviceReady = true;
                        } catch (Exception e) {
                            Logger.error(TAG, "startDownloadByMiMarket", e);
                        }
                    }
                    if (deviceReady) {
                        return;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(adInfo.getDeepLink())) {
            // 检测唤起并记录唤起事件
            if (handleDeepLink(adInfo)) {
                // On failure a non-app ad falls through to the landing page.
                eventReporter.trackEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo, null);
                return;
            }
        }

        // 打开落地页
        openLandingPage(adInfo, forceWebPage);
    }

    /**
     * 使用adInfo的url或packageName进行唤起
     */
    public final boolean handleOpenClick(String url, String packageName) {

        // Returns true only when an IntentLauncher launch reports success. An empty URL with no
        // installed package gives false without any attempt.
        Logger.debug(TAG, "handleOpenClick url: ", url);

        IntentLauncher intentLauncher = new IntentLauncher();

        boolean launched = false;

        Intent deepLinkIntent = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                // parseUri also accepts intent: URIs. The component, selector and URI-grant flags
                // from the parsed URI are cleared, so the link can target only by action and data
                // and carries no grants.
                deepLinkIntent = Intent.parseUri(url, 0);
                deepLinkIntent.setComponent(null);
                deepLinkIntent.setSelector(null);
                deepLinkIntent.setFlags(deepLinkIntent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } catch (URISyntaxException e) {
                Logger.error("IntentLauncher", "open catch URISyntaxException", e);
                deepLinkIntent = null;
            }
        }

        // The package is applied only when it is installed. Without a parsed URL the package's
        // launch intent is used, and that intent may be null, which leaves nothing to launch. With
        // a URL, the parsed intent is limited to that package.
        if (!TextUtils.isEmpty(packageName) && PackageUtils.isAppInstalled(context, packageName)) {
            if (deepLinkIntent == null) {
                deepLinkIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                deepLinkIntent.setPackage(packageName);
            }
        }

        if (deepLinkIntent != null) {
            deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context != null) {
                if (TextUtils.isEmpty(deepLinkIntent.getPackage())) {
                    // 未指定包名时，优先选择应用商店，其次选择host匹配的应用，再次选择浏览器
                    Intent resolvedIntent = new Intent(deepLinkIntent);
                    // Resolution runs only for an intent with a scheme. A scheme-less copy is
                    // launched as it is.
                    if (resolvedIntent.getScheme() != null) {
                        PackageManager packageManager = context.getPackageManager();
                        List<ResolveInfo> list = packageManager.queryIntentActivities(resolvedIntent, PackageManager.GET_RESOLVED_FILTER);
                        ResolveInfo target = null;
                        if (list != null) {
                            // One match is used directly. With several, the list is sorted by
                            // display name, then the store app wins. Otherwise the first activity
                            // whose filter host equals the URI host is chosen, then the stock
                            // browser, then the first entry by name.
                            if (list.size() == 1) {
                                target = list.get(0);
                            } else if (list.size() > 1) {
                                Collections.sort(list, new ResolveInfo.DisplayNameComparator(packageManager));
                                ResolveInfo marketInfo = null;
                                ResolveInfo browserInfo = null;
                                for (ResolveInfo info : list) {
                                    // The browser is remembered but never chosen by the host
                                    // match.
                                    if (TextUtils.equals(info.activityInfo.packageName, "com.android.browser")) {
                                        browserInfo = info;
                                        continue;
                                    }
                                    if (TextUtils.equals(info.activityInfo.packageName, "com.xiaomi.market")) {
                                        marketInfo = info;
                                    }
                                }
                                if (marketInfo != null) {
                                    target = marketInfo;
                                } else {
                                    for (ResolveInfo info : list) {
                                        Uri data = resolvedIntent.getData();
                                        boolean hostMatched = false;
                                        // hasDataAuthority is checked first, but only an exact
                                        // host match in one of the filter's authorities selects
                                        // the activity.
                                        if (data != null && info.filter.hasDataAuthority(data)) {
                                            Iterator<IntentFilter.AuthorityEntry> iterator = info.filter.authoritiesIterator();
                                            while (iterator != null && iterator.hasNext()) {
                                                if (TextUtils.equals(iterator.next().getHost(), data.getHost())) {
                                                    hostMatched = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (hostMatched) {
                                            target = info;
                                            break;
                                        }
                                    }
                                    if (target == null) {
                                        if (browserInfo == null) {
                                            target = list.get(0);
                                        } else {
                                            target = browserInfo;
                                        }
                                    }
                                }
                            }
                        }
                        if (target != null) {
                            resolvedIntent.setPackage(target.activityInfo.packageName);
                        }
                    }
                    // The resolved copy is tried only when the intent had no package. The original
                    // intent is launched next when that fails or was skipped.
                    launched = intentLauncher.launch(resolvedIntent, context);
                }
                if (!launched) {
                    launched = intentLauncher.launch(deepLinkIntent, context);
                }
            } else {
                Logger.error("IntentLauncher", "context or intent can not be null");
            }
        }
        return launched;
    }

    /**
     * 执行ClickHandler中handleClick方法
     */
    public static void dispatchClick(ClickHandler handler, AdData adData, DownloadCallback downloadCallback) {
        // The raw handler type lets any AdData reach handleClick unchecked.
        handler.handleClick(adData, downloadCallback);
    }

    /**
     * Runs handleClick on AsyncExecutor's executor and returns before the click is handled. State
     * updates and receiver registrations therefore happen off the caller's thread.
     */
    public void handleClickAsync(@Nullable final T adInfo, final DownloadCallback downloadCallback) {

        AsyncExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchClick(ClickHandler.this, adInfo, downloadCallback);
            }
        });
    }

    /**
     * Launch attempts run in order: the matcher with the ad's launch matcher, package and deep
     * link, then handleOpenClick with the deep link and package. Any Throwable is logged and
     * counts as failure.
     */
    public final boolean handleDeepLink(AdData adData) {
        try {
            String url = adData.getDeepLink();
            String packageName = adData.getPackageName();
            String matcher = adData.getLaunchMatcher();

            boolean launched = deepLinkMatcher.tryLaunch(matcher, packageName, url);
            if (!launched) {
                launched = this.handleOpenClick(adData.getDeepLink(), adData.getPackageName());
            }
            return launched;
        } catch (Throwable e) {
            Logger.error(TAG, "handleDeepLink e:", e);
        }

        return false;
    }

    public final void deleteDownloadedApk() {
        // On the IO executor, this deletes the APK in the download directory whose name is the MD5
        // of the ad's download URL. adInfo is read when the task runs.
        TaskExecutors.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.delete(CacheDirs.getDownloadDir(ClickHandler.this.context)
                        + "/" + DeviceUtils.md5(ClickHandler.this.adInfo.getDownloadUrl()) + ".apk");
            }
        });
    }
}
