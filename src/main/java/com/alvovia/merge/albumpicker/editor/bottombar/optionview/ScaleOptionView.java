/*
 * A slide-up overlay with a seek bar for the merge scale, limited to 0 through 10. initView binds
 * the seek bar and its label, restores the scale from ImageMergeUtils.getScale and shows it. When
 * the user drags, each new value is written at once to the image_editor shared preferences under
 * "scale". If a callback is set, the bottom bar's scale title is also updated through
 * EditorActivity.ScaleCallback. Any change, whether from the user or from code, refreshes the
 * label.
 */
package com.alvovia.merge.albumpicker.editor.bottombar.optionview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import app.merge.albumpicker.editor.bitmap.ImageMergeUtils;
import app.ui.overlay.OverlayAction;
import app.ui.overlay.SlideOverlayView;

import butterknife.ButterKnife;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.EditorActivity;

public class ScaleOptionView extends SlideOverlayView {
    public SeekBar seekBar;

    public OverlayAction callback;

    public TextView textView;

    public ScaleOptionView(Context context) {
        super(context);
    }

    public ScaleOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();

        Log.e("setup optionview", "setup");
        setContentLayout(R.layout.editor_bottom_option_view_scale);
        ButterKnife.bind(this, this);

        // The listener is attached before setProgress, so restoring a nonzero value already
        // updates the label. fromUser is false at that point, so nothing is written back to
        // preferences.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    SharedPreferences prefs = getContext().getSharedPreferences("image_editor", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("scale", progress);
                    // commit writes synchronously, so the value is stored before the bottom bar
                    // title changes.
                    editor.commit();

                    if (callback != null) {
                        EditorActivity activity = ((EditorActivity.ScaleCallback) callback).activity;
                        // For example, a drag to 7 formats 7 into the scale string resource and
                        // sets the result as the bottom bar's title.
                        activity.bottomBar.setScaleTitle(String.format(activity.getString(R.string.editor_option_menu_scale), progress));
                    }
                }

                // Runs for every change, so the label follows both drags and setProgress calls.
                String msg = String.format(getContext().getString(R.string.editor_option_menu_scale_title), progress);
                textView.setText(msg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The range is set before restoring, so setProgress clamps a stored value above 10 down to
        // 10.
        seekBar.setMax(10);
        Log.e("context", getContext() == null ? "null" : "not null");
        Log.e("seekbar", ""+ImageMergeUtils.getScale(getContext()));
        seekBar.setProgress(ImageMergeUtils.getScale(getContext()));
        // A stored 0 equals the starting progress, so no change is reported: the label is set here.
        textView.setText(String.format(getContext().getString(R.string.editor_option_menu_scale_title), seekBar.getProgress()));
    }

    /**
     * Stored as OverlayAction but cast to EditorActivity.ScaleCallback whenever the user drags.
     */
    public void setCallback(OverlayAction callback) {
        this.callback = callback;
    }
}
