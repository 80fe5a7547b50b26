package com.alvovia.merge.albumpicker.editor.bottombar;

import a.b.b_2;
import a.b.c;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.alvovia.merge.R;

/**
 * Binds the three buttons and routes each one's clicks to the matching handler on the bar.
 */
public class EditorBottomBar_ViewBinding implements Unbinder {
    @UiThread
    public EditorBottomBar_ViewBinding(EditorBottomBar target, View source) {
        View view;

        // The same view is both the field value and the click source. Its setOnClickListener also
        // passes the listener to its icon and title.
        view = c.a(source, R.id.btnScale, "field 'btnScale' and method 'btnScaleClicked'");

        target.btnScale = c.a(view, R.id.btnScale, "field 'btnScale'", BottomBarButton.class);

        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.btnScaleClicked();
            }
        });

        view = c.a(source, R.id.btnSubtitle, "field 'btnSubtitle' and method 'btnSubtitleClicked'");

        target.btnSubtitle = c.a(view, R.id.btnSubtitle, "field 'btnSubtitle'", BottomBarButton.class);

        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.btnSubtitleClicked();
            }
        });


        // The layout id is btnRuler, while the field is btnToggleRuler.
        view = c.a(source, R.id.btnRuler, "field 'btnToggleRuler' and method 'btnRulerClicked'");

        target.btnToggleRuler = c.a(view, R.id.btnRuler, "field 'btnToggleRuler'", BottomBarButton.class);

        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.btnRulerClicked();
            }
        });

    }

}
