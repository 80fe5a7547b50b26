/*
 * ButterKnife binding for BottomTabItem that assigns its two annotated fields from the given view.
 */
package com.alvovia.merge.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class BottomTabItem_ViewBinding implements Unbinder {
  @UiThread
  public BottomTabItem_ViewBinding(BottomTabItem bottomTabItem, View view) {
    // findRequiredViewAsType fails when the id is absent or of another type, and the field name
    // string is used in that error.
    bottomTabItem.imageView = Utils.findRequiredViewAsType(view, R.id.imageView,"field 'imageView'", ImageView.class);
    bottomTabItem.textView = Utils.findRequiredViewAsType(view, R.id.textView,"field 'textView'", TextView.class);
  }

    /**
     * Does nothing, so the bound fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
