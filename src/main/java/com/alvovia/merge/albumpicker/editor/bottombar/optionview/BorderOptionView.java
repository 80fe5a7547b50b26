/*
 * A slide-up overlay that offers two border choices: no border and horizontal border. initView
 * inflates the content layout, binds both buttons and marks no border as selected. Each button's
 * click clears both highlights, highlights itself and hides the overlay, then tells the editor
 * preview to stop or start editing. The preview is reached by casting the callback to
 * EditorActivity.BorderCallback, so setCallback must be given that type before any click, or the
 * cast throws. With no callback set, a click only moves the highlight and hides the overlay.
 */
package com.alvovia.merge.albumpicker.editor.bottombar.optionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.overlay.OverlayMarker;
import app.ui.overlay.SlideOverlayView;

import butterknife.ButterKnife;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.EditorActivity;

public class BorderOptionView extends SlideOverlayView {

    // region field view

    public BorderOptionViewButton btnHorizontalBorder;

    public BorderOptionViewButton btnNoBorder;

    // endregion

    // region callback

    public OverlayMarker callback;

    // endregion

    // region initial

    public BorderOptionView(Context context) {
        super(context);
    }

    public BorderOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setContentLayout(R.layout.editor_bottom_option_view_border);

        // Binding has to follow setContentLayout, because the buttons live in the inflated
        // content. The select call just below needs btnNoBorder to be already bound.
        ButterKnife.bind(this, this);
        btnNoBorder.select();

        // buttons action
        btnNoBorder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both buttons first leaves exactly one highlighted, whichever was
                // selected before.
                clearSelection();
                btnNoBorder.select();
                hide();

                if (callback != null)
                    ((EditorActivity.BorderCallback) callback).activity.previewView.cancelEditing();
            }
        });
        btnHorizontalBorder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                btnHorizontalBorder.select();

                hide();

                // Unlike the no-border case, this one starts editing on the preview, so choosing
                // horizontal opens the border editor.
                if (callback != null)
                    ((EditorActivity.BorderCallback) callback).activity.previewView.startEditing();
            }
        });
    }

    // endregion

    // region action

    public void clearSelection() {
        // Removes the highlight from both buttons. Every caller here selects one button right
        // afterwards.
        btnNoBorder.deselect();
        btnHorizontalBorder.deselect();
    }

    /**
     * Stored as OverlayMarker but cast to EditorActivity.BorderCallback inside both click
     * handlers.
     */
    public void setCallback(OverlayMarker callback) {
        this.callback = callback;
    }

    // endregion
}
