package app.merge.albumpicker.editor.hint;

/**
 * Told when the editor's back button is tapped.
 */
public interface HintTargetCallback {
    void onBackClick();
}
