/*
 * A bottom bar for the editor with scale, subtitle and ruler buttons. Scale and subtitle taps go
 * to the owning EditorActivity, which opens the matching panel; a ruler tap flips the static
 * ImageMergeUtils.scaleEnabled flag shared with the editor and redraws the preview.
 * EditorActivity.onCreate supplies the activity and preview references through setters after
 * inflation, and each use of them is null-guarded.
 */
package com.alvovia.merge.albumpicker.editor.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.analytics.AnalyticsHub;
import app.merge.albumpicker.editor.bitmap.ImageMergeUtils;

import butterknife.ButterKnife;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.EditorActivity;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorView;

public class EditorBottomBar extends RelativeLayout {

    public BottomBarButton btnScale;

    public BottomBarButton btnSubtitle;

    public BottomBarButton btnToggleRuler;

    public EditorActivity editorActivity;
    public ImageMergeEditorView previewView;

    public EditorBottomBar(Context context) {
        super(context);
        initView();
    }

    public EditorBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setEditorActivity(EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    public void setPreviewView(ImageMergeEditorView previewView) {
        this.previewView = previewView;
    }

    public void setScaleTitle(String title) {
        if (btnScale != null) {
            btnScale.setTitle(title);
        }
    }

    public void btnScaleClicked() {
        Log.e("clickeddd", "111");
        if (editorActivity != null) {
            editorActivity.showScaleOptions();
        }
    }

    public void btnSubtitleClicked() {
        if (editorActivity != null) {
            editorActivity.showSubtitleOptions();
        }
    }


    public void btnRulerClicked() {
        // Worked flip: with the flag true, a tap sets the ruler_show icon and label and clears the
        // flag; the next tap sets the ruler_hide pair and sets the flag again, recording one
        // analytics event each way.
        if (ImageMergeUtils.scaleEnabled) {
            btnToggleRuler.setImage(R.drawable.ic_ruler_show);
            btnToggleRuler.setTitle(R.string.editor_option_menu_show_ruler);
            ImageMergeUtils.scaleEnabled = false;
            AnalyticsHub.getInstance().trackEvent("editor_ui", "隐藏标尺", null);
        } else {
            btnToggleRuler.setImage(R.drawable.ic_ruler_hide);
            btnToggleRuler.setTitle(R.string.editor_option_menu_hide_ruler);
            ImageMergeUtils.scaleEnabled = true;
            AnalyticsHub.getInstance().trackEvent("editor_ui", "显示标尺", null);
        }
        // The redraw is what makes the new flag visible; without a preview reference, only the
        // flag and the button change.
        if (previewView != null) {
            previewView.redrawItems();
        }
    }

    public final void initView() {
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.editor_bottom_bar, null);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, this);
        // The scale label comes from a format string filled with the current value from
        // ImageMergeUtils.getScale.
        btnScale.setTitle(
                String.format(
                        getContext().getString(R.string.editor_option_menu_scale),
                        ImageMergeUtils.getScale(getContext())));
        AnalyticsHub.getInstance().trackEvent("editor_ui", "进入", null);
    }
}
