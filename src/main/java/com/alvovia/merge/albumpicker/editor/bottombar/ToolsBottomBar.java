/*
 * A second editor bottom bar that holds a single border button; a tap asks the owning
 * EditorActivity to open the border panel. The activity arrives after construction through
 * setEditorActivity, and a tap before that does nothing.
 */
package com.alvovia.merge.albumpicker.editor.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvovia.merge.R;
import com.alvovia.merge.albumpicker.editor.EditorActivity;

public class ToolsBottomBar extends RelativeLayout {

    public ToolsBottomBar(Context context) {
        super(context);
        initView();
    }

    public ToolsBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomBarButton btnBorder;

    public EditorActivity editorActivity;

    public void btnBorderClicked() {
        if (editorActivity != null) {
            editorActivity.showBorderOptions();
        }
    }

    public void setEditorActivity(EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    public final void initView() {
        RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.tools_bottom_bar, null);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding follows addView because the button is looked up among the inflated children.
        ButterKnife.bind(this, this);
    }
}
