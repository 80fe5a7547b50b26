/*
 * Builds one row of the merge editor: it inflates the preview layout, shows an image file, and
 * manages a top and a bottom edit button, each with a separator line. Clicking a button starts a
 * crop on the editor reached through the callback. It records the first row's Y, marks the editor
 * enabled, sets its current item and drag-controller targets, stops scrolling, hides the edit
 * buttons on every row and shows the editor's done button. `updateButtons` decides the buttons'
 * visibility, icons and colors from this row's flags and from `ImageMergeUtils.scaleEnabled` and
 * `captionMode`. Callers that change those flags must call it again, or use `hideEditButtons` or
 * `showEditButtons`.
 */
package com.alvovia.merge.albumpicker.editor.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.PreviewItem;
import app.merge.albumpicker.editor.hint.HintCallback;

import butterknife.ButterKnife;

import app.merge.albumpicker.editor.bitmap.ImageMergeUtils;
import app.device.util.DeviceUtils;

import com.alvovia.merge.R;
import com.bumptech.glide.Glide;
import com.alvovia.merge.albumpicker.editor.views.ImageMergeEditorView.ImageMergeEditorCallback;

import java.io.File;

public class ImageMergeEditorItemView extends RelativeLayout {

    public ImageView imageView;

    public ImageButton bottomButton;
    public View bottomSeparator;

    public ImageButton topButton;
    public View topSeparator;
    public boolean selected;
    public PreviewItem item;
    public HintCallback callback;
    public boolean topButtonHidden;
    public boolean bottomButtonHidden;
    /**
     * The bottom-button handler reads the callback item's `nextItemView` as the drag controller's
     * bottom item. When that is null, the previous bottom item is kept.
     */
    public ImageMergeEditorItemView nextItemView;
    public ImageMergeEditorItemView previousItemView;
    public float moveUpY = 0;
    /**
     * Gates the top button in `updateButtons`. It starts false and only `showTopButton` sets it.
     */
    public boolean topButtonAllowed;

    /**
     * The flags are set before `initViews` because `initViews` ends by calling `updateButtons`,
     * which reads them.
     */
    public ImageMergeEditorItemView(Context context) {
        super(context);
        selected = false;
        topButtonHidden = false;
        bottomButtonHidden = false;
        topButtonAllowed = false;

        initViews();
    }

    public void initViews() {

        setBackgroundColor(Color.WHITE);

        setClipToPadding(false);

        // The layout is inflated with no root, so it carries no layout params. The explicit
        // `MATCH_PARENT` params make it fill this row.
        RelativeLayout content = (RelativeLayout) View.inflate(getContext(), R.layout.preview_item, null);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Fills `imageView`, the buttons and the separators from the inflated children. This must
        // come before the listeners below, which dereference the buttons.
        ButterKnife.bind(this, this);

        // Toggles selection. Selecting starts a crop of the seam below the callback's item.
        // Deselecting only hides the editor's done button; it leaves scrolling, drag targets and
        // this row's icon as they were until `updateButtons` runs again.
        bottomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected) {

                    selected = true;

                    // Both handlers cast `callback` to `ImageMergeEditorCallback`, so any other
                    // `HintCallback` throws `ClassCastException` on click. With no callback, only
                    // `selected` flips.
                    if (callback != null) {

                        ((ImageMergeEditorCallback) callback).editorView.firstItemY = ((ImageMergeEditorCallback) callback).editorView.itemViews.get(0).getY();

                        ((ImageMergeEditorCallback) callback).editorView.enabled = true;
                        ((ImageMergeEditorCallback) callback).editorView.currentItemView = ((ImageMergeEditorCallback) callback).item;

                        if (((ImageMergeEditorCallback) callback).editorView.arrowHint != null) {
                            ((ImageMergeEditorCallback) callback).editorView.arrowHint.showBelowItem(((ImageMergeEditorCallback) callback).item);
                        }

                        ((ImageMergeEditorCallback) callback).editorView.scrollView.disableScrolling();

                        // The seam is dragged between two rows: this item as the top one and its
                        // next neighbor as the bottom one.
                        if (((ImageMergeEditorCallback) callback).editorView.dragController != null) {
                            ((ImageMergeEditorCallback) callback).editorView.dragController.topItem = ((ImageMergeEditorCallback) callback).item;

                            if (((ImageMergeEditorCallback) callback).item.nextItemView != null) {
                                ((ImageMergeEditorCallback) callback).editorView.dragController.bottomItem = ((ImageMergeEditorCallback) callback).item.nextItemView;
                            }
                        }

                        // This loop also hides this row's buttons. Because `selected` is now true,
                        // `updateButtons` keeps the bottom button visible and switches it to the
                        // check icon.
                        for (ImageMergeEditorItemView item : ((ImageMergeEditorCallback) callback).editorView.itemViews) {
                            item.hideEditButtons();
                        }

                        // The done button ends the seam crop, as it ends the top-edge crop.
                        ((ImageMergeEditorCallback) callback).editorView.showTopButton();
                    }
                } else {

                    selected = false;

                    if (callback != null) {
                        ((ImageMergeEditorCallback) callback).editorView.hideTopButton();
                    }
                }
            }
        });

        // Starts a crop of the item's top edge. The item becomes the drag controller's bottom item
        // and `topItem` is cleared, so no row above is involved. `itemViews` must be non-empty,
        // because its first entry's Y is read.
        topButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    ((ImageMergeEditorCallback) callback).editorView.firstItemY = ((ImageMergeEditorCallback) callback).editorView.itemViews.get(0).getY();

                    ((ImageMergeEditorCallback) callback).editorView.enabled = true;
                    ((ImageMergeEditorCallback) callback).editorView.currentItemView = ((ImageMergeEditorCallback) callback).item;

                    if (((ImageMergeEditorCallback) callback).editorView.arrowHint != null) {
                        ((ImageMergeEditorCallback) callback).editorView.arrowHint.showOnImage(((ImageMergeEditorCallback) callback).item);
                    }

                    ((ImageMergeEditorCallback) callback).editorView.scrollView.disableScrolling();

                    if (((ImageMergeEditorCallback) callback).editorView.dragController != null) {
                        ((ImageMergeEditorCallback) callback).editorView.dragController.bottomItem = ((ImageMergeEditorCallback) callback).item;
                        ((ImageMergeEditorCallback) callback).editorView.dragController.topItem = null;
                    }

                    for (ImageMergeEditorItemView item : ((ImageMergeEditorCallback) callback).editorView.itemViews) {
                        item.hideEditButtons();
                    }

                    ((ImageMergeEditorCallback) callback).editorView.showTopButton();
                }
            }
        });

        updateButtons();
    }

    /**
     * Every button and separator is first made invisible, so each call rebuilds visibility from
     * the current state alone. Example: `bottomButtonHidden` true and `selected` true still shows
     * the bottom button, now with the check icon.
     */
    public void updateButtons() {

        bottomButton.setVisibility(View.INVISIBLE);
        topButton.setVisibility(View.INVISIBLE);

        bottomSeparator.setVisibility(View.INVISIBLE);
        topSeparator.setVisibility(View.INVISIBLE);

        // With scaling off, all four views stay invisible, whatever the flags are.
        if (!ImageMergeUtils.scaleEnabled) {
            return;
        }

        if (!bottomButtonHidden || selected) {
            bottomButton.setVisibility(View.VISIBLE);

            bottomSeparator.setVisibility(View.VISIBLE);
        }

        if (!topButtonHidden && topButtonAllowed) {
            topButton.setVisibility(View.VISIBLE);

            topSeparator.setVisibility(View.VISIBLE);
        }

        // The icon depends on both selection and caption mode, while the separator color depends
        // only on caption mode.
        if (selected) {
            if (!ImageMergeUtils.captionMode) {
                bottomButton.setImageResource(R.drawable.edit_button_bottom_check);
                bottomSeparator.setBackgroundColor(Color.parseColor("#65A0F8"));
            } else {
                bottomButton.setImageResource(R.drawable.edit_button_bottom_check_caption);
                bottomSeparator.setBackgroundColor(Color.parseColor("#e59c6a"));
            }
        } else {
            if (!ImageMergeUtils.captionMode) {
                bottomButton.setImageResource(R.drawable.edit_button_bottom);
                bottomSeparator.setBackgroundColor(Color.parseColor("#65A0F8"));
            } else {
                bottomButton.setImageResource(R.drawable.edit_button_bottom_caption);
                bottomSeparator.setBackgroundColor(Color.parseColor("#e59c6a"));
            }
        }

        if (!ImageMergeUtils.captionMode) {
            topButton.setImageResource(R.drawable.edit_button_top);
            topSeparator.setBackgroundColor(Color.parseColor("#65A0F8"));
        } else {
            topButton.setImageResource(R.drawable.edit_button_top_caption);
            topSeparator.setBackgroundColor(Color.parseColor("#e59c6a"));
        }
    }

    public void resetPadding() {
        imageView.setPadding(0, 0, 0, 0);
    }

    /**
     * Pads the image 5 dp on the left, top and right, converted to pixels for the device, with no
     * bottom padding. `resetPadding` returns all sides to zero.
     */
    public void applyPadding() {
        int value = DeviceUtils.dpToPx(5, getContext());
        imageView.setPadding(value, value, value, 0);
    }

    public void hideEditButtons() {
        topButtonHidden = true;
        bottomButtonHidden = true;
        updateButtons();
    }

    public void showEditButtons() {
        topButtonHidden = false;
        bottomButtonHidden = false;
        updateButtons();
    }

    /**
     * Cancels the row's own offset. For a row at Y 300, the top button and separator are set to
     * -300, which lines them up with the container's top edge rather than the row's.
     */
    public void alignTopButton() {
        float y = -getY();
        topButton.setY(y);
        topSeparator.setY(y);
    }

    /**
     * The item is stored even when its file is missing. In that case the image view keeps whatever
     * drawable it already had.
     */
    public void bindItem(PreviewItem item) {
        this.item = item;

        final File file = new File(item.path);
        if (file.exists()) {
            // Loads the image file into the image view.
            Glide.with(getContext()).asDrawable().load(file).into(imageView);
        }
    }

    public void setCallback(HintCallback callback) {
        this.callback = callback;
    }

    public float getMoveUpY() {
        return moveUpY;
    }

    public void setMoveUpY(float moveUpY) {
        this.moveUpY = moveUpY;
    }

    /**
     * Shows the top button and separator directly, without the `topButtonHidden` and
     * `scaleEnabled` checks. A later `updateButtons` call applies those checks again.
     */
    public void showTopButton() {
        topButtonAllowed = true;
        topButton.setVisibility(View.VISIBLE);
        topSeparator.setVisibility(View.VISIBLE);
    }
}
