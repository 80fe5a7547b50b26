/*
 * Wires EditorBottomBar's three buttons when initView binds. Each id is looked up, cast to
 * BottomBarButton, stored in its field and given a click listener that calls the matching handler.
 * A missing id, or a view of another type, throws at bind time.
 */
package com.alvovia.merge.albumpicker.editor.bottombar;


import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvovia.merge.R;

public class EditorBottomBar_ViewBinding implements Unbinder {
    @UiThread
    public EditorBottomBar_ViewBinding(EditorBottomBar target, View source) {
        View view;

        view = Utils.findRequiredView(source, R.id.btnScale, "field 'btnScale' and method 'btnScaleClicked'");

        // The cast returns the same view object, so the later setOnClickListener runs
        // BottomBarButton's override and also reaches its image and title.
        target.btnScale = Utils.castView(view, R.id.btnScale, "field 'btnScale'", BottomBarButton.class);

        // DebouncingOnClickListener drops extra clicks that arrive before its reset runs, so a
        // quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnScaleClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnSubtitle, "field 'btnSubtitle' and method 'btnSubtitleClicked'");

        target.btnSubtitle = Utils.castView(view, R.id.btnSubtitle, "field 'btnSubtitle'", BottomBarButton.class);

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnSubtitleClicked();
            }
        });


        // The btnRuler id fills the field named btnToggleRuler.
        view = Utils.findRequiredView(source, R.id.btnRuler, "field 'btnToggleRuler' and method 'btnRulerClicked'");

        target.btnToggleRuler = Utils.castView(view, R.id.btnRuler, "field 'btnToggleRuler'", BottomBarButton.class);

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRulerClicked();
            }
        });

    }

    @Override
    public void unbind() {
    }
}
