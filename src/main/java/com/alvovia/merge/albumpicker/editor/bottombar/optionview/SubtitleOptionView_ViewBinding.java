/*
 * Fills SubtitleOptionView's switch button from id btnSwitch and sends its clicks to
 * btnSwitchClicked. A single required lookup serves both the field cast and the listener. The
 * debouncing listener drops rapid repeat clicks, so one quick double tap does not toggle caption
 * mode twice.
 */
package com.alvovia.merge.albumpicker.editor.bottombar.optionview;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class SubtitleOptionView_ViewBinding implements Unbinder {
    @UiThread
    public SubtitleOptionView_ViewBinding(SubtitleOptionView target, View source) {
        View view = Utils.findRequiredView(source, R.id.btnSwitch, "field 'buttonSwitch' and method 'btnSwitchClicked'");
        target.buttonSwitch = Utils.castView(view, R.id.btnSwitch, "field 'buttonSwitch'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnSwitchClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
