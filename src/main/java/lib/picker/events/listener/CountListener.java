/*
 * Three callbacks: a loaded count, then cancel and confirm.
 */
package lib.picker.events.listener;

public interface CountListener {
    void onCountLoaded(int count);

    void onCancel();

    void onConfirm();
}
