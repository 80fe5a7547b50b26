/*
 * An interface with no methods, so implementing it requires nothing.
 */
package app.merge.albumpicker.editor.listeners;

public interface ImageLoadListener {
}
