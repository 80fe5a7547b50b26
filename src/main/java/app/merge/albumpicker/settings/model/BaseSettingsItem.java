/*
 * Base of every settings row; the adapter puts clickListener on the row view when binding.
 */
package app.merge.albumpicker.settings.model;

import android.view.View;

public class BaseSettingsItem {
    public View.OnClickListener clickListener;

    public BaseSettingsItem()
    {
    }
}
