/*
 * Gathers the layout ids of the app's generated R under one class, so that other code can refer to
 * them through this class by their names.
 */
package app;

import com.alvovia.merge.R;

/**
 * The layouts of the picker and the preview.
 */
public final class LayoutRes {
    /**
     * Each value is read from R, so renaming or removing a layout makes the matching line stop
     * compiling.
     */
    public static final int image_picker = R.layout.image_picker;
    public static final int image_picker_page = R.layout.image_picker_page;
    public static final int compund_button = R.layout.compund_button;
    public static final int album_item = R.layout.album_item;
    public static final int photo_list_view = R.layout.photo_list_view;
    public static final int image_item = R.layout.image_item;
    public static final int selection_view = R.layout.selection_view;
    public static final int activity_scrollable_image_pireview = R.layout.activity_scrollable_image_pireview;
    public static final int preview_bottom_bar = R.layout.preview_bottom_bar;
    public static final int preview_selection_view = R.layout.preview_selection_view;
    public static final int preview_selection_view_item = R.layout.preview_selection_view_item;
    public static final int image_preview_list_fragment = R.layout.image_preview_list_fragment;
}
