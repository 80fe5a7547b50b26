package com.alvovia.merge.albumpicker.editor.bottombar;

import a.b.b_2;
import a.b.c;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvovia.merge.R;

public class ToolsBottomBar_ViewBinding implements Unbinder {
    @UiThread
    public ToolsBottomBar_ViewBinding(ToolsBottomBar target, View source) {
        View view;

        // The listener is set on the BottomBarButton, which also passes it to its icon and title.
        view = c.a(source, R.id.btnBorder, "field 'btnBorder' and method 'btnBorderClicked'");

        target.btnBorder = c.a(view, R.id.btnBorder, "field 'btnBorder'", BottomBarButton.class);

        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.btnBorderClicked();
            }
        });

    }
}
