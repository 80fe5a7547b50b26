/*
 * ButterKnife binding that assigns BottomSelectionBar's button and label from the inflated view.
 * It keeps no state of its own, so unbind has nothing to release.
 */
package com.alvovia.imagepickers.preview.bottombar;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import app.resource.ViewIdRes;

import butterknife.Unbinder;

public class BottomSelectionBar_ViewBinding implements Unbinder {
    @UiThread
    public BottomSelectionBar_ViewBinding(BottomSelectionBar target, View view) {
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch shows up at bind time.
        target.buttonSelect = Utils.findRequiredViewAsType(view, ViewIdRes.btnSelect, "field 'buttonSelect'", ImageButton.class);
        target.textViewSelect = Utils.findRequiredViewAsType(view, ViewIdRes.textSelect, "field 'textViewSelect'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
