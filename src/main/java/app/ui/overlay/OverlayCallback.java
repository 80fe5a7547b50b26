/*
 * Empty interface; it declares no methods for implementers.
 */
package app.ui.overlay;

public interface OverlayCallback {
}
