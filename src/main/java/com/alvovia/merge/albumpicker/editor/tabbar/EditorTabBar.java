/*
 * A two-tab bar that switches the editor between merge and tools modes. initView inflates the bar
 * to fill this view and binds both buttons, whose clicks arrive through the binding's listeners.
 * Each click swaps which tab shows the selected background. It then reaches the activity by
 * casting the callback to ImageMergeEditorView.TabBarListener, and that editor view's callback to
 * EditorActivity.EditorViewCallback. Merge cancels editing, locks touch and slides the tool bar
 * out to the right as the bottom bar returns. Tools lays out items, unlocks touch and slides the
 * tool bar in as the bottom bar leaves to the left.
 */
package com.alvovia.merge.albumpicker.editor.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.merge.albumpicker.editor.hint.HintTargetCallback;
import app.merge.albumpicker.editor.listeners.ImageLoadListener;

import butterknife.ButterKnife;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.EditorActivity;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorView;

public class EditorTabBar extends RelativeLayout {

    // region field view

    public Button btnMerge;

    public Button btnTools;

    // endregion

    // region callback

    public ImageLoadListener callback;

    // endregion

    // region init

    public EditorTabBar(Context context) {
        super(context);
        initView();
    }

    public EditorTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * This method is final, so the constructor call cannot reach a subclass override before that
     * subclass is built.
     */
    public final void initView() {
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.editor_tab_bar, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
        ButterKnife.bind(this, this);
    }

    // endregion

    // region action

    public void btnMergeClicked() {
        // Backgrounds change even when no callback is set, so the tab state always reflects the
        // tap.
        btnMerge.setBackgroundResource(R.drawable.editor_tab_bg_left_sel);
        btnTools.setBackgroundResource(R.drawable.editor_tab_bg_right);

        if (callback != null) {
            // Both casts assume those exact callback types; any other listener type throws
            // ClassCastException here.
            HintTargetCallback editorCallback = ((ImageMergeEditorView.TabBarListener) callback).editorView.callback;
            if (editorCallback != null) {
                EditorActivity.EditorViewCallback editorActivityCallback = (EditorActivity.EditorViewCallback) editorCallback;

                editorActivityCallback.activity.previewView.cancelEditing();
                editorActivityCallback.activity.previewView.lockTouch();

                // The tool bar moves right by the bottom bar's width. For a bottom bar 1080 px
                // wide, the tool bar ends at translationX 1080 and the bottom bar returns to 0,
                // both over 200 ms. The tool bar keeps its visibility.
                editorActivityCallback.activity.toolBar
                        .animate().setDuration(200).translationX(editorActivityCallback.activity.bottomBar.getWidth());
                editorActivityCallback.activity.bottomBar
                        .animate().setDuration(200).translationX(0);
            }
        }

    }

    public void btnToolsClicked() {
        btnMerge.setBackgroundResource(R.drawable.editor_tab_bg_left);
        btnTools.setBackgroundResource(R.drawable.editor_tab_bg_right_sel);

        if (callback != null) {
            HintTargetCallback editorCallback = ((ImageMergeEditorView.TabBarListener) callback).editorView.callback;
            if (editorCallback != null) {
                EditorActivity.EditorViewCallback editorActivityCallback = (EditorActivity.EditorViewCallback) editorCallback;

                editorActivityCallback.activity.previewView.layoutItems();
                editorActivityCallback.activity.previewView.unlockTouch();

                // Making the tool bar visible and placing it one bottom-bar width to the right
                // before animating means it always slides in from the same start, even on its
                // first show.
                editorActivityCallback.activity.toolBar.setVisibility(VISIBLE);
                editorActivityCallback.activity.toolBar.setTranslationX(editorActivityCallback.activity.bottomBar.getWidth());

                editorActivityCallback.activity.toolBar
                        .animate().setDuration(200).translationX(0);
                // The negative width sends the bottom bar off to the left. With width 1080 it ends
                // at -1080 while the tool bar reaches 0.
                editorActivityCallback.activity.bottomBar
                        .animate().setDuration(200).translationX(-editorActivityCallback.activity.bottomBar.getWidth());
            }
        }
    }

    /**
     * Stored as ImageLoadListener but cast to ImageMergeEditorView.TabBarListener on each tab
     * click.
     */
    public void setCallback(ImageLoadListener callback) {
        this.callback = callback;
    }

    // endregion
}
