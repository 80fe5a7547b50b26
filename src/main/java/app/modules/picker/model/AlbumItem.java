/*
 * Album row model. AlbumRepository builds the catch-all entry with allPhotos true and an empty
 * bucketName, and bucket entries with allPhotos false.
 */
package app.modules.picker.model;

/**
 * One row of the album list: the all-photos album, or a media-store bucket by its name.
 */
public class AlbumItem {
    public String title;
    public String bucketName;
    public boolean allPhotos;

    public AlbumItem(String title, String bucketName, boolean allPhotos) {
        this.title = title;
        this.bucketName = bucketName;
        this.allPhotos = allPhotos;
    }
}
