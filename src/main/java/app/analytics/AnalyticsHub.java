/*
 * Fans analytics events out to a list of providers. Callers register Flurry or Umeng providers,
 * and each provider is initialized at the moment it is added. trackEvent then forwards every event
 * to each registered provider in registration order. A lazily created shared instance holds the
 * list that TrackedActivity reads on pause and resume, so providers meant for lifecycle callbacks
 * must be added to that instance.
 */
package app.analytics;

import android.content.Context;

import app.analytics.provider.AnalyticsProvider;
import app.analytics.provider.FlurryProvider;
import app.analytics.provider.ProviderConfig;
import app.analytics.provider.UmengProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分析数据埋点，实现将事件跟踪到多个提供者
 *
 */
public class AnalyticsHub {

    /**
     * Registration order is kept and duplicates are not checked, so adding the same kind of
     * provider twice makes each event be sent twice.
     */
    public List<AnalyticsProvider> providers;
    /**
     * Public, so it can be read or replaced directly without going through getInstance.
     */
    public static AnalyticsHub instance;

    /**
     * A hub built here is separate from the shared one, and providers added to it are not seen by
     * TrackedActivity.
     */
    public AnalyticsHub() {
        providers = new ArrayList<>();
    }

    /**
     * 添加 Flurry 分析提供者
     *
     * @param apiKey Flurry API Key
     */
    public void addFlurryProvider(Context context, String apiKey) {
        AnalyticsProvider analyticsProvider = new FlurryProvider();
        // No config is passed because FlurryProvider's init does not read one.
        analyticsProvider.init(context, apiKey, null);
        providers.add(analyticsProvider);
    }

    /**
     * 添加 Umeng（友盟）分析提供者
     *
     * @param apiKey 友盟分析密钥
     * @param channel 渠道名称（市场名称，发布者等）
     */
    public void addUmengProvider(Context context, String apiKey, String channel) {
        AnalyticsProvider analyticsProvider = new UmengProvider();
        // With a null channel no config is passed, and UmengProvider then falls back to its
        // "default" channel.
        if (channel == null) {
            analyticsProvider.init(context, apiKey, null);
        } else {
            // The channel travels under the "channel" key, which is the key UmengProvider.init
            // reads.
            Map<String, String> extras = new HashMap<>();
            extras.put("channel", channel);
            ProviderConfig config = new ProviderConfig();
            config.extras = extras;
            analyticsProvider.init(context, apiKey, config);
        }
        providers.add(analyticsProvider);
    }

    public static AnalyticsHub getInstance() {
        // The hub is created on the first call, and every later call returns that same hub and its
        // provider list.
        if(instance == null) {
            instance = new AnalyticsHub();
        }
        return instance;
    }

    /**
     *  跟踪事件
     *
     * @param eventName 事件名称（如果核对了参数，则用来事件名来分组，例如统计）
     * @param action 行动 - 如果跟踪进入数据统计，进行细分，可以为null
     * @param label 标签 - 如果需要，则用于分析，可以为null
     */
    public void trackEvent(String eventName, String action, String label)
    {
        // With no providers registered this loop does nothing, so the event is dropped without any
        // log.
        for(AnalyticsProvider analyticsProvider : providers) {
            analyticsProvider.trackEvent(eventName, action, label);
        }
    }
}
