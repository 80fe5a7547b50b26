/*
 * A settings row with no content, which the adapter gives view type 3.
 */
package app.merge.albumpicker.settings.model;

public class PlaceholderItem extends BaseSettingsItem {

    public PlaceholderItem()
    {
        super();
    }
}
