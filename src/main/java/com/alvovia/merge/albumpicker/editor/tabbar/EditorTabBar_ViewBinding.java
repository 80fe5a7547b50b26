/*
 * Fills EditorTabBar's two tab buttons from ids btnMerge and btnTools and sends their clicks to
 * btnMergeClicked and btnToolsClicked. The local view variable is reused: each button is looked
 * up, cast into its field and given its listener before the next lookup replaces it. The
 * debouncing listeners drop rapid repeat taps, so one tap runs one tab switch and one set of
 * animations.
 */
package com.alvovia.merge.albumpicker.editor.tabbar;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class EditorTabBar_ViewBinding implements Unbinder {
    @UiThread
    public EditorTabBar_ViewBinding(EditorTabBar target, View source) {
        View view = Utils.findRequiredView(source, R.id.btnMerge, "field 'btnMerge' and method 'btnMergeClicked'");
        target.btnMerge = Utils.castView(view, R.id.btnMerge, "field 'btnMerge'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnMergeClicked();
            }
        });
        // Reassigning view is safe at this point because the first listener already holds target,
        // not view.
        view = Utils.findRequiredView(source, R.id.btnTools, "field 'btnTools' and method 'btnToolsClicked'");
        target.btnTools = Utils.castView(view, R.id.btnTools, "field 'btnTools'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnToolsClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
