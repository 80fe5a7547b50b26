package app.merge.albumpicker.editor.hint;

/**
 * Declares no methods, so it sets no contract for implementers.
 */
public interface HintTargetCallback {
}
