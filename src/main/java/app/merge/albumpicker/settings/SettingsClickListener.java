/*
 * Forwards a tap on the feedback row to the adapter's listener, read at click time so one set
 * after the adapter was built is used; a null listener ignores the tap.
 */
package app.merge.albumpicker.settings;

import android.view.View;

import com.alvovia.merge.albumpicker.settings.SettingsListView;

public class SettingsClickListener implements View.OnClickListener {

    public final SettingsAdapter adapter;

    public SettingsClickListener(SettingsAdapter adapter)
    {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        SettingsItem listener = this.adapter.listener;
        if (listener != null)
        {
            ((SettingsListView.FeedbackListener) listener).onFeedbackClick();
        }
    }
}
