/*
 * Builds the album list from one media-store query of bucket names, sorted newest first. A
 * LinkedHashMap keeps the first appearance of each name, so buckets end up ordered by their newest
 * photo, after the all-photos entry that always leads. For example, rows Camera, Screenshots,
 * Camera, Download give All, Camera, Screenshots, Download. titleOf maps three exact bucket names
 * to app strings and passes every other name through.
 */
package app.modules.picker.repository;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.modules.picker.model.AlbumItem;
import app.resource.StringRes;

import lib.picker.core.data.ItemLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the album list from the media store: all photos first, then one album per bucket in the
 * order of its newest photo. The camera, screenshots and pictures buckets get the app's titles.
 */
public class AlbumRepository {
    /**
     * An eagerly built shared instance; the class keeps no state between calls.
     */
    public static final AlbumRepository instance = new AlbumRepository();

    public List<AlbumItem> loadAlbums(Context context) {
        // Always present, even when the query returns no rows or a null cursor.
        AlbumItem all = new AlbumItem(context.getString(StringRes.album_all), "", true);
        Map<String, AlbumItem> buckets = new LinkedHashMap<>();
        // Using ItemLoader.ORDER here keeps the album order consistent with the order in which the
        // picker lists photos.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, ItemLoader.ORDER);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    // Later rows of a bucket already seen are skipped, so the first, newest row
                    // fixes that bucket's place.
                    if (!buckets.containsKey(name)) {
                        buckets.put(name, new AlbumItem(titleOf(context, name), name, false));
                    }
                }
            } finally {
                // Closed in finally, so an exception while reading does not leave the cursor open.
                cursor.close();
            }
        }
        List<AlbumItem> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(buckets.values());
        return albums;
    }

    public static String titleOf(Context context, String bucketName) {
        // Matching is exact and case-sensitive; any other name, including null, is returned
        // unchanged.
        if ("Camera".equals(bucketName)) {
            return context.getString(StringRes.album_camera);
        } else if ("Screenshots".equals(bucketName)) {
            return context.getString(StringRes.album_screenshots);
        } else if ("Pictures".equals(bucketName)) {
            return context.getString(StringRes.album_pictures);
        }
        return bucketName;
    }
}
