/*
 * Screen for sending feedback text. The back button closes it. Submit shows a thank-you toast,
 * calls the onFeedbackSent hook and closes. On create it also reads a saved uid from the
 * "feedback" preferences and calls the onMissingUid hook when none is stored.
 */
package com.alvovia.merge.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import app.analytics.TrackedActivity;

import com.alvovia.merge.R;

public class FeedbackActivity extends TrackedActivity {
    /**
     * Loaded from preferences in onCreate. An absent key gives the empty string.
     */
    public String uid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Holds the activity, because inside the anonymous listeners below this refers to the
        // listener, and Toast needs a Context.
        FeedbackActivity self = this;
        EditText feedbackText = findViewById(R.id.textFeedback);

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast is shown before the hook and finish, so it appears whatever
                // onFeedbackSent does.
                Toast.makeText(self, "反馈成功, 谢谢您的参与.", Toast.LENGTH_SHORT).show();
                String content = feedbackText.getText().toString();
                onFeedbackSent();
                finish();
            }
        });

        uid = getSharedPreferences("feedback", Context.MODE_PRIVATE).getString("uid", "");
        // An empty string and a missing key are treated the same way.
        if (uid.length() == 0) {
            onMissingUid();
        }
    }

    /**
     * Empty here. Called on submit just before the screen closes.
     */
    public void onFeedbackSent() {

    }

    /**
     * Empty here. Called from onCreate when no uid is stored.
     */
    public void onMissingUid() {

    }
}
