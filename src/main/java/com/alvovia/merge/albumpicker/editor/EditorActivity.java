/*
 * Hosts the image merge editor: it reads the chosen photos from the starting intent, hands them to
 * the editor view, and connects the two bottom bars and three option panels to itself. The bars
 * call back into the show methods, and each of those closes every panel before opening its own, so
 * opening one panel this way closes the others. onCreate also resets two static flags in
 * ImageMergeUtils that the bottom bar reads and toggles later. The nested callback classes each
 * hold the activity so the editor view and panels can reach it.
 */
package com.alvovia.merge.albumpicker.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.analytics.AnalyticsHub;
import app.analytics.TrackedActivity;
import app.ui.overlay.OverlayAction;
import app.ui.overlay.OverlayCallback;
import app.ui.overlay.OverlayMarker;
import app.merge.albumpicker.editor.hint.HintTargetCallback;
import app.merge.albumpicker.editor.bitmap.ImageMergeUtils;
import app.device.util.DeviceUtils;

import butterknife.ButterKnife;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.bottombar.EditorBottomBar;
import com.alvovia.merge.albumpicker.editor.bottombar.ToolsBottomBar;
import com.alvovia.merge.albumpicker.editor.bottombar.optionview.BorderOptionView;
import com.alvovia.merge.albumpicker.editor.bottombar.optionview.ScaleOptionView;
import com.alvovia.merge.albumpicker.editor.bottombar.optionview.SubtitleOptionView;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorView;

import java.util.ArrayList;

public class EditorActivity extends TrackedActivity {

    public EditorBottomBar bottomBar;

    public ToolsBottomBar toolBar;

    public RelativeLayout container;

    public ImageMergeEditorView previewView;

    public ScaleOptionView scaleOptionView;

    public SubtitleOptionView subtitleOptionView;

    public BorderOptionView borderOptionView;

    public void showBorderOptions() {
        // Closing all panels first means that switching from another tool leaves only the border
        // panel showing; the event is recorded only when the panel exists.
        hideAllOptions();
        if (borderOptionView != null) {
            AnalyticsHub.getInstance().trackEvent("editor_ui", "边框工具", null);
            borderOptionView.show();
        }
    }

    public void showScaleOptions() {
        Log.e("clickeddd", "222");
        // Same order as the border case: close all panels, then record the event and show this
        // panel only if it is bound.
        hideAllOptions();
        if (scaleOptionView != null) {
            Log.e("clickeddd", "333");
            AnalyticsHub.getInstance().trackEvent("editor_ui", "缩放质量", null);
            scaleOptionView.show();
        }
    }

    public void showSubtitleOptions() {
        hideAllOptions();
        if (subtitleOptionView != null) {
            AnalyticsHub.getInstance().trackEvent("editor_ui", "字幕工具", null);
            subtitleOptionView.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // The layout must be set before binding, since the binder looks up the bars and panels by
        // id in the content view and throws when one is absent.
        ButterKnife.bind(this);

        // These static flags outlive the activity; resetting them here starts every editor session
        // with caption mode off and the ruler flag on, and EditorBottomBar.btnRulerClicked flips
        // the ruler flag later.
        ImageMergeUtils.captionMode = false;
        ImageMergeUtils.scaleEnabled = true;

        Intent intent = getIntent();
        // The starting intent must carry a Bundle under "photo" that holds a parcelable list under
        // "photoList"; without the bundle, the next line throws a NullPointerException.
        Bundle bundle = intent.getBundleExtra("photo");
        ArrayList photoInfoList = bundle.getParcelableArrayList("photoList");

        // The preview view is not among the bound fields, so it is looked up here directly.
        previewView = findViewById(R.id.imagePreviewView);
        previewView.setPhotoInfoList(photoInfoList);
        previewView.setCallback(new EditorViewCallback(this));

        previewView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before building, so item views are built only once,
                // on the first layout pass, when the preview already has its measured size.
                previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                previewView.buildItemViews();
            }
        });

        previewView.setEditorActivity(this);
        // The bottom bar needs the preview reference so a ruler toggle can redraw it, and both
        // bars need the activity to open panels.
        bottomBar.setPreviewView(previewView);
        bottomBar.setEditorActivity(this);
        toolBar.setEditorActivity(this);
        initOptionCallbacks();
    }

    public void hideAllOptions() {
        // Each hide is null-checked, so this works with any subset of panels present.
        if (scaleOptionView != null) scaleOptionView.hide();
        if (subtitleOptionView != null) subtitleOptionView.hide();
        if (borderOptionView != null) borderOptionView.hide();
    }

    public void initOptionCallbacks() {
        // Each panel gets the callback type that leads it back to this activity.
        scaleOptionView.setCallback(new ScaleCallback(this));
        subtitleOptionView.setCallback(new CaptionCallback(this));
        borderOptionView.setCallback(new BorderCallback(this));
    }

    /** The editor view's back button: records the event and closes the editor. */
    public static class EditorViewCallback implements HintTargetCallback {
        public final EditorActivity activity;

        public EditorViewCallback(EditorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBackClick() {
            // The event is logged before finish closes the editor and returns to the previous
            // screen.
            DeviceUtils.logMessage("merge_preview_ui", "返回");
            activity.finish();
        }
    }

    public static class BorderCallback implements OverlayMarker {
        public final EditorActivity activity;

        public BorderCallback(EditorActivity activity) {
            this.activity = activity;
        }
    }

    public static class ScaleCallback implements OverlayAction {
        public final EditorActivity activity;

        public ScaleCallback(EditorActivity activity) {
            this.activity = activity;
        }
    }

    public static class CaptionCallback implements OverlayCallback {
        public final EditorActivity activity;
        /**
         * The same activity is kept a second time as a plain Context for the caption panel.
         */
        public final Context context;

        public CaptionCallback(EditorActivity activity) {
            this.activity = activity;
            this.context = activity;
        }
    }


}
