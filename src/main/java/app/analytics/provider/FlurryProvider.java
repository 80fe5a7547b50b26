package app.analytics.provider;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import b.d.a.a_2;
import b.d.b.b2;
import b.d.b.c2;
import b.d.b.e3;
import b.d.b.u1;
import b.d.b.z1;

import java.util.HashMap;
import java.util.List;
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
        // Only field a is changed from the defaults of a new a_2.c. Every other option below is
        // read back unchanged.
        a_2.c options = new a_2.c();
        options.a = true;
        // When a_2.b() is false nothing below runs: apiKey is never stored or passed on, and only
        // context has been set.
        if (a_2.b()) {
            boolean logEnabled = options.a;
            int logLevel = options.b;
            long continueSessionMillis = options.c;
            boolean captureUncaughtExceptions = options.d;
            boolean protonEnabled = options.e;
            boolean includeBackgroundSessions = options.f;
            List<b.d.a.c> modules = options.g;
            if (a_2.b()) {
                u1.a().a("com.flurry.android.sdk.FlurrySessionEvent", a_2.a);
            }
            if (a_2.b()) {
                // Receives the negation of options.a, so with a forced to true this is set to
                // false.
                z1.a = !logEnabled;
            }
            if (a_2.b()) {
                z1.b = logLevel;
            }
            if (a_2.b()) {
                // 会话恢复时间不得小于 5 秒
                if (continueSessionMillis < 5000L) {
                    z1.a(6, "b.d.a.a", "Invalid time set for session resumption: " + continueSessionMillis);
                } else {
                    e3.a().a("ContinueSessionMillis", Long.valueOf(continueSessionMillis));
                }
            }
            if (a_2.b()) {
                e3.a().a("CaptureUncaughtExceptions", Boolean.valueOf(captureUncaughtExceptions));
            }
            boolean isYahooApp = false;
            // getIdentifier returns 0 when the app defines no such bool resource, and the flag
            // then stays false.
            int identifier = context.getResources().getIdentifier("FLURRY_IS_YAHOO_APP", "bool", context.getPackageName());
            if (identifier != 0) {
                isYahooApp = context.getResources().getBoolean(identifier);
                z1.a(4, "b.d.a.a", "Found FLURRY_IS_YAHOO_APP resource id. Value: " + isYahooApp);
            }
            if (isYahooApp) {
                e3.a().a("ProtonEnabled", Boolean.valueOf(protonEnabled));
                if (!protonEnabled) {
                    e3.a().a("analyticsEnabled", Boolean.TRUE);
                }
            } else if (protonEnabled) {
                z1.a(5, "b.d.a.a",
                        "Flurry Pulse is not available anymore and the API will be removed in an upcoming release");
            }
            if (a_2.b()) {
                e3.a().a("IncludeBackgroundSessionsInMetrics", Boolean.valueOf(includeBackgroundSessions));
            }
            for (b.d.a.c module : modules) {
                // Each module must be a c2. Otherwise the cast throws ClassCastException and the
                // key below is never set.
                b2.a((c2) module);
            }
            // Stored before the next call, which reads the key back from this field.
            a_2.b_4 = apiKey;
            a_2.a(context, a_2.b_4);
        }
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
            a_2.a(eventName, map);
        }
    }
}
