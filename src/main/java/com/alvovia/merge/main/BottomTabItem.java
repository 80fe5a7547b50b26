/*
 * A bottom-bar tab made of an icon and a label. Its constructor inflates the bottom_tab_item
 * layout into itself and then binds the two views through ButterKnife. applySelectedTint paints
 * both views in the selected color.
 */
package com.alvovia.merge.main;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvovia.merge.R;

public class BottomTabItem extends RelativeLayout {
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.textView)
    public TextView textView;

    public BottomTabItem(Context context) {
        super(context);

        // Inflated with no parent and added explicitly, so the child fills this layout through
        // MATCH_PARENT params.
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.bottom_tab_item, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(view, lp);
        // Must run after addView, because the binding looks up imageView and textView among this
        // view's children.
        ButterKnife.bind(this, this);
    }

    public void applySelectedTint() {
        // SRC_IN replaces the icon's colors with the tint and keeps its transparency, so the shape
        // is preserved.
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.tabColorSelected), PorterDuff.Mode.SRC_IN);
        textView.setTextColor(getResources().getColor(R.color.tabColorSelected));
    }
}
