/*
 * Each constant's name is stored as the event field of an AdCache report, so renaming a constant
 * changes the reported text.
 */
package ad.sdk.core.common.base.util.event;

/**
 * The events the ad code reports: shown, clicked, closed, and each step of opening or installing
 * the advertised app.
 */
public enum AdEvent {
    VIEW,
    CLICK,
    CLOSE,
    APP_H5_LAUNCH_START,
    APP_LAUNCH_START_PACKAGENAME,
    APP_LAUNCH_SUCCESS_PACKAGENAME,
    APP_LAUNCH_FAIL_PACKAGENAME,
    APP_LAUNCH_SUCCESS_DEEPLINK,
    APP_LAUNCH_FAIL_DEEPLINK,
    APP_START_DOWNLOAD,
    APP_DOWNLOAD_SUCCESS,
    APP_DOWNLOAD_FAIL,
    APP_INSTALL_START,
    APP_INSTALL_SUCCESS
}
