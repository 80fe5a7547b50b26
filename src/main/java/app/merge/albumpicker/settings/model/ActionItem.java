/*
 * A settings row with a title, shown through ActionViewHolder, that can be clicked.
 */
package app.merge.albumpicker.settings.model;

public class ActionItem extends BaseSettingsItem {
    public String title;

    public ActionItem()
    {
        super();
    }
}
