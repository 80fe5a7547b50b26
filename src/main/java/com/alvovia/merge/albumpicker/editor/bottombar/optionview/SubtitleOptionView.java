/*
 * A slide-up overlay with one button that toggles caption mode, kept in the static flag
 * ImageMergeUtils.captionMode. A press reaches btnSwitchClicked through the binding's listener.
 * That method flips the flag and sets the button text to the action the next press would take. If
 * a callback is set, it also shows a toast for the new state, hides the activity's subtitle
 * overlay and makes the preview refresh caption visibility and redraw. The callback must be an
 * EditorActivity.CaptionCallback, or the cast throws.
 */
package com.alvovia.merge.albumpicker.editor.bottombar.optionview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Toast;

import app.merge.albumpicker.editor.bitmap.ImageMergeUtils;
import app.ui.overlay.OverlayCallback;
import app.ui.overlay.SlideOverlayView;

import butterknife.ButterKnife;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.EditorActivity;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorView;

public class SubtitleOptionView extends SlideOverlayView {

    // region field view

    public Button buttonSwitch;

    public OverlayCallback callback;

    // endregion

    // region initial

    public SubtitleOptionView(Context context) {
        super(context);
    }

    public SubtitleOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setContentLayout(R.layout.editor_bottom_option_view_caption);

        ButterKnife.bind(this, this);
    }

    // endregion

    // region action

    public void btnSwitchClicked() {
        // captionMode is static, so the new value is seen by every reader of ImageMergeUtils,
        // including the preview redraw below.
        if (ImageMergeUtils.captionMode) {
            ImageMergeUtils.captionMode = false;
            buttonSwitch.setText(R.string.editor_option_menu_caption_open);
        } else {
            ImageMergeUtils.captionMode = true;
            buttonSwitch.setText(R.string.editor_option_menu_caption_cancel);
        }

        if (callback != null) {
            EditorActivity.CaptionCallback captionCallback = (EditorActivity.CaptionCallback) callback;
            // The toast text is chosen after the flip, so it reports the state just entered.
            Toast.makeText(captionCallback.context,
                    ImageMergeUtils.captionMode
                            ? R.string.editor_option_menu_caption_toast_opened
                            : R.string.editor_option_menu_caption_toast_canceled,
                    Toast.LENGTH_LONG).show();
            captionCallback.activity.subtitleOptionView.hide();

            ImageMergeEditorView previewView = captionCallback.activity.previewView;
            // When previewView is null, the flag, button text, toast and hide still take effect,
            // but nothing is redrawn.
            if (previewView != null) {
                // Visibility is refreshed before redrawItems so that the redraw draws with the new
                // caption state.
                previewView.updateCaptionVisibility();
                captionCallback.activity.previewView.redrawItems();
            }
        }
    }

    /**
     * Stored as OverlayCallback but cast to EditorActivity.CaptionCallback on each press.
     */
    public void setCallback(OverlayCallback callback) {
        this.callback = callback;
    }

    // endregion
}
