package app.merge.albumpicker.editor.bitmap;

import android.graphics.Bitmap;

/**
 * Told on the main thread how a merge ended: the merged bitmap, or out of memory.
 */
public interface MergeResultListener  {
    void onSuccess(Bitmap bitmap);

    void onFailure();
}
