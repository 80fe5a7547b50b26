/*
 * A settings row whose versionText holds the label plus the app's version name.
 */
package app.merge.albumpicker.settings.model;

public class VersionItem extends BaseSettingsItem {
    public String versionText;


    public VersionItem()
    {
        super();
    }
}
