/*
 * Holds view identifiers as int constants in three groups: an Image Picker region, an Activity
 * region with a single entry, and an ungrouped list.
 */
package app.resource;

/**
 * 控件 View ID Resource
 *
 */
public final class ViewIdRes {

    // region Image Picker

    public static final int refreshView = 2131231086;
    /**
     * Each id is a compile-time constant, so callers inline its value when compiled and can use it
     * as a switch case label. Changing a value here means recompiling every class that reads it.
     */
    public static final int recycleView = 2131231085;
    public static final int selectButton = 2131231115;
    public static final int textSelect = 2131231168;
    public static final int selectionView = 2131231119;
    public static final int selectionFrame = 2131231118;
    public static final int textMessage = 2131231165;
    public static final int titleView = 2131231187;
    public static final int textTitle = 2131231173;
    public static final int titleButton = 2131231185;
    public static final int navBar = 2131231050;
    public static final int textNav = 2131231166;
    public static final int viewPager = 2131231205;
    public static final int bottomBar = 2131230804;
    public static final int imgEmpty = 2131230929;
    public static final int albumListView = 2131230791;
    public static final int photoListView = 2131231080;
    public static final int layoutPermission = 2131230937;
    public static final int imagePermission = 2131230920;
    public static final int textPermission = 2131231167;
    public static final int btnRequestPermission = 2131230816;
    public static final int mainLayout = 2131230945;
    public static final int imagePicker = 2131230921;
    public static final int imageCover = 2131230919;
    public static final int imageButton = 2131230918;
    public static final int imageView = 2131230924;
    public static final int hRecyclerView = 2131230894;
    /**
     * The numbered names img1 through img4 are kept as they stand; no meaning is attached to the
     * numbers in them.
     */
    public static final int img1 = 2131230925;
    public static final int img2 = 2131230926;
    public static final int img3 = 2131230927;
    public static final int img4 = 2131230928;
    public static final int btnSelect = 2131230820;
    public static final int btnConfirm = 2131230811;
    public static final int btnBack = 2131230808;
    public static final int btnDone = 2131230812;
    public static final int btnClose = 2131230810;
    //endregion

    // region Activity

    public static final int navigation = 2131231051;

    //endregion

    public static final int action0 = 2131230763;
    /**
     * The ungrouped list begins here. Its names are kept as they stand, including numbered ones
     * such as line1, line3 and text2.
     */
    public static final int action_bar = 2131230770;
    public static final int action_bar_activity_content = 2131230771;
    public static final int action_bar_container = 2131230772;
    public static final int action_bar_root = 2131230773;
    public static final int action_bar_spinner = 2131230774;
    public static final int action_bar_subtitle = 2131230775;
    public static final int action_bar_title = 2131230776;
    public static final int action_container = 2131230777;
    public static final int action_context_bar = 2131230778;
    public static final int action_divider = 2131230779;
    public static final int action_image = 2131230780;
    public static final int action_menu_divider = 2131230781;
    public static final int action_menu_presenter = 2131230782;
    public static final int action_mode_bar = 2131230783;
    public static final int action_mode_bar_stub = 2131230784;
    public static final int action_mode_close_button = 2131230785;
    public static final int action_text = 2131230786;
    public static final int actions = 2131230787;
    public static final int activity_chooser_view_content = 2131230788;
    public static final int add = 2131230790;
    public static final int alertTitle = 2131230792;
    public static final int async = 2131230796;
    public static final int auto = 2131230797;
    public static final int blocking = 2131230801;
    public static final int bottom = 2131230803;
    public static final int buttonPanel = 2131230825;
    public static final int cancel_action = 2131230826;
    public static final int center = 2131230829;
    public static final int checkbox = 2131230833;
    public static final int chronometer = 2131230840;
    public static final int container = 2131230846;
    public static final int content = 2131230847;
    public static final int contentPanel = 2131230848;
    public static final int coordinator = 2131230850;
    public static final int custom = 2131230851;
    public static final int customPanel = 2131230852;
    public static final int decor_content_parent = 2131230855;
    public static final int default_activity_button = 2131230856;
    public static final int design_bottom_sheet = 2131230857;
    public static final int design_menu_item_action_area = 2131230858;
    public static final int design_menu_item_action_area_stub = 2131230859;
    public static final int design_menu_item_text = 2131230860;
    public static final int design_navigation_view = 2131230861;
    public static final int edit_query = 2131230869;
    public static final int end = 2131230871;
    public static final int end_padder = 2131230872;
    public static final int expand_activities_button = 2131230876;
    public static final int expanded_menu = 2131230877;
    public static final int fill = 2131230879;
    public static final int filled = 2131230882;
    public static final int fixed = 2131230884;
    public static final int forever = 2131230886;
    public static final int ghost_view = 2131230888;
    public static final int glide_custom_view_target_tag = 2131230890;
    public static final int gone = 2131230891;
    public static final int group_divider = 2131230892;
    public static final int home = 2131230896;
    public static final int icon = 2131230899;
    public static final int icon_group = 2131230901;
    public static final int image = 2131230917;
    public static final int info = 2131230930;
    public static final int invisible = 2131230931;
    public static final int italic = 2131230932;
    public static final int item_touch_helper_previous_elevation = 2131230933;
    public static final int labeled = 2131230935;
    public static final int largeLabel = 2131230936;
    public static final int left = 2131230938;
    public static final int line1 = 2131230939;
    public static final int line3 = 2131230940;
    public static final int listMode = 2131230941;
    public static final int list_item = 2131230943;
    public static final int masked = 2131230946;
    public static final int media_actions = 2131230947;
    public static final int message = 2131230948;
    public static final int mini = 2131231021;
    public static final int mtrl_child_content_container = 2131231037;
    public static final int mtrl_internal_children_alpha_tag = 2131231038;
    public static final int multiply = 2131231049;
    public static final int navigation_header_container = 2131231052;
    public static final int none = 2131231055;
    public static final int normal = 2131231056;
    public static final int notification_background = 2131231057;
    public static final int notification_main_column = 2131231058;
    public static final int notification_main_column_container = 2131231059;
    public static final int outline = 2131231069;
    public static final int packed = 2131231070;
    public static final int parallax = 2131231072;
    public static final int parent = 2131231073;
    public static final int parentPanel = 2131231074;
    public static final int parent_matrix = 2131231075;
    public static final int percent = 2131231078;
    public static final int pin = 2131231081;
    public static final int progress_circular = 2131231082;
    public static final int progress_horizontal = 2131231083;
    public static final int radio = 2131231084;
    public static final int right = 2131231087;
    public static final int rightButton = 2131231088;
    public static final int right_icon = 2131231089;
    public static final int right_side = 2131231090;
    public static final int save_non_transition_alpha = 2131231093;
    public static final int screen = 2131231097;
    public static final int scrollIndicatorDown = 2131231099;
    public static final int scrollIndicatorUp = 2131231100;
    public static final int scrollView = 2131231102;
    public static final int scrollable = 2131231103;
    public static final int search_badge = 2131231104;
    public static final int search_bar = 2131231105;
    public static final int search_button = 2131231106;
    public static final int search_close_btn = 2131231107;
    public static final int search_edit_frame = 2131231108;
    public static final int search_go_btn = 2131231109;
    public static final int search_mag_icon = 2131231110;
    public static final int search_plate = 2131231111;
    public static final int search_src_text = 2131231112;
    public static final int search_voice_btn = 2131231113;
    public static final int select_dialog_listview = 2131231116;
    public static final int selected = 2131231117;
    public static final int shortcut = 2131231120;
    public static final int smallLabel = 2131231127;
    public static final int snackbar_action = 2131231128;
    public static final int snackbar_text = 2131231129;
    public static final int spacer = 2131231132;
    public static final int split_action_bar = 2131231133;
    public static final int spread = 2131231134;
    public static final int spread_inside = 2131231135;
    public static final int src_atop = 2131231136;
    public static final int src_in = 2131231137;
    public static final int src_over = 2131231138;
    public static final int start = 2131231140;
    public static final int status_bar_latest_event_content = 2131231141;
    public static final int stretch = 2131231142;
    public static final int submenuarrow = 2131231143;
    public static final int submit_area = 2131231144;
    public static final int tabMode = 2131231146;
    public static final int tag_transition_group = 2131231153;
    public static final int tag_unhandled_key_event_manager = 2131231154;
    public static final int tag_unhandled_key_listeners = 2131231155;
    public static final int text = 2131231160;
    public static final int text2 = 2131231161;
    public static final int textSpacerNoButtons = 2131231169;
    public static final int textSpacerNoTitle = 2131231170;
    public static final int textinput_counter = 2131231177;
    public static final int textinput_error = 2131231178;
    public static final int textinput_helper_text = 2131231179;
    public static final int time = 2131231183;
    public static final int title = 2131231184;
    public static final int titleDividerNoCustom = 2131231186;
    public static final int title_template = 2131231188;
    public static final int top = 2131231190;
    public static final int topPanel = 2131231192;
    public static final int touch_outside = 2131231194;
    public static final int transition_current_scene = 2131231195;
    public static final int transition_layout_save = 2131231196;
    public static final int transition_position = 2131231197;
    public static final int transition_scene_layoutid_cache = 2131231198;
    public static final int transition_transform = 2131231199;
    public static final int uniform = 2131231201;
    public static final int unlabeled = 2131231202;
    public static final int up = 2131231203;
    public static final int view_offset_helper = 2131231206;
    public static final int visible = 2131231207;
    public static final int wrap = 2131231210;
    public static final int wrap_content = 2131231211;
}
