/*
 * Stacks a list of images vertically into one white ARGB_8888 bitmap on a background thread. Each
 * image is loaded through Glide, blocking on the future. The canvas is sized so every image is
 * drawn at the widest displayed width with its top and bottom crop fractions removed, then an
 * optional border is added and the whole result is shrunk by the stored scale setting. The images,
 * topCrops and bottomCrops lists are matched by index, so each crop list needs a Float entry for
 * every image. The bitmap, or an out-of-memory failure, reaches the listener on the main thread,
 * and doInBackground itself returns null.
 */
package app.merge.albumpicker.editor.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import app.model.PreviewItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MergeBitmapTask extends AsyncTask {
   public final Context context;
    public final MergeResultListener callback;
    /**
     * When true, a white border of 2% of the width surrounds each image and separates it from the
     * next.
     */
    public final boolean addBorder;

    /**
     * Fraction of each image's displayed height cut from its bottom, as Float, in the same order
     * as images.
     */
    public final ArrayList bottomCrops;

    /**
     * PreviewItem entries whose path is used both to load the pixels and to read the EXIF size.
     */
    public final ArrayList images;

    /**
     * Fraction of each image's displayed height cut from its top, as Float, in the same order as
     * images.
     */
    public final ArrayList topCrops;

    @Override
    public Object doInBackground(Object[] params) {

        // A failed load is logged and that image's place in loadedBitmaps stays null, so the
        // bitmaps keep the indexes of their images and crops; it is left out of the merge.
        List<Bitmap> loadedBitmaps = new ArrayList<>();
        for (PreviewItem item : (ArrayList<PreviewItem>) images) {
            try {
                // get() blocks this worker thread until Glide delivers the decoded bitmap.
                FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(item.path).submit();
                loadedBitmaps.add(target.get());
            } catch (Exception e) {
                Log.e("ex", String.valueOf(e));
                loadedBitmaps.add(null);
            }
        }

        double imageWidth = 0.0;

        // The output width is the widest displayed width (getRotatedHeight returns width), and
        // images that failed to load still count here.
        for (PreviewItem image : (ArrayList<PreviewItem>) images) {
            double rotatedWidth = ImageMergeUtils.getRotatedHeight(image.path);
            if (rotatedWidth > imageWidth) {
                imageWidth = rotatedWidth;
            }
        }

        int imageHeight = 0;

        for (int i = 0; i < loadedBitmaps.size(); i++)
        {
            PreviewItem image = (PreviewItem) images.get(i);
            Bitmap bitmap = loadedBitmaps.get(i);
            if (bitmap == null) {
                continue;
            }
            double topCrop = (float)topCrops.get(i);
            double bottomCrop = (float)bottomCrops.get(i);


            // Each loaded image is scaled to imageWidth with its aspect ratio kept, then loses its
            // crop fractions: a 500x1000 image at imageWidth 1000 scales to 2000 tall, and crops
            // of 0.1 and 0.2 leave 1400. The int cast drops the fraction at each step.
            double scaledHeight = imageWidth*ImageMergeUtils.getRotatedWidth(image.path) / ImageMergeUtils.getRotatedHeight(image.path);
            imageHeight = (int) (scaledHeight - topCrop * scaledHeight - scaledHeight * bottomCrop + imageHeight);
        }


        Log.e("expected width", imageWidth+"");
        Log.e("expected height", imageHeight+"");

        Log.e("prepare create bitmap", "prepare");


        // добавляем место для каймы
        double borderWidth = 0;
        if (addBorder)
        {
            // Border is 2% of the unscaled width on each side, so 1000 gives 20 and a width of
            // 1040. Height gets one border per loaded image plus two more, which is 80 with two
            // loaded images.
            borderWidth = imageWidth * 0.02;

            imageWidth += borderWidth * 2;
            imageHeight += (int) (borderWidth * (loadedBitmaps.size() - Collections.frequency(loadedBitmaps, null) + 2));
        }

        Log.e("border width", borderWidth+"");
        Log.e("image size", "w: "+imageWidth+" h:"+imageHeight);

        // scale from preferences, clamped to 1..10 tenths
        int scalePerc = ImageMergeUtils.getScale(context);
        if (scalePerc < 1)
        {
            scalePerc = 1;
        }
        if (scalePerc >= 10)
        {
            scalePerc = 10;
        }

        // A stored 5 gives 0.5 and halves both sides, 0 becomes 0.1 and 15 becomes 1.0, so the
        // output is never enlarged.
        float scaleCoeff = (float)scalePerc / 10.0f;

        // The border shrinks with the canvas, so it stays 2% of the width.
        borderWidth *= scaleCoeff;

        Log.e("scaled border", borderWidth + "");
        Log.e("generate image using scale", scaleCoeff+"");

        int bitmapWidth = (int) (imageWidth * scaleCoeff);
        int bitmapHeight = (int) (imageHeight * scaleCoeff);

        try {
            // At 1040x2680 and scale 0.5 this allocates 520x1340 pixels at four bytes each, about
            // 2.7 MB; an allocation too large for the heap lands in the OutOfMemoryError catch.
            android.graphics.Bitmap mergedImages = android.graphics.Bitmap.createBitmap(bitmapWidth, bitmapHeight, android.graphics.Bitmap.Config.ARGB_8888);
            int bytes = mergedImages.getByteCount();

            double kb = bytes / 1024.0;
            double mb = kb / 1024.0;
            Log.e("bitmap allocate", mb + " mb");


            android.graphics.Canvas finalCanvas = new android.graphics.Canvas(mergedImages);

            // The white fill shows through as the border and as any height left unused below the
            // last image.
            finalCanvas.drawColor(android.graphics.Color.WHITE);


            int currentHeight = 0;

            android.graphics.Paint p = new android.graphics.Paint();

            for (int i = 0; i < loadedBitmaps.size(); i++) {
                Bitmap currentBitmap = loadedBitmaps.get(i);
                if (currentBitmap == null) {
                    continue;
                }
                // Crop fractions are taken of the displayed height, so 0.1 of 2000 starts the cut
                // at row 200.
                float topOffsetCoeff = (Float) topCrops.get(i);
                float bottomOffsetCoeff = (Float) bottomCrops.get(i);

                PreviewItem currentImage = (PreviewItem) images.get(i);

                double rotatedCurrentImageWidth = ImageMergeUtils.getRotatedWidth(currentImage.path);
                double rotatedCurrentImageHeight = ImageMergeUtils.getRotatedHeight(currentImage.path);

                double topOffset = rotatedCurrentImageWidth * topOffsetCoeff;

                // The cut keeps the full bitmap width and only the rows between the top and bottom
                // crop fractions.
                android.graphics.Bitmap croppedBitmap = android.graphics.Bitmap.createBitmap(currentBitmap, 0, (int) (topOffset), currentBitmap.getWidth(), (int)(rotatedCurrentImageWidth - topOffset - rotatedCurrentImageWidth * bottomOffsetCoeff));

                // scaled height, at the width drawn between the side borders
                double currentScaledHeight = croppedBitmap.getHeight() * (bitmapWidth - 2 * (int) borderWidth) / (double) croppedBitmap.getWidth();

                finalCanvas.drawBitmap(croppedBitmap, null,
                        new android.graphics.Rect(((int) borderWidth),
                                (currentHeight + (int) borderWidth),
                                (bitmapWidth - (int) borderWidth),
                                ((int)(currentHeight + borderWidth + currentScaledHeight))), null);

                // currentHeight is an int, so the compound assignment truncates; the next image
                // then starts one border below this one's bottom edge.
                currentHeight += currentScaledHeight + borderWidth;

                Log.e("top tt", currentHeight+"");

            }
            p.setColor(android.graphics.Color.WHITE);

            // Paints a white strip one border high directly below the last image.
            finalCanvas.drawRect(new android.graphics.Rect(0, currentHeight, (int) imageWidth, currentHeight+(int)borderWidth), p);


            final android.graphics.Bitmap result = mergedImages;


            // Posting to the main looper makes onSuccess run on the UI thread.
            android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // With no callback the merged bitmap is simply dropped.
                    if (callback != null)
                    {
                        callback.onSuccess(result);
                    }
                        }});

        }
        catch (OutOfMemoryError ex){
            // onFailure is posted only for an OutOfMemoryError thrown while allocating or drawing.
            Log.e("OOM catched", "catched");
            android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    if (callback != null)
                    {
                        callback.onFailure();
                    }
                }});

            return null;
        }
        return null;
    }

    /**
     * The lists are stored as given and read on the worker thread, so they must not change while
     * the task runs.
     */
    public MergeBitmapTask(ArrayList images, Context context, ArrayList topCrops, ArrayList bottomCrops, boolean addBorder, MergeResultListener callback) {

        this.images = images;
        this.context = context;
        this.topCrops = topCrops;
        this.bottomCrops = bottomCrops;
        this.addBorder = addBorder;
        this.callback = callback;
    }
}
