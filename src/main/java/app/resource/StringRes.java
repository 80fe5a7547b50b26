/*
 * Holds string resource identifiers as int constants, grouped into an Image Picker region followed
 * by an ungrouped list.
 */
package app.resource;

public final class StringRes {

    // region Image Picker

    public static final int text_photo_preview = 2131624070;
    /**
     * As static final ints with constant initializers, these values are inlined into any class
     * that reads them at compile time. A changed value here takes effect in that class only after
     * it is recompiled.
     */
    public static final int text_empty = 2131624069;
    public static final int album_pictures = 2131623965;
    public static final int album_camera = 2131623964;
    public static final int album_all = 2131623963;
    public static final int album_screenshots = 2131623966;
    /**
     * Since each entry is a compile-time constant, it can also serve as a case label in a switch
     * statement.
     */
    public static final int selection_exceed = 2131624064;
    public static final int request_permission = 2131624052;
    public static final int confirm_selection_title = 2131623975;
    public static final int no_permission = 2131624044;
    //endregion

    public static final int abc_action_bar_home_description = 2131623936;
    /**
     * Entries from here on lie outside the Image Picker region, and their names are kept as they
     * stand.
     */
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_menu_alt_shortcut_label = 2131623944;
    public static final int abc_menu_ctrl_shortcut_label = 2131623945;
    public static final int abc_menu_delete_shortcut_label = 2131623946;
    public static final int abc_menu_enter_shortcut_label = 2131623947;
    public static final int abc_menu_function_shortcut_label = 2131623948;
    public static final int abc_menu_meta_shortcut_label = 2131623949;
    public static final int abc_menu_shift_shortcut_label = 2131623950;
    public static final int abc_menu_space_shortcut_label = 2131623951;
    public static final int abc_menu_sym_shortcut_label = 2131623952;
    public static final int abc_prepend_shortcut_label = 2131623953;
    public static final int abc_search_hint = 2131623954;
    public static final int abc_searchview_description_clear = 2131623955;
    public static final int abc_searchview_description_query = 2131623956;
    public static final int abc_searchview_description_search = 2131623957;
    public static final int abc_searchview_description_submit = 2131623958;
    public static final int abc_searchview_description_voice = 2131623959;
    public static final int abc_shareactionprovider_share_with = 2131623960;
    public static final int abc_shareactionprovider_share_with_application = 2131623961;
    public static final int abc_toolbar_collapse_description = 2131623962;
    public static final int appbar_scrolling_view_behavior = 2131623968;
    public static final int bottom_sheet_behavior = 2131623969;
    public static final int character_counter_content_description = 2131623970;
    public static final int character_counter_pattern = 2131623972;
    public static final int fab_transformation_scrim_behavior = 2131623995;
    public static final int fab_transformation_sheet_behavior = 2131623996;
    public static final int hide_bottom_view_on_scroll_behavior = 2131624000;
    public static final int mtrl_chip_close_icon_content_description = 2131624010;
    public static final int password_toggle_content_description = 2131624045;
    public static final int path_password_eye = 2131624046;
    public static final int path_password_eye_mask_strike_through = 2131624047;
    public static final int path_password_eye_mask_visible = 2131624048;
    public static final int path_password_strike_through = 2131624049;
    public static final int search_menu_title = 2131624063;
    public static final int status_bar_notification_info_overflow = 2131624068;
}
