/*
 * Declares 653 named int constants and nothing else: there are no methods, no instance fields and
 * no static initializer block. Each constant is a compile-time constant, so javac copies its value
 * into every class that reads it rather than reading this class at run time. A changed value
 * reaches only code that is recompiled against it. Names are listed in character-code order, with
 * uppercase before lowercase. Each value is larger than the one above it, running from 2131230720
 * up to 2131231440.
 */
package com.alviro.tools.front;

/**
 * Because the class is final, it cannot be subclassed. No constructor is written, so Java supplies
 * a public no-argument one, but an instance would carry nothing because every member is static.
 * The dollar sign is an ordinary identifier character in this top-level name, so callers write
 * R$id exactly. Because every member is a static final constant, each one can serve as a switch
 * case label, and any assignment to one fails compilation.
 */
public final class R$id {
    /**
     * 2131230720 is 0x7F080000 in hexadecimal. The value stays positive as a signed int, and every
     * later constant lies above it, up to 720 more at the last entry. The twenty uppercase-initial
     * names, ALT through TRIANGLE, take the consecutive values 2131230720 to 2131230739 with no
     * number skipped.
     */
    public static final int ALT = 2131230720;
    public static final int BLOCK = 2131230721;
    public static final int BOTH = 2131230722;
    /**
     * BOTTOM is separate from the lowercase bottom further down. Java names are case-sensitive, so
     * BOTTOM at 2131230723 and bottom at 2131230819 are two constants 96 apart, and one cannot
     * stand in for the other.
     */
    public static final int BOTTOM = 2131230723;
    /**
     * These four names sort after BOTTOM and before CTRL because comparison is by character code.
     * In the second character, 'O' (0x4F) is below 'a' (0x61), which puts BOTTOM first, while 'B'
     * is below 'C'. Their values are 2131230724 to 2131230727, with no gap.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230724;
    public static final int BaseQuickAdapter_dragging_support = 2131230725;
    public static final int BaseQuickAdapter_swiping_support = 2131230726;
    public static final int BaseQuickAdapter_viewholder_support = 2131230727;
    public static final int CTRL = 2131230728;
    public static final int FUNCTION = 2131230729;
    public static final int LEFT = 2131230730;
    public static final int META = 2131230731;
    /**
     * The same case rule applies here as with BOTTOM. NONE (2131230732) and none (2131231054) are
     * 322 apart, and NORMAL (2131230733) and normal (2131231055) are also 322 apart. An equality
     * check against the wrong case of the name compares against an unrelated value.
     */
    public static final int NONE = 2131230732;
    public static final int NORMAL = 2131230733;
    public static final int RIGHT = 2131230734;
    public static final int SELECT = 2131230735;
    public static final int SHIFT = 2131230736;
    public static final int SYM = 2131230737;
    public static final int TOP = 2131230738;
    public static final int TRIANGLE = 2131230739;
    /**
     * This is the first lowercase-initial name. Its value 2131230740 follows TRIANGLE's 2131230739
     * directly, because every uppercase name sorts ahead of every lowercase one.
     */
    public static final int accessibility_action_clickable_span = 2131230740;
    /**
     * The numeric suffixes sort as text, not as numbers. After _1 (2131230742) come _10 through
     * _19 before _2, so _2 is 2131230753, 11 above _1 rather than 1. The 32 suffixes 0 to 31 fill
     * 2131230741 to 2131230772 with no gap. Even so, no value here equals a fixed base plus its
     * suffix number.
     */
    public static final int accessibility_custom_action_0 = 2131230741;
    public static final int accessibility_custom_action_1 = 2131230742;
    public static final int accessibility_custom_action_10 = 2131230743;
    public static final int accessibility_custom_action_11 = 2131230744;
    public static final int accessibility_custom_action_12 = 2131230745;
    public static final int accessibility_custom_action_13 = 2131230746;
    public static final int accessibility_custom_action_14 = 2131230747;
    public static final int accessibility_custom_action_15 = 2131230748;
    public static final int accessibility_custom_action_16 = 2131230749;
    public static final int accessibility_custom_action_17 = 2131230750;
    public static final int accessibility_custom_action_18 = 2131230751;
    public static final int accessibility_custom_action_19 = 2131230752;
    public static final int accessibility_custom_action_2 = 2131230753;
    public static final int accessibility_custom_action_20 = 2131230754;
    public static final int accessibility_custom_action_21 = 2131230755;
    public static final int accessibility_custom_action_22 = 2131230756;
    public static final int accessibility_custom_action_23 = 2131230757;
    public static final int accessibility_custom_action_24 = 2131230758;
    public static final int accessibility_custom_action_25 = 2131230759;
    public static final int accessibility_custom_action_26 = 2131230760;
    public static final int accessibility_custom_action_27 = 2131230761;
    public static final int accessibility_custom_action_28 = 2131230762;
    public static final int accessibility_custom_action_29 = 2131230763;
    public static final int accessibility_custom_action_3 = 2131230764;
    public static final int accessibility_custom_action_30 = 2131230765;
    public static final int accessibility_custom_action_31 = 2131230766;
    public static final int accessibility_custom_action_4 = 2131230767;
    public static final int accessibility_custom_action_5 = 2131230768;
    public static final int accessibility_custom_action_6 = 2131230769;
    public static final int accessibility_custom_action_7 = 2131230770;
    public static final int accessibility_custom_action_8 = 2131230771;
    public static final int accessibility_custom_action_9 = 2131230772;
    /**
     * action0 sorts ahead of action_bar because '0' (0x30) is below '_' (0x5F). That gives it
     * 2131230773, one less than action_bar's 2131230774.
     */
    public static final int action0 = 2131230773;
    public static final int action_bar = 2131230774;
    public static final int action_bar_activity_content = 2131230775;
    public static final int action_bar_container = 2131230776;
    public static final int action_bar_root = 2131230777;
    public static final int action_bar_spinner = 2131230778;
    public static final int action_bar_subtitle = 2131230779;
    public static final int action_bar_title = 2131230780;
    public static final int action_container = 2131230781;
    public static final int action_context_bar = 2131230782;
    public static final int action_divider = 2131230783;
    public static final int action_image = 2131230784;
    public static final int action_menu_divider = 2131230785;
    public static final int action_menu_presenter = 2131230786;
    public static final int action_mode_bar = 2131230787;
    public static final int action_mode_bar_stub = 2131230788;
    public static final int action_mode_close_button = 2131230789;
    public static final int action_text = 2131230790;
    public static final int actions = 2131230791;
    public static final int activity_chooser_view_content = 2131230792;
    public static final int add = 2131230793;
    public static final int agentweb_webview_id = 2131230794;
    public static final int alertTitle = 2131230795;
    public static final int all = 2131230796;
    public static final int always = 2131230797;
    public static final int appBarLayout = 2131230798;
    /**
     * No constant in this class holds 2131230799, so the step from appBarLayout (2131230798) to
     * here is 2, not 1. Neighbouring names therefore do not always differ by one, and one id
     * cannot be derived from another by adding an offset.
     */
    public static final int appdownloader_action = 2131230800;
    public static final int appdownloader_desc = 2131230801;
    public static final int appdownloader_download_progress = 2131230802;
    public static final int appdownloader_download_size = 2131230803;
    public static final int appdownloader_download_status = 2131230804;
    public static final int appdownloader_download_success = 2131230805;
    public static final int appdownloader_download_success_size = 2131230806;
    public static final int appdownloader_download_success_status = 2131230807;
    public static final int appdownloader_download_text = 2131230808;
    public static final int appdownloader_icon = 2131230809;
    public static final int appdownloader_root = 2131230810;
    public static final int arc_iamge = 2131230811;
    public static final int async = 2131230812;
    public static final int auto = 2131230813;
    public static final int back = 2131230814;
    public static final int base_web_content = 2131230816;
    public static final int beginning = 2131230817;
    public static final int blocking = 2131230818;
    public static final int bottom = 2131230819;
    /**
     * bottomLine and bottom_line are two separate constants. 'L' (0x4C) sorts before '_' (0x5F),
     * so bottomLine takes 2131230820 and bottom_line takes 2131230821. The bottom at 2131230819 is
     * a third constant again.
     */
    public static final int bottomLine = 2131230820;
    public static final int bottom_line = 2131230821;
    public static final int btnCheck = 2131230824;
    public static final int btn_cancel = 2131230825;
    public static final int btn_commit = 2131230826;
    public static final int buttonPanel = 2131230828;
    /**
     * cameraView (2131230829) and camera_view (2131230830) follow the same rule as bottomLine and
     * bottom_line. They are distinct values, and the capital 'V' places cameraView first.
     */
    public static final int cameraView = 2131230829;
    public static final int camera_view = 2131230830;
    public static final int cancel_action = 2131230831;
    public static final int capture_layout = 2131230832;
    public static final int cb_original = 2131230834;
    public static final int center = 2131230835;
    public static final int centerCrop = 2131230836;
    public static final int centerInside = 2131230837;
    public static final int center_horizontal = 2131230838;
    public static final int center_vertical = 2131230839;
    public static final int check = 2131230841;
    public static final int checkbox = 2131230842;
    public static final int checked = 2131230843;
    public static final int chronometer = 2131230844;
    public static final int circular = 2131230845;
    public static final int cl = 2131230846;
    public static final int cl_parent_content = 2131230847;
    public static final int clamp = 2131230848;
    public static final int clip_horizontal = 2131230849;
    public static final int clip_vertical = 2131230850;
    public static final int collapseActionView = 2131230852;
    public static final int confirm_action = 2131230854;
    public static final int container = 2131230855;
    public static final int content = 2131230856;
    public static final int contentPanel = 2131230857;
    public static final int controls_shadow = 2131230858;
    public static final int controls_wrapper = 2131230859;
    public static final int coordinator = 2131230860;
    public static final int custom = 2131230861;
    public static final int customPanel = 2131230862;
    public static final int customView = 2131230863;
    public static final int dark = 2131230864;
    public static final int decor_content_parent = 2131230865;
    public static final int default_activity_button = 2131230866;
    public static final int delete = 2131230867;
    public static final int design_bottom_sheet = 2131230868;
    public static final int design_menu_item_action_area = 2131230869;
    public static final int design_menu_item_action_area_stub = 2131230870;
    public static final int design_menu_item_text = 2131230871;
    public static final int design_navigation_view = 2131230872;
    public static final int dialog_button = 2131230873;
    public static final int disableHome = 2131230876;
    public static final int dynamic = 2131230877;
    public static final int edit_query = 2131230879;
    public static final int edt_search = 2131230880;
    public static final int end = 2131230882;
    public static final int end_padder = 2131230883;
    public static final int enterAlways = 2131230884;
    public static final int enterAlwaysCollapsed = 2131230885;
    public static final int exitUntilCollapsed = 2131230888;
    public static final int expand = 2131230889;
    public static final int expand_activities_button = 2131230890;
    public static final int expanded_menu = 2131230891;
    public static final int fill = 2131230892;
    public static final int fill_horizontal = 2131230893;
    public static final int fill_vertical = 2131230894;
    public static final int filled = 2131230895;
    public static final int first_image = 2131230896;
    public static final int fixed = 2131230897;
    public static final int folder_list = 2131230898;
    public static final int forever = 2131230899;
    public static final int front = 2131230900;
    public static final int ghost_view = 2131230901;
    public static final int ghost_view_holder = 2131230902;
    public static final int glide_custom_view_target_tag = 2131230903;
    public static final int gone = 2131230904;
    public static final int group_divider = 2131230905;
    public static final int home = 2131230907;
    public static final int homeAsUp = 2131230908;
    public static final int horizontal = 2131230909;
    public static final int ib_delete = 2131230911;
    public static final int icon = 2131230912;
    public static final int iconCheck = 2131230913;
    public static final int iconHide = 2131230914;
    public static final int iconShow = 2131230915;
    public static final int iconSwitch = 2131230916;
    public static final int icon_group = 2131230917;
    public static final int id_recycler = 2131230918;
    public static final int ifRoom = 2131230919;
    /**
     * image, imageButton and image_back take 2131230920, 2131230921 and 2131230922 in that order.
     * The shorter name comes first, and 'B' (0x42) sorts below '_'. img_back at 2131230937 and
     * view_back further down are further separate constants.
     */
    public static final int image = 2131230920;
    public static final int imageButton = 2131230921;
    public static final int image_back = 2131230922;
    public static final int image_back2 = 2131230923;
    public static final int image_flash = 2131230924;
    public static final int image_preview = 2131230925;
    public static final int image_switch = 2131230926;
    public static final int image_view_crop = 2131230927;
    public static final int image_view_logo = 2131230928;
    public static final int image_view_state_aspect_ratio = 2131230929;
    public static final int image_view_state_rotate = 2131230930;
    public static final int image_view_state_scale = 2131230931;
    /**
     * img_1 to img_4 hold four consecutive values, 2131230932 to 2131230935. Here the suffix does
     * track the value, but only because no other name sorts between them. The
     * accessibility_custom_action_ run shows the pattern does not hold in general.
     */
    public static final int img_1 = 2131230932;
    public static final int img_2 = 2131230933;
    public static final int img_3 = 2131230934;
    public static final int img_4 = 2131230935;
    public static final int img_all = 2131230936;
    public static final int img_back = 2131230937;
    public static final int img_bottom_close = 2131230938;
    public static final int img_clear = 2131230939;
    public static final int img_edit_review = 2131230940;
    public static final int img_empty = 2131230941;
    public static final int img_header = 2131230942;
    public static final int img_icon_play = 2131230943;
    public static final int img_icon_play2 = 2131230944;
    public static final int img_icon_search = 2131230945;
    public static final int img_more1 = 2131230946;
    public static final int img_show_ad = 2131230947;
    /**
     * The value 2131230948 falls between img_show_ad (2131230947) and img_star1 and belongs to no
     * constant here. The five img_star names then run contiguously from 2131230949 to 2131230953.
     */
    public static final int img_star1 = 2131230949;
    public static final int img_star2 = 2131230950;
    public static final int img_star3 = 2131230951;
    public static final int img_star4 = 2131230952;
    public static final int img_star5 = 2131230953;
    public static final int img_stars = 2131230954;
    public static final int img_url = 2131230955;
    public static final int info = 2131230956;
    public static final int invisible = 2131230957;
    public static final int italic = 2131230958;
    public static final int item_title = 2131230959;
    public static final int item_touch_helper_previous_elevation = 2131230960;
    public static final int ivArrow = 2131230961;
    public static final int ivImage = 2131230962;
    public static final int ivPicture = 2131230963;
    /**
     * ivArrow, ivImage and ivPicture sort before iv_dot because their capital third letters are
     * below '_'. iv_dot's 2131230968 comes five above ivPicture's 2131230963, and the four values
     * in between belong to no constant in this class.
     */
    public static final int iv_dot = 2131230968;
    public static final int iv_lefticon = 2131230969;
    public static final int iv_loading = 2131230970;
    public static final int iv_photo = 2131230971;
    public static final int iv_play = 2131230972;
    public static final int iv_righticon = 2131230973;
    public static final int iv_tab_icon = 2131230974;
    public static final int iv_video = 2131230977;
    public static final int labeled = 2131230978;
    public static final int largeLabel = 2131230979;
    public static final int layout_aspect_ratio = 2131230981;
    /**
     * layout_aspect_ratio holds 2131230981 and this name holds 2131230991. The nine values from
     * 2131230982 to 2131230990 are held by no constant in this class.
     */
    public static final int layout_rotate_wheel = 2131230991;
    public static final int layout_scale_wheel = 2131230992;
    /**
     * left (2131230997) and LEFT (2131230730) are 267 apart. right and RIGHT are 359 apart, and
     * top and TOP are 476 apart, so each lowercase and uppercase pair must be picked by its exact
     * spelling.
     */
    public static final int left = 2131230997;
    public static final int left_back = 2131230998;
    public static final int light = 2131230999;
    public static final int line1 = 2131231001;
    public static final int line3 = 2131231002;
    public static final int listMode = 2131231003;
    public static final int list_item = 2131231004;
    public static final int ll_review = 2131231005;
    public static final int ll_star = 2131231006;
    public static final int ll_tap = 2131231007;
    public static final int load_more_load_end_view = 2131231008;
    public static final int load_more_load_fail_view = 2131231009;
    public static final int load_more_loading_view = 2131231010;
    public static final int loading = 2131231011;
    public static final int loading_progress = 2131231012;
    public static final int loading_text = 2131231013;
    public static final int logo = 2131231014;
    public static final int longImg = 2131231016;
    public static final int lv_dislike_custom = 2131231017;
    public static final int mainframe_error_container_id = 2131231019;
    public static final int mainframe_error_viewsub_id = 2131231020;
    public static final int masked = 2131231021;
    /**
     * The fifteen constants prefixed md_ occupy sixteen consecutive values, 2131231022 to
     * 2131231037, with no gap.
     */
    public static final int md_buttonDefaultNegative = 2131231022;
    public static final int md_buttonDefaultNeutral = 2131231023;
    public static final int md_buttonDefaultPositive = 2131231024;
    public static final int md_content = 2131231025;
    public static final int md_contentListViewFrame = 2131231026;
    public static final int md_contentRecyclerView = 2131231027;
    public static final int md_contentScrollView = 2131231028;
    public static final int md_control = 2131231029;
    public static final int md_customViewFrame = 2131231030;
    public static final int md_icon = 2131231031;
    public static final int md_label = 2131231032;
    public static final int md_minMax = 2131231033;
    public static final int md_promptCheckbox = 2131231034;
    public static final int md_root = 2131231035;
    public static final int md_title = 2131231036;
    public static final int md_titleFrame = 2131231037;
    public static final int media_actions = 2131231038;
    public static final int menu_crop = 2131231039;
    public static final int menu_loader = 2131231040;
    public static final int message = 2131231041;
    public static final int middle = 2131231042;
    public static final int mini = 2131231043;
    public static final int mirror = 2131231044;
    public static final int mixed = 2131231045;
    public static final int mtrl_child_content_container = 2131231046;
    public static final int mtrl_internal_children_alpha_tag = 2131231047;
    public static final int multiply = 2131231048;
    public static final int musicSeekBar = 2131231049;
    public static final int navigation_header_container = 2131231050;
    public static final int nest = 2131231051;
    public static final int never = 2131231053;
    public static final int none = 2131231054;
    public static final int normal = 2131231055;
    public static final int notification_background = 2131231056;
    public static final int notification_main_column = 2131231057;
    public static final int notification_main_column_container = 2131231058;
    public static final int nsc_parent = 2131231060;
    public static final int nv_list = 2131231061;
    public static final int off = 2131231062;
    public static final int on = 2131231063;
    public static final int outline = 2131231064;
    public static final int packed = 2131231065;
    public static final int parallax = 2131231066;
    public static final int parent = 2131231067;
    public static final int parentPanel = 2131231068;
    public static final int parent_matrix = 2131231069;
    public static final int percent = 2131231070;
    /**
     * The eleven picture_ names sit in one contiguous run from 2131231071 to 2131231081. Within
     * that run, picture_id_preview sorts first because 'i' is below 'l'.
     */
    public static final int picture_id_preview = 2131231071;
    public static final int picture_left_back = 2131231072;
    public static final int picture_recycler = 2131231073;
    public static final int picture_right = 2131231074;
    public static final int picture_send = 2131231075;
    public static final int picture_title = 2131231076;
    public static final int picture_tv_cancel = 2131231077;
    public static final int picture_tv_img_num = 2131231078;
    public static final int picture_tv_ok = 2131231079;
    public static final int picture_tv_photo = 2131231080;
    public static final int picture_tv_video = 2131231081;
    public static final int pin = 2131231082;
    public static final int preview_image = 2131231084;
    public static final int preview_pager = 2131231085;
    public static final int progress_circular = 2131231086;
    public static final int progress_horizontal = 2131231087;
    public static final int radio = 2131231089;
    public static final int repeat = 2131231092;
    public static final int right = 2131231093;
    public static final int right_icon = 2131231094;
    public static final int right_side = 2131231095;
    public static final int rightcheck = 2131231096;
    public static final int rightlayout = 2131231097;
    public static final int rightswitch = 2131231098;
    /**
     * rlAlbum and rlSeekBar come before rl_bottom because uppercase letters sort below '_'. This
     * gives the three of them the consecutive values 2131231099, 2131231100 and 2131231101.
     */
    public static final int rlAlbum = 2131231099;
    public static final int rlSeekBar = 2131231100;
    public static final int rl_bottom = 2131231101;
    public static final int rl_empty = 2131231103;
    public static final int rl_img_show_ad = 2131231104;
    public static final int rl_search = 2131231105;
    public static final int rl_star = 2131231106;
    public static final int rl_temp = 2131231107;
    public static final int rl_zhaozi = 2131231108;
    /**
     * rootLayout, rootView and rootViewBg take 2131231109 to 2131231111. rootView comes before
     * rootViewBg because a name that is a prefix of another sorts first.
     */
    public static final int rootLayout = 2131231109;
    public static final int rootView = 2131231110;
    public static final int rootViewBg = 2131231111;
    public static final int rotate_scroll_wheel = 2131231112;
    public static final int rtv_msg_tip = 2131231113;
    /**
     * The nine rv_ names fill 2131231114 to 2131231122 without a gap.
     */
    public static final int rv_dialog_source = 2131231114;
    public static final int rv_flimlines = 2131231115;
    public static final int rv_gallery = 2131231116;
    public static final int rv_lianxiang = 2131231117;
    public static final int rv_more_list = 2131231118;
    public static final int rv_movies = 2131231119;
    public static final int rv_parent = 2131231120;
    public static final int rv_review = 2131231121;
    public static final int rv_search = 2131231122;
    public static final int save_non_transition_alpha = 2131231123;
    public static final int save_overlay_view = 2131231124;
    public static final int scale_scroll_wheel = 2131231125;
    public static final int screen = 2131231126;
    public static final int scroll = 2131231127;
    public static final int scrollIndicatorDown = 2131231128;
    public static final int scrollIndicatorUp = 2131231129;
    public static final int scrollView = 2131231130;
    public static final int scrollable = 2131231131;
    public static final int searchView = 2131231132;
    public static final int search_badge = 2131231133;
    public static final int search_bar = 2131231134;
    public static final int search_button = 2131231135;
    public static final int search_close_btn = 2131231136;
    public static final int search_edit_frame = 2131231137;
    public static final int search_go_btn = 2131231138;
    public static final int search_mag_icon = 2131231139;
    public static final int search_plate = 2131231140;
    public static final int search_src_text = 2131231141;
    public static final int search_voice_btn = 2131231142;
    public static final int select_bar_layout = 2131231143;
    public static final int select_dialog_listview = 2131231144;
    public static final int selected = 2131231145;
    public static final int shortcut = 2131231146;
    public static final int showCustom = 2131231147;
    public static final int showHome = 2131231148;
    public static final int showTitle = 2131231149;
    public static final int shrink = 2131231150;
    public static final int smallLabel = 2131231151;
    public static final int snackbar_action = 2131231152;
    public static final int snackbar_text = 2131231153;
    public static final int snap = 2131231154;
    public static final int spacer = 2131231156;
    public static final int split_action_bar = 2131231157;
    public static final int spread = 2131231158;
    public static final int spread_inside = 2131231159;
    public static final int src_atop = 2131231160;
    public static final int src_in = 2131231161;
    public static final int src_over = 2131231162;
    /**
     * start holds 2131231164, two above src_over's 2131231162. The value 2131231163 belongs to no
     * constant in this class.
     */
    public static final int start = 2131231164;
    public static final int state_aspect_ratio = 2131231165;
    public static final int state_rotate = 2131231166;
    public static final int state_scale = 2131231167;
    public static final int status_bar_latest_event_content = 2131231168;
    public static final int statusbarutil_fake_status_bar_view = 2131231169;
    public static final int statusbarutil_translucent_view = 2131231170;
    public static final int stretch = 2131231171;
    public static final int submenuarrow = 2131231172;
    public static final int submit_area = 2131231173;
    public static final int surfaceView = 2131231174;
    /**
     * tabMode's 2131231177 is three above surfaceView's 2131231174, so 2131231175 and 2131231176
     * are not held here.
     */
    public static final int tabMode = 2131231177;
    public static final int tag_accessibility_actions = 2131231178;
    public static final int tag_accessibility_clickable_spans = 2131231179;
    public static final int tag_accessibility_heading = 2131231180;
    public static final int tag_accessibility_pane_title = 2131231181;
    public static final int tag_first = 2131231182;
    public static final int tag_screen_reader_focusable = 2131231183;
    public static final int tag_transition_group = 2131231184;
    public static final int tag_unhandled_key_event_manager = 2131231185;
    public static final int tag_unhandled_key_listeners = 2131231186;
    public static final int text = 2131231187;
    public static final int text2 = 2131231188;
    /**
     * textSpacerNoButtons and textSpacerNoTitle come before textView, and textView comes before
     * text_input_password_toggle, because 'S' (0x53) and 'V' (0x56) are both below '_'. textView
     * is 2131231192, two above textSpacerNoTitle's 2131231190.
     */
    public static final int textSpacerNoButtons = 2131231189;
    public static final int textSpacerNoTitle = 2131231190;
    public static final int textView = 2131231192;
    public static final int text_input_password_toggle = 2131231193;
    public static final int text_view_crop = 2131231194;
    public static final int text_view_rotate = 2131231195;
    public static final int text_view_scale = 2131231196;
    public static final int textinput_counter = 2131231197;
    public static final int textinput_error = 2131231198;
    public static final int textinput_helper_text = 2131231199;
    public static final int textureView = 2131231200;
    public static final int time = 2131231201;
    public static final int title = 2131231202;
    public static final int titleDividerNoCustom = 2131231203;
    /**
     * titleViewBg, title_bar, title_template, titlebar and titlebar2 sort as 'V' < '_' < 'b'. As a
     * result, title_bar (2131231205) and titlebar (2131231207) are distinct constants two apart.
     */
    public static final int titleViewBg = 2131231204;
    public static final int title_bar = 2131231205;
    public static final int title_template = 2131231206;
    public static final int titlebar = 2131231207;
    public static final int titlebar2 = 2131231208;
    public static final int toast_icon = 2131231209;
    public static final int toast_root = 2131231210;
    public static final int toast_text = 2131231211;
    public static final int toolbar = 2131231212;
    public static final int toolbar_title = 2131231213;
    /**
     * top is 2131231214 and TOP is 2131230738. The difference of 476 is the widest gap between any
     * same-spelling pair in this class.
     */
    public static final int top = 2131231214;
    public static final int topPanel = 2131231215;
    public static final int top_line = 2131231216;
    public static final int touch_outside = 2131231217;
    public static final int transition_current_scene = 2131231218;
    public static final int transition_layout_save = 2131231219;
    public static final int transition_position = 2131231220;
    public static final int transition_scene_layoutid_cache = 2131231221;
    public static final int transition_transform = 2131231222;
    /**
     * The 114 names prefixed tt_ fill exactly 114 consecutive values, 2131231223 to 2131231336.
     * This run has no gap: its value span and its name count match, and the values only ever rise.
     */
    public static final int tt_ad_logo = 2131231223;
    public static final int tt_battery_time_layout = 2131231224;
    public static final int tt_browser_download_btn = 2131231225;
    public static final int tt_browser_download_btn_stub = 2131231226;
    public static final int tt_browser_progress = 2131231227;
    public static final int tt_browser_titlebar_dark_view_stub = 2131231228;
    public static final int tt_browser_titlebar_view_stub = 2131231229;
    public static final int tt_browser_webview = 2131231230;
    public static final int tt_browser_webview_loading = 2131231231;
    public static final int tt_click_lower_non_content_layout = 2131231232;
    public static final int tt_click_upper_non_content_layout = 2131231233;
    public static final int tt_column_line = 2131231234;
    public static final int tt_comment_backup = 2131231235;
    public static final int tt_comment_vertical = 2131231236;
    public static final int tt_dislike_header_back = 2131231237;
    public static final int tt_dislike_header_tv = 2131231238;
    public static final int tt_dislike_line1 = 2131231239;
    public static final int tt_dislike_title_content = 2131231240;
    public static final int tt_filer_words_lv = 2131231241;
    public static final int tt_filer_words_lv_second = 2131231242;
    public static final int tt_image = 2131231243;
    public static final int tt_insert_ad_img = 2131231244;
    public static final int tt_insert_ad_logo = 2131231245;
    public static final int tt_insert_ad_text = 2131231246;
    public static final int tt_insert_dislike_icon_img = 2131231247;
    public static final int tt_insert_express_ad_fl = 2131231248;
    public static final int tt_install_btn_no = 2131231249;
    public static final int tt_install_btn_yes = 2131231250;
    public static final int tt_install_content = 2131231251;
    public static final int tt_install_title = 2131231252;
    public static final int tt_item_arrow = 2131231253;
    public static final int tt_item_tv = 2131231254;
    public static final int tt_message = 2131231255;
    public static final int tt_native_video_container = 2131231256;
    public static final int tt_native_video_frame = 2131231257;
    public static final int tt_native_video_img_cover = 2131231258;
    public static final int tt_native_video_img_cover_viewStub = 2131231259;
    public static final int tt_native_video_img_id = 2131231260;
    public static final int tt_native_video_layout = 2131231261;
    public static final int tt_native_video_play = 2131231262;
    public static final int tt_native_video_titlebar = 2131231263;
    public static final int tt_negtive = 2131231264;
    public static final int tt_playable_ad_close = 2131231265;
    public static final int tt_playable_ad_close_layout = 2131231266;
    public static final int tt_positive = 2131231267;
    public static final int tt_rb_score = 2131231268;
    public static final int tt_rb_score_backup = 2131231269;
    public static final int tt_reward_ad_appname = 2131231270;
    public static final int tt_reward_ad_appname_backup = 2131231271;
    public static final int tt_reward_ad_download = 2131231272;
    public static final int tt_reward_ad_download_backup = 2131231273;
    public static final int tt_reward_ad_download_layout = 2131231274;
    public static final int tt_reward_ad_icon = 2131231275;
    public static final int tt_reward_ad_icon_backup = 2131231276;
    public static final int tt_reward_browser_webview = 2131231277;
    public static final int tt_reward_full_endcard_backup = 2131231278;
    public static final int tt_reward_root = 2131231279;
    public static final int tt_rl_download = 2131231280;
    public static final int tt_root_view = 2131231281;
    public static final int tt_splash_ad_gif = 2131231282;
    public static final int tt_splash_express_container = 2131231283;
    public static final int tt_splash_skip_btn = 2131231284;
    public static final int tt_splash_video_ad_mute = 2131231285;
    public static final int tt_splash_video_container = 2131231286;
    public static final int tt_title = 2131231287;
    public static final int tt_titlebar_back = 2131231288;
    public static final int tt_titlebar_close = 2131231289;
    public static final int tt_titlebar_title = 2131231290;
    public static final int tt_top_countdown = 2131231291;
    public static final int tt_top_dislike = 2131231292;
    public static final int tt_top_layout_proxy = 2131231293;
    public static final int tt_top_mute = 2131231294;
    public static final int tt_top_skip = 2131231295;
    public static final int tt_video_ad_bottom_layout = 2131231296;
    public static final int tt_video_ad_button = 2131231297;
    public static final int tt_video_ad_button_draw = 2131231298;
    public static final int tt_video_ad_close = 2131231299;
    public static final int tt_video_ad_close_layout = 2131231300;
    public static final int tt_video_ad_cover = 2131231301;
    public static final int tt_video_ad_cover_center_layout = 2131231302;
    public static final int tt_video_ad_cover_center_layout_draw = 2131231303;
    public static final int tt_video_ad_covers = 2131231304;
    public static final int tt_video_ad_finish_cover_image = 2131231305;
    public static final int tt_video_ad_full_screen = 2131231306;
    public static final int tt_video_ad_logo_image = 2131231307;
    public static final int tt_video_ad_name = 2131231308;
    public static final int tt_video_ad_replay = 2131231309;
    public static final int tt_video_back = 2131231310;
    public static final int tt_video_btn_ad_image_tv = 2131231311;
    public static final int tt_video_close = 2131231312;
    public static final int tt_video_current_time = 2131231313;
    public static final int tt_video_draw_layout_viewStub = 2131231314;
    public static final int tt_video_fullscreen_back = 2131231315;
    public static final int tt_video_loading_cover_image = 2131231316;
    public static final int tt_video_loading_progress = 2131231317;
    public static final int tt_video_loading_retry = 2131231318;
    public static final int tt_video_loading_retry_layout = 2131231319;
    public static final int tt_video_play = 2131231320;
    public static final int tt_video_progress = 2131231321;
    public static final int tt_video_retry = 2131231322;
    public static final int tt_video_retry_des = 2131231323;
    public static final int tt_video_reward_bar = 2131231324;
    public static final int tt_video_reward_container = 2131231325;
    public static final int tt_video_seekbar = 2131231326;
    public static final int tt_video_time_left_time = 2131231327;
    public static final int tt_video_time_play = 2131231328;
    public static final int tt_video_title = 2131231329;
    public static final int tt_video_top_layout = 2131231330;
    public static final int tt_video_top_title = 2131231331;
    public static final int tt_video_traffic_continue_play_btn = 2131231332;
    public static final int tt_video_traffic_continue_play_tv = 2131231333;
    public static final int tt_video_traffic_tip_layout = 2131231334;
    public static final int tt_video_traffic_tip_layout_viewStub = 2131231335;
    public static final int tt_video_traffic_tip_tv = 2131231336;
    /**
     * tvCamera's 2131231338 leaves 2131231337 unheld after the tt_ run. tvCamera and tvCheck sort
     * ahead of tv_PlayPause because 'C' is below '_'.
     */
    public static final int tvCamera = 2131231338;
    public static final int tvCheck = 2131231339;
    /**
     * tv_PlayPause, tv_Quit and tv_Stop come ahead of tv_confirm because their uppercase fourth
     * letters are below every lowercase letter. tv_confirm then jumps from 2131231342 to
     * 2131231347, so four values in between belong to no constant here.
     */
    public static final int tv_PlayPause = 2131231340;
    public static final int tv_Quit = 2131231341;
    public static final int tv_Stop = 2131231342;
    public static final int tv_confirm = 2131231347;
    public static final int tv_content = 2131231348;
    public static final int tv_create_name_2 = 2131231349;
    public static final int tv_date = 2131231350;
    public static final int tv_dec = 2131231351;
    public static final int tv_duration = 2131231353;
    public static final int tv_edt_review = 2131231354;
    public static final int tv_empty = 2131231355;
    public static final int tv_expandview = 2131231356;
    public static final int tv_folder_name = 2131231357;
    public static final int tv_gif = 2131231358;
    public static final int tv_img_num = 2131231359;
    public static final int tv_isGif = 2131231360;
    public static final int tv_lefttext = 2131231361;
    public static final int tv_lianxian = 2131231362;
    public static final int tv_long_chart = 2131231363;
    public static final int tv_main_starring = 2131231364;
    public static final int tv_more = 2131231365;
    public static final int tv_msg = 2131231366;
    public static final int tv_musicStatus = 2131231367;
    public static final int tv_musicTime = 2131231368;
    public static final int tv_musicTotal = 2131231369;
    public static final int tv_name = 2131231370;
    /**
     * tv_ok holds 2131231373, three above tv_name's 2131231370. tv_review_empty at 2131231377 also
     * skips two values after tv_prompt.
     */
    public static final int tv_ok = 2131231373;
    public static final int tv_prompt = 2131231374;
    public static final int tv_review_empty = 2131231377;
    public static final int tv_righttext = 2131231378;
    public static final int tv_selected = 2131231379;
    public static final int tv_show_ad = 2131231380;
    public static final int tv_show_ad2 = 2131231381;
    public static final int tv_show_more = 2131231382;
    public static final int tv_sign = 2131231383;
    public static final int tv_size = 2131231384;
    public static final int tv_source_none = 2131231385;
    public static final int tv_star_number = 2131231386;
    /**
     * tv_stars (2131231387) and tv_starss (2131231388) differ only by a trailing letter. They are
     * still separate constants, and the shorter name sorts first.
     */
    public static final int tv_stars = 2131231387;
    public static final int tv_starss = 2131231388;
    public static final int tv_stst = 2131231389;
    public static final int tv_tab_title = 2131231390;
    public static final int tv_temp = 2131231391;
    public static final int tv_time = 2131231392;
    public static final int tv_title = 2131231393;
    /**
     * tv_tv_1 to tv_tv_3 run contiguously from 2131231394 to 2131231396.
     */
    public static final int tv_tv_1 = 2131231394;
    public static final int tv_tv_2 = 2131231395;
    public static final int tv_tv_3 = 2131231396;
    public static final int tv_type = 2131231397;
    public static final int tv_url = 2131231399;
    public static final int tv_yanyuan = 2131231402;
    public static final int tv_zhuyan = 2131231404;
    /**
     * ucrop, ucrop_frame and ucrop_photobox take the consecutive values 2131231405 to 2131231407.
     */
    public static final int ucrop = 2131231405;
    public static final int ucrop_frame = 2131231406;
    public static final int ucrop_photobox = 2131231407;
    public static final int unchecked = 2131231408;
    public static final int underline = 2131231409;
    public static final int uniform = 2131231410;
    public static final int unlabeled = 2131231411;
    public static final int up = 2131231412;
    public static final int useLogo = 2131231413;
    public static final int video = 2131231414;
    public static final int video_line = 2131231415;
    public static final int video_play_preview = 2131231416;
    public static final int video_view = 2131231417;
    public static final int viewBorder = 2131231418;
    /**
     * view_11 sorts before view_back because '1' (0x31) is below 'b'. view_back (2131231420) and
     * view_back_ (2131231421) are distinct constants that differ only by the trailing underscore.
     */
    public static final int view_11 = 2131231419;
    public static final int view_back = 2131231420;
    public static final int view_back_ = 2131231421;
    public static final int view_divider = 2131231422;
    public static final int view_line = 2131231423;
    public static final int view_offset_helper = 2131231424;
    public static final int view_overlay = 2131231425;
    public static final int view_search_back = 2131231426;
    public static final int view_temp = 2131231427;
    public static final int view_temptemp = 2131231428;
    public static final int view_title_back = 2131231429;
    /**
     * visible is 2131231431, two above view_title_back's 2131231429. This is the last value
     * skipped in the class.
     */
    public static final int visible = 2131231431;
    public static final int voice = 2131231432;
    public static final int web_parent_layout_id = 2131231433;
    public static final int withText = 2131231434;
    public static final int wrap = 2131231435;
    public static final int wrap_content = 2131231436;
    public static final int wrapper_controls = 2131231437;
    public static final int wrapper_reset_rotate = 2131231438;
    public static final int wrapper_rotate_by_angle = 2131231439;
    /**
     * 2131231440 is the largest value here: 0x7F0802D0, exactly 720 above ALT. From ALT to here
     * there are 721 possible values and 653 constants, and the values only ever rise. So 68 values
     * in that range belong to no constant in this class. The largest value is still 16252207 below
     * Integer.MAX_VALUE.
     */
    public static final int wrapper_states = 2131231440;
}
