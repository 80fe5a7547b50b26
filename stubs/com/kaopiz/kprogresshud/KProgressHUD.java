package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for KProgressHUD (not served): a small progress dialog built on Android's own widgets,
 * a spinner with a label.
 */
public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    public final Dialog dialog;
    public final TextView labelView;
    public Style style;

    public KProgressHUD(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        labelView = new TextView(context);
        layout.addView(labelView);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
    }

    /**
     * Only the style is recorded here and the ProgressBar spinner built in the constructor stays,
     * whereas KProgressHUD swaps in the indicator view for the chosen style.
     */
    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        labelView.setText(label);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
