package app.analytics.provider;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * AnalyticsProvider 抽象类的定义
 */
public abstract class AnalyticsProvider
{
    /**
     * Null until init runs.
     */
    public Context context;

    /**
     * 在 onPause 方法上调用
     *
     * @param context 基础上下文
     */
    public void onPause(Context context)
    {

    }

    /**
     *  初始化分析提供者
     *
     * @param context 基础上下文
     * @param token 您的 API Key
     * @param config Analytics 提供者配置（此类在 provider 目录上定义）
     */
    public void init(Context context, String token, @Nullable ProviderConfig config)
    {
        // Subclasses that override init must set context themselves, since
        // UmengProvider.trackEvent drops events while it is null.
        this.context = context;
    }

    /**
     * 定义如何追踪事件，每个提供商必须覆盖此方法
     *
     * @param eventName 事件名称（如果核对了参数，则用来事件名来分组，例如统计）
     * @param action 行动 - 如果跟踪进入数据统计，进行细分，可以为null
     * @param label 标签 - 如果需要，则用于分析，可以为null
     */
    public abstract void trackEvent(String eventName, String action, String label);

    /**
     * onResume 方法上调用
     *
     * @param context 基础上下文
     */
    public void onResume(Context context)
    {

    }
}
