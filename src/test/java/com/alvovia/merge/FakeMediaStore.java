/*
 * Stands in for the media provider with an in-memory SQLite table. install registers it under the
 * media authority, and onCreate builds the table. addPhoto writes a real JPEG and inserts its row
 * through insert, and query passes selection and sort straight to SQLite. Every call on one
 * instance shares the db field. delete and update change nothing and report zero rows.
 */
package com.alvovia.merge;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** The device's media store in tests: an in-memory images table behind the "media" authority. */
public class FakeMediaStore extends ContentProvider {
    public SQLiteDatabase db;

    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each install starts with an empty table.
        db = SQLiteDatabase.create(null);
        // _id declared INTEGER PRIMARY KEY is filled by SQLite on insert, so photos added in order
        // get ids 1, 2 and so on.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, bucket_id INTEGER,"
                + " date_added INTEGER, datetaken INTEGER, title TEXT, description TEXT)");
        return true;
    }

    /** Writes a JPEG of the given size and adds it to the bucket; returns its path. */
    public String addPhoto(File dir, String bucket, long dateAdded, int width, int height) throws Exception {
        // The file name joins bucket and date: bucket "a" with dateAdded 1 gives a1.jpg. Repeating
        // both overwrites the file but still adds a second row.
        File file = new File(dir, bucket + dateAdded + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // OR-ing in 0xFF000000 forces full alpha. The remaining colour bits depend only on
        // dateAdded.
        bitmap.eraseColor(0xFF000000 | (int) (dateAdded * 2654435761L));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        // Only path, bucket name and date are set; bucket_id, datetaken, title and description
        // stay null in the row.
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored: every query reads the one images table with the caller's projection,
        // selection and sort order.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 if the insert fails, and that number is appended
        // to the caller's uri.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
