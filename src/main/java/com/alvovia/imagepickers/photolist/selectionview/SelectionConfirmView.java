/*
 * A bar that shows how many items are selected and offers close and confirm buttons.
 * updateSelectionTitle takes the shared SelectionManager list and formats its size into the title,
 * and a later confirm passes that same list on. Both buttons first notify the CountTracker
 * listener, if one is set. The close path then hides the bar, and the confirm path calls the
 * SelectionMarker callback.
 */
package com.alvovia.imagepickers.photolist.selectionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.LayoutRes;
import app.resource.StringRes;
import app.resource.ViewIdRes;

import lib.picker.core.data.SelectionManager;
import app.model.PreviewItem;

import app.common.SelectionMarker;

import lib.picker.events.listener.CountListener;
import lib.picker.core.tracking.CountTracker;

import java.util.List;

public class SelectionConfirmView extends RelativeLayout {

    public TextView messageText;
    public ImageButton closeButton;

    public SelectionConfirmView(Context context) {
        super(context);
        initViews();
    }

    public SelectionConfirmView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public final void initViews() {
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), LayoutRes.selection_view, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        messageText = findViewById(ViewIdRes.textMessage);
        closeButton = findViewById(ViewIdRes.btnClose);
        confirmButton = findViewById(ViewIdRes.btnConfirm);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCancel fires before close(), so the tracker listener hears of the cancel
                // before the callback's onSelectionClosed runs.
                CountListener listener = CountTracker.getInstance().listener;
                if (listener!=null) {
                    listener.onCancel();
                }
                close();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountListener listener = CountTracker.getInstance().listener;
                if (listener!=null) {
                    listener.onConfirm();
                }
                // Passes the list captured by the last updateSelectionTitle call, not a fresh read
                // of SelectionManager.
                callback.onSelectionConfirmed(selectedItems);
            }
        });
    }

    public ImageButton confirmButton;

    public void close() {
        // PhotoListView also calls close() after a confirm, so onSelectionClosed runs after both a
        // close tap and a confirm.
        setVisibility(GONE);
        if (callback!=null) {
            callback.onSelectionClosed();
        }
    }

    /**
     * Null until updateSelectionTitle runs for the first time.
     */
    public List<PreviewItem> selectedItems;
    public SelectionMarker callback;
    public void updateSelectionTitle() {

        SelectionManager manager = SelectionManager.getInstance();
        selectedItems = manager.selectedItems;

        String template = getContext().getString(StringRes.confirm_selection_title);
        // With three selected items, the template's format placeholder receives 3; the template
        // text itself comes from the string resources.
        String value = String.format(template,selectedItems.size());
        messageText.setText(value);
    }

    public void setCallback(SelectionMarker callback) {
        this.callback = callback;
    }
}
