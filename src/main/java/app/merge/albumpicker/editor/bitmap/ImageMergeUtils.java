/*
 * Reads the merge scale setting and an image's size as shown after EXIF rotation, decoding only
 * the file's bounds so no pixels are loaded. getRotatedWidth and getRotatedHeight each decode the
 * header and read the orientation again on every call. captionMode is a process-wide switch that
 * the arrow hint reads to choose its drawables.
 */
package app.merge.albumpicker.editor.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class ImageMergeUtils {
    public static boolean scaleEnabled = true;
    public static boolean captionMode = false;

    /**
     * Returns the "scale" value from the private "image_editor" preferences, or 10 when it was
     * never stored; the merge task clamps it to 1..10 itself.
     */
    public static int getScale(Context context)
    {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("image_editor", Context.MODE_PRIVATE);
        Log.e("result", ""+sharedPreferences.getInt("scale", 10));
        return sharedPreferences.getInt("scale", 10);
    }

    /**
     * Returns the height the image has once displayed: outHeight as stored, or outWidth when EXIF
     * says a quarter turn, so a 4000x3000 file tagged ROTATE_90 gives 4000.
     */
    public static int getRotatedWidth(String p_url)
    {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(p_url, ops);

        if (isRotated(p_url))
        {
            Log.e("rotated", "true");
            return ops.outWidth;
        }
        else
        {
            Log.e("rotated", "false");
            return ops.outHeight;
        }
    }


    /**
     * Mirror of getRotatedWidth that returns the displayed width, so the same 4000x3000 ROTATE_90
     * file gives 3000.
     */
    public static int getRotatedHeight(String p_url)
    {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(p_url, ops);

        if (isRotated(p_url))
            return ops.outHeight;
        else
            return ops.outWidth;
    }

    /**
     * True only for ROTATE_90 and ROTATE_270; any other orientation, a missing tag (read as
     * NORMAL) or an IOException gives false.
     */
    public static boolean isRotated(String p_url){
        try {
            ExifInterface exif = new ExifInterface(p_url);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);


            return
                    orientation== ExifInterface.ORIENTATION_ROTATE_90 ||
                            orientation == ExifInterface.ORIENTATION_ROTATE_270;

        } catch (IOException E) {
        }

        return false;
    }
}
