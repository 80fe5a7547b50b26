/*
 * Activity base class that forwards onPause and onResume to every provider of the shared
 * AnalyticsHub, passing itself as the context.
 */
package app.analytics;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.provider.AnalyticsProvider;

import java.util.List;

/**
 * 在 onPause / onResume 时通知所有分析提供者
 */
public class TrackedActivity extends AppCompatActivity {

    @Override
    public void onPause()
    {
        super.onPause();
        // Only the shared hub's list is read, and an empty list makes this callback do nothing
        // beyond super.
        List<AnalyticsProvider> providers = AnalyticsHub.getInstance().providers;
        for (AnalyticsProvider analyticsProvider : providers)
        {
            analyticsProvider.onPause(this);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        List<AnalyticsProvider> providers = AnalyticsHub.getInstance().providers;
        for (AnalyticsProvider analyticsProvider : providers)
        {
            analyticsProvider.onResume(this);
        }

    }
}
