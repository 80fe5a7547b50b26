/*
 * Aliases of generated R.styleable attribute arrays; each field refers to the same array object as
 * R, not a copy.
 */
package app.core.ui;

import com.alvovia.merge.R;

/**
 * The custom views' XML attributes: index 0 is the icon, index 1 the title.
 */
public final class Styleable {
    public static final int[] ResultActionButton = R.styleable.ResultActionButton;
    public static final int[] BorderOptionViewButton = R.styleable.BorderOptionViewButton;
    public static final int[] BottomBarButton = R.styleable.BottomBarButton;
}
