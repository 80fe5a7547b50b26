/*
 * Fills EditorActivity's bar and panel fields from its content view when ButterKnife.bind runs in
 * onCreate. Each lookup is required: a missing id, or a view of another type, throws with the
 * field name in the message, so the layout must contain all six views. The preview view is not
 * bound here; onCreate finds it itself.
 */
package com.alvovia.merge.albumpicker.editor;


import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.bottombar.EditorBottomBar;
import com.alvovia.merge.albumpicker.editor.bottombar.ToolsBottomBar;
import com.alvovia.merge.albumpicker.editor.bottombar.optionview.BorderOptionView;
import com.alvovia.merge.albumpicker.editor.bottombar.optionview.ScaleOptionView;
import com.alvovia.merge.albumpicker.editor.bottombar.optionview.SubtitleOptionView;

public class EditorActivity_ViewBinding implements Unbinder {
    @UiThread
    public EditorActivity_ViewBinding(EditorActivity target, View source) {

        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.editBottomBar, "field 'bottomBar'", EditorBottomBar.class);

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBottomBar, "field 'toolBar'", ToolsBottomBar.class);

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);

        // initOptionCallbacks and the show methods use the three panels bound from here on;
        // because binding throws when a view is absent, they are non-null after it.
        target.scaleOptionView = Utils.findRequiredViewAsType(source, R.id.scaleOptionView, "field 'scaleOptionView'", ScaleOptionView.class);

        target.subtitleOptionView = Utils.findRequiredViewAsType(source, R.id.subtitleOptionView, "field 'subtitleOptionView'", SubtitleOptionView.class);

        target.borderOptionView = Utils.findRequiredViewAsType(source, R.id.borderOptionView, "field 'borderOptionView'", BorderOptionView.class);
    }

    @Override
    public void unbind() {
    }
}
