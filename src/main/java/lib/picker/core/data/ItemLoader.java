/*
 * Queries the media store's external images for their id and file path, sorted newest first,
 * either for all photos or for one bucket. Every query goes through query. It returns an empty
 * list rather than null when the provider gives no cursor, and it always closes the cursor.
 */
package lib.picker.core.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.model.PreviewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's photos from the media store, newest first; the picker and the preview share
 * this order.
 */
public class ItemLoader {
    public static final ItemLoader instance = new ItemLoader();
    /**
     * Sorted by date added, descending, then by id, descending, as a tie-break, so photos added in
     * the same second still keep a fixed order.
     */
    public static final String ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC";

    public List<PreviewItem> loadAllItems(Context context) {
        return query(context, null, null);
    }

    /** The photos of one bucket, named as the media store names it. */
    public List<PreviewItem> loadBucketItems(String bucketName, Context context) {
        // The bucket name is passed as a selection argument rather than joined into the string, so
        // quotes in the name cannot break the query.
        return query(context, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName});
    }

    public List<PreviewItem> query(Context context, String selection, String[] args) {
        List<PreviewItem> items = new ArrayList<>();
        // The projection order fixes the column indexes read below: index 0 is the id and index 1
        // is the file path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, selection, args, ORDER);
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                // Items are added in cursor order, which is ORDER.
                items.add(new PreviewItem(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
