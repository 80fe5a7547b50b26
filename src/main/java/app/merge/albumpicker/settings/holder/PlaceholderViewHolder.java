/*
 * Holder for the empty placeholder row; onBindViewHolder sets only its click listener.
 */
package app.merge.albumpicker.settings.holder;

import android.view.View;

public class PlaceholderViewHolder extends SettingsViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
