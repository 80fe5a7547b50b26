package app.merge.albumpicker.editor.bitmap;

/**
 * Declares no methods. MergeBitmapTask casts it to ImageMergeEditorView.MergeRunner.MergeCallback.
 */
public interface MergeResultListener  {
}
