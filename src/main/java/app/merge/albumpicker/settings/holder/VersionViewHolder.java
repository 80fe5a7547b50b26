/*
 * Row holder for the version item; the adapter writes versionText into the R.id.textTitle view
 * looked up here.
 */
package app.merge.albumpicker.settings.holder;

import android.view.View;
import android.widget.TextView;

import com.alvovia.merge.R;

public class VersionViewHolder extends SettingsViewHolder {
    public TextView titleView;
    public VersionViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.textTitle);
    }
}
