/*
 * Fills BorderOptionView's two option buttons from the views with ids btnNoBorder and
 * btnHorizontalBorder. Each must exist and be a BorderOptionViewButton. No click handling is set
 * here, because BorderOptionView.initView attaches its own listeners after binding.
 */
package com.alvovia.merge.albumpicker.editor.bottombar.optionview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class BorderOptionView_ViewBinding implements Unbinder {
    @UiThread
    public BorderOptionView_ViewBinding(BorderOptionView target, View source) {
        target.btnNoBorder = Utils.findRequiredViewAsType(source, R.id.btnNoBorder, "field 'btnNoBorder'", BorderOptionViewButton.class);
        target.btnHorizontalBorder = Utils.findRequiredViewAsType(source, R.id.btnHorizontalBorder, "field 'btnHorizontalBorder'", BorderOptionViewButton.class);
    }

    @Override
    public void unbind() {
    }
}
