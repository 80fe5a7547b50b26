/*
 * Receives the album the user picks from the album list.
 */
package app.modules.picker.album;

import app.modules.picker.model.AlbumItem;

public interface AlbumSelectionListener {
    void onAlbumSelected(AlbumItem albumItem);
}
