/*
 * Fills BottomBarButton's image and title fields from its inflated layout when initView binds;
 * both lookups are required and throw if a view is absent, so initView can use the fields without
 * null checks.
 */
package com.alvovia.merge.albumpicker.editor.bottombar;


import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class BottomBarButton_ViewBinding implements Unbinder {
    @UiThread
    public BottomBarButton_ViewBinding(BottomBarButton target, View source) {

        target.imageButton = Utils.findRequiredViewAsType(source, R.id.imageButton, "field 'imageButton'", ImageButton.class);

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
