/*
 * Umeng-backed provider. init stores the context and starts the Umeng SDK with a channel taken
 * from the config extras, or "default" when none is given. trackEvent and the lifecycle hooks
 * forward to MobclickAgent.
 */
package app.analytics.provider;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * AnalyticsProvider 提供友盟分析服务的扩展
 *
 */
public class UmengProvider extends AnalyticsProvider
{

    /**
     * @param context 基础上下文
     * @param apiKey 您的友盟分析密钥
     * @param config 使用额外功能呢的 Analytics 提供者配置
     */
    @Override
    public void init(Context context, String apiKey, ProviderConfig config)
    {
        this.context = context;
        // Example: a null config, null extras, or extras without a "channel" entry all leave the
        // channel as "default".
        String channel = "default";
        if (config != null && config.extras != null) {
            String cfgChannel = config.extras.get("channel");
            channel = cfgChannel != null ? cfgChannel : "default";
        }
        UMConfigure.init(context, apiKey, channel, 1, "");
    }

    @Override
    public void onPause(Context context)
    {
        super.onPause(context);
        MobclickAgent.onPause(context);
    }

    @Override
    public void trackEvent(String eventName, String action, String label)
    {
        // context is set only by init, so events sent before init are logged and dropped.
        if(context == null) {
            Log.e("Analytics Helper", "发送Umeng统计  context 不能为 null");
            return;
        }
        // A non-null action goes along as the event's extra value, and label is never forwarded to
        // Umeng.
        if(action != null) {
            MobclickAgent.onEvent(context, eventName, action);
        } else {
            MobclickAgent.onEvent(context, eventName);
        }
    }

    @Override
    public void onResume(Context context)
    {
        super.onResume(context);
        MobclickAgent.onResume(context);
    }
}
