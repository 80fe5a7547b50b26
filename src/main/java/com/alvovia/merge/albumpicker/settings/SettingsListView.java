/*
 * Hosts the settings list: init inflates a layout containing a RecyclerView, gives it a vertical
 * LinearLayoutManager and a SettingsAdapter, and sets the adapter's listener so a feedback tap
 * starts FeedbackActivity from this view's context. Both constructors run the same init, and the
 * attribute set is not read.
 */
package com.alvovia.merge.albumpicker.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.merge.albumpicker.settings.SettingsAdapter;
import app.merge.albumpicker.settings.SettingsItem;

import com.alvovia.merge.R;
import com.alvovia.merge.feedback.FeedbackActivity;

public class SettingsListView extends RelativeLayout{
    public RecyclerView recyclerView;
    public SettingsAdapter adapter;
    public SettingsListView(Context context) {
        super(context);
        init();
    }

    public SettingsListView(Context context, AttributeSet set){
        super(context, set);

        init();
    }

    public void init() {
        RelativeLayout view = (RelativeLayout)View.inflate(this.getContext(), R.layout.settings_view, null);
        // The inflated root is added as a full-size child, so findViewById below searches through
        // it.
        addView(view, new LayoutParams( LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT));
        this.recyclerView  = findViewById(R.id.recycleView);
        // Turns off the overscroll edge effect when the list is dragged past its ends.
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip a full relayout on updates.
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        adapter = new SettingsAdapter(getContext());
        // The feedback row opens the feedback screen.
        adapter.listener = new FeedbackListener() {
            @Override
            public void onFeedbackClick() {
                // Uses the view's own context both to build the intent and to start it.
                getContext().startActivity(new Intent(getContext(), FeedbackActivity.class));
            }
        };
        recyclerView.setAdapter(adapter);
    }
    public void setActivity(Activity activity) {
    }

    /** Told when the feedback row is tapped. */
    public interface FeedbackListener extends SettingsItem {
        void onFeedbackClick();
    }
}
