/*
 * Fills BorderOptionViewButton's icon and title fields from the views with ids iconView and
 * titleView inside the given source. Both lookups are required and checked by type, so a missing
 * id or a view of the wrong class fails at bind time rather than later at first use.
 */
package com.alvovia.merge.albumpicker.editor.bottombar.optionview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class BorderOptionViewButton_ViewBinding implements Unbinder {
    @UiThread
    public BorderOptionViewButton_ViewBinding(BorderOptionViewButton target, View source) {
        target.imageButton = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'imageButton'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
