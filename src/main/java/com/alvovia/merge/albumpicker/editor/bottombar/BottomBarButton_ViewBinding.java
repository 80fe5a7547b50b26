package com.alvovia.merge.albumpicker.editor.bottombar;

import a.b.c;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvovia.merge.R;

public class BottomBarButton_ViewBinding implements Unbinder {
    @UiThread
    public BottomBarButton_ViewBinding(BottomBarButton target, View source) {

        // Both children must exist in editor_bottom_bar_button, because initView uses them without
        // null checks.
        target.imageButton = c.b(source, R.id.imageButton, "field 'imageButton'", ImageButton.class);

        target.textTitle = c.b(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    }
}
