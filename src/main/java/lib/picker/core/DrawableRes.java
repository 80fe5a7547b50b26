/*
 * Icon resource ids for the picker, taken from the generated R class, so other code can refer to
 * them without importing R.
 */
package lib.picker.core;

import com.alvovia.merge.R;

/**
 * The picker's icons.
 */
public final class DrawableRes {
    public static final int arrow_up = R.drawable.arrow_up;
    public static final int arrow_down = R.drawable.arrow_down;
    public static final int image_check_sel = R.drawable.image_check_sel;
    public static final int image_check_normal = R.drawable.image_check_normal;
}
