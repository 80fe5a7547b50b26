/*
 * Contract for a panel that opens and closes together with the album list.
 */
package app.modules.main.panel;

/**
 * A panel that opens and closes with the album list.
 */
public interface AlbumPanel {
    void open();

    void close();
}
