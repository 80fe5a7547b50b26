/*
 * A state holder for one drag between two editor rows. Only getDeltaY computes anything; the other
 * fields are public and are set elsewhere.
 */
package app.core.merge.albumpicker.editor.hint;

import android.view.MotionEvent;

import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorItemView;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorView;

/**
 * State of one crop drag in the editor: the row above the seam (topItem), the row below it
 * (bottomItem), and where the drag started.
 */
public class DragController {
    public final String tag = "DragController";
    public final ImageMergeEditorView editorView;
    public ImageMergeEditorItemView topItem;
    public ImageMergeEditorItemView bottomItem;
    public float topGap;
    public float startY;
    public float topImageY;
    public float bottomY;
    public boolean movingUp;
    public boolean movingDown;

    public DragController(ImageMergeEditorView editorView) {
        this.editorView = editorView;
    }

    /** How far the touch has moved since the drag started. */
    public float getDeltaY(MotionEvent event) {
        // Positive when the finger has moved down, since screen y grows downward: with startY at
        // 100, a current y of 130 gives 30 and a current y of 70 gives -30.
        return event.getY() - startY;
    }
}
