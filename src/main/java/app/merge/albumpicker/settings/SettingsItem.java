/*
 * An empty type used for the adapter's listener field, which is cast on click.
 */
package app.merge.albumpicker.settings;

public interface SettingsItem {
}
