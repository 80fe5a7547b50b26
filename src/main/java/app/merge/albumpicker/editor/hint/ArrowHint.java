/*
 * Shows a pair of bouncing arrows over the merge editor's scrolling content to point at a vertical
 * position. The constructor creates both 28dp arrows hidden and adds them to the scroll content
 * view. showAt makes them visible at a y position, picks caption or blue drawables from
 * ImageMergeUtils.captionMode and starts their animations. showBelowItem and showOnImage only work
 * out that y from an editor item view.
 */
package app.merge.albumpicker.editor.hint;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.merge.albumpicker.editor.bitmap.ImageMergeUtils;
import app.device.util.DeviceUtils;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorItemView;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorView;

public class ArrowHint  {
    public ImageMergeEditorView editorView;
    public ImageView upArrow;
    public ImageView downArrow;

    /**
     * yOnWindow must not be null, because it is unboxed in the position arithmetic.
     */
    public void showAt(Integer yOnWindow) {
        downArrow.setVisibility(View.VISIBLE);
        upArrow.setVisibility(View.VISIBLE);

        if (ImageMergeUtils.captionMode)
        {
            upArrow.setImageResource(R.drawable.arrow_up_caption);
            downArrow.setImageResource(R.drawable.arrow_down_caption);
        }
        else {
            upArrow.setImageResource(R.drawable.arrow_up_blue);
            downArrow.setImageResource(R.drawable.arrow_down_blue);
        }

        Log.e("arrdown width", downArrow.getWidth() + "");

        // Centers the arrows horizontally: half the content width minus 14dp, which is half the
        // arrows' 28dp size.
        float imageLocationOnScreen = editorView.scrollContentView.getWidth()/2 - DeviceUtils.dpToPx(14, editorView.getContext());
        downArrow.setX(imageLocationOnScreen);
        // The down arrow sits 260px above the target and the up arrow 80px below it; these offsets
        // are raw pixels, not dp.
        downArrow.setY(yOnWindow - 260);

        upArrow.setX(imageLocationOnScreen);
        upArrow.setY(yOnWindow + 80);

        // Each arrow moves 40px over 600ms and back, repeating forever: the down arrow moves
        // downward and the up arrow upward.
        TranslateAnimation transAnimDown =
                new TranslateAnimation(0,0,0,40);
        transAnimDown.setDuration(600);
        transAnimDown.setRepeatCount(Animation.INFINITE);
        transAnimDown.setRepeatMode(Animation.REVERSE);
        downArrow.startAnimation(transAnimDown);

        TranslateAnimation transAnimUp =
                new TranslateAnimation(0,0,0,-40);
        transAnimUp.setDuration(600);
        transAnimUp.setRepeatCount(Animation.INFINITE);
        transAnimUp.setRepeatMode(Animation.REVERSE);
        upArrow.startAnimation(transAnimUp);
    }

    public void showBelowItem(ImageMergeEditorItemView item) {
        showAt((int) (item.getY() + item.getHeight()));
    }

    public void showOnImage(ImageMergeEditorItemView item) {
        // The target is 15dp below the top of the item's image view, in the coordinates of the
        // item's parent.
        int imagePos = (int)item.getY() + (int)item.imageView.getY();
        showAt(imagePos + DeviceUtils.dpToPx(15, editorView.getContext()));
    }

    /**
     * showAt needs the arrows built here, so it requires a non-null editor view; with no scroll
     * content view the arrows are created but never attached to a layout.
     */
    public ArrowHint(@NonNull ImageMergeEditorView editorView) {
        this.editorView = editorView;
        if (editorView != null)
        {
            upArrow = new ImageView(editorView.getContext());
            downArrow = new ImageView(editorView.getContext());
            downArrow.setVisibility(View.GONE);
            upArrow.setVisibility(View.GONE);
            upArrow.setImageResource(R.drawable.arrow_up_blue);
            downArrow.setImageResource(R.drawable.arrow_down_blue);

            RelativeLayout.LayoutParams arrLp = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(28, editorView.getContext()), DeviceUtils.dpToPx(28, editorView.getContext()));
            if (editorView.scrollContentView != null)
            {
                editorView.scrollContentView.addView(upArrow, arrLp);
                editorView.scrollContentView.addView(downArrow, arrLp);
            }
        }
    }
}
