/*
 * Fills ScaleOptionView's seek bar from id seekBar and its label from id textTitle. Both are
 * required and checked by type. No listener is set here; ScaleOptionView.initView attaches the
 * seek bar listener after binding.
 */
package com.alvovia.merge.albumpicker.editor.bottombar.optionview;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class ScaleOptionView_ViewBinding implements Unbinder {
    @UiThread
    public ScaleOptionView_ViewBinding(ScaleOptionView target, View source) {
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
