package app.analytics.provider;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * AnalyticsProvider 的扩展，提供 Flurry analytics
 */
public class FlurryProvider extends AnalyticsProvider
{
    /**
     * @param context 基础上下文
     * @param apiKey  您的 API Key
     * @param config 使用额外功能的 Analytics 服务提供者配置
     */
    @Override
    public void init(Context context, String apiKey, @Nullable ProviderConfig config)
    {
        this.context = context;
        // Logging on, every other option left at the library's defaults.
        new FlurryAgent.Builder().withLogEnabled(true).build(context, apiKey);
    }

    @Override
    public void trackEvent(String eventName, String action, String label)
    {
        if (eventName == null) {
            Log.e("Analytics Helper", "事件名称不能为空.");
        }
        else {
            // A null action or label is left out, so an empty map is sent when both are null. A
            // null eventName is logged and the event is dropped.
            Map<String, String> map = new HashMap<>();
            if (action != null) {
                map.put("action", action);
            }
            if (label != null) {
                map.put("label", label);
            }
            FlurryAgent.logEvent(eventName, map);
        }
    }
}
