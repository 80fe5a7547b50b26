/*
 * Binds ToolsBottomBar's border button and routes its debounced clicks to btnBorderClicked; the id
 * is required, so a layout without it throws at bind time.
 */
package com.alvovia.merge.albumpicker.editor.bottombar;


import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class ToolsBottomBar_ViewBinding implements Unbinder {
    @UiThread
    public ToolsBottomBar_ViewBinding(ToolsBottomBar target, View source) {
        View view;

        view = Utils.findRequiredView(source, R.id.btnBorder, "field 'btnBorder' and method 'btnBorderClicked'");

        // Setting the listener on the cast BottomBarButton also covers its image and title.
        target.btnBorder = Utils.castView(view, R.id.btnBorder, "field 'btnBorder'", BottomBarButton.class);

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnBorderClicked();
            }
        });

    }

    @Override
    public void unbind() {
    }
}
