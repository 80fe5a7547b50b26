/*
 * Alias of the generated primary dark color resource id.
 */
package lib.picker.core;

import com.alvovia.merge.R;

public final class ColorRes {
    public static final int colorPrimaryDark = R.color.colorPrimaryDark;
}
