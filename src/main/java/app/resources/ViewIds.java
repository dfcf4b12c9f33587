/*
 * Named int constants, one per view name. Each is static final with a literal value, so it is a
 * compile-time constant copied into every class that reads it. Those classes pick up a changed
 * value only when recompiled, and the constants can be used as switch case labels.
 */
package app.resources;

/**
 * All values lie between 2131296365 and 2131297493, at least 16,186,154 below Integer.MAX_VALUE
 * (2147483647). Adding a larger offset to any of them wraps to a negative int.
 */
public final class ViewIds {

    /**
     * This first block runs without gaps from 2131296365 to 2131296385, and its order follows the
     * names by character code: action_text comes before actions because _ sorts before s.
     */
    public static final int action_bar = 2131296365;
    public static final int action_bar_activity_content = 2131296366;
    public static final int action_bar_container = 2131296367;
    public static final int action_bar_root = 2131296368;
    public static final int action_bar_spinner = 2131296369;
    public static final int action_bar_subtitle = 2131296370;
    public static final int action_bar_title = 2131296371;
    public static final int action_container = 2131296372;
    public static final int action_context_bar = 2131296373;
    public static final int action_divider = 2131296374;
    public static final int action_image = 2131296375;
    public static final int action_menu_divider = 2131296376;
    public static final int action_menu_presenter = 2131296377;
    public static final int action_mode_bar = 2131296378;
    public static final int action_mode_bar_stub = 2131296379;
    public static final int action_mode_close_button = 2131296380;
    public static final int action_text = 2131296381;
    public static final int actions = 2131296382;
    public static final int activity_chooser_view_content = 2131296383;
    public static final int add = 2131296384;
    public static final int alertTitle = 2131296385;

    /**
     * After the first block the values jump between entries, for example from 2131296385 to
     * 2131296411 here, so no value can be derived from its neighbour.
     */
    public static final int async = 2131296411;
    public static final int blocking = 2131296432;

    public static final int buttonPanel = 2131296482;

    public static final int checkbox = 2131296495;
    public static final int chronometer = 2131296502;
    public static final int contentPanel = 2131296551;
    public static final int custom = 2131296559;
    /**
     * Upper-case letters sort before lower-case ones, so customPanel (2131296560) precedes
     * customactivityoncrash_error_activity_image (2131296561).
     */
    public static final int customPanel = 2131296560;
    public static final int customactivityoncrash_error_activity_image = 2131296561;
    public static final int customactivityoncrash_error_activity_more_info_button = 2131296562;
    public static final int customactivityoncrash_error_activity_restart_button = 2131296563;

    public static final int decor_content_parent = 2131296586;
    public static final int default_activity_button = 2131296587;

    public static final int edit_query = 2131296634;
    /**
     * expand_activities_button comes before expanded_menu because _ sorts before e, and their
     * values are 2131296684 and 2131296685.
     */
    public static final int expand_activities_button = 2131296684;
    public static final int expanded_menu = 2131296685;

    public static final int forever = 2131296705;

    public static final int home = 2131296783;

    public static final int icon = 2131296791;
    public static final int icon_group = 2131296792;
    public static final int image = 2131296816;
    public static final int info = 2131296837;
    public static final int italic = 2131296847;

    public static final int line1 = 2131296896;
    public static final int line3 = 2131296897;
    /**
     * listMode (2131296915) comes before list_item (2131296916) since M sorts before _.
     */
    public static final int listMode = 2131296915;
    public static final int list_item = 2131296916;

    public static final int message = 2131296980;
    public static final int multiply = 2131297023;

    /**
     * none and normal are one apart, 2131297032 and 2131297033. The notification_ entries that
     * follow run consecutively from 2131297038 to 2131297040.
     */
    public static final int none = 2131297032;
    public static final int normal = 2131297033;
    public static final int notification_background = 2131297038;
    public static final int notification_main_column = 2131297039;
    public static final int notification_main_column_container = 2131297040;

    public static final int parentPanel = 2131297062;
    public static final int progress_circular = 2131297102;
    public static final int progress_horizontal = 2131297104;

    public static final int radio = 2131297110;
    public static final int right_icon = 2131297128;
    public static final int right_side = 2131297130;

    public static final int screen = 2131297165;
    /**
     * scrollIndicatorDown to scrollView run from 2131297167 to 2131297169. The search_ names then
     * continue without gaps from 2131297176 to 2131297185.
     */
    public static final int scrollIndicatorDown = 2131297167;
    public static final int scrollIndicatorUp = 2131297168;
    public static final int scrollView = 2131297169;
    public static final int search_badge = 2131297176;
    public static final int search_bar = 2131297177;
    public static final int search_button = 2131297178;
    public static final int search_close_btn = 2131297179;
    public static final int search_edit_frame = 2131297180;
    public static final int search_go_btn = 2131297181;
    public static final int search_mag_icon = 2131297182;
    public static final int search_plate = 2131297183;
    public static final int search_src_text = 2131297184;
    public static final int search_voice_btn = 2131297185;
    public static final int select_dialog_listview = 2131297189;
    public static final int shortcut = 2131297201;
    public static final int spacer = 2131297213;
    public static final int split_action_bar = 2131297220;
    public static final int src_atop = 2131297227;
    public static final int src_in = 2131297228;
    public static final int src_over = 2131297229;

    public static final int submenuarrow = 2131297271;
    public static final int submit_area = 2131297272;

    public static final int tabMode = 2131297278;
    public static final int tag_transition_group = 2131297288;
    public static final int text = 2131297300;
    /**
     * text2 sorts before textSpacerNoButtons because the digit 2 sorts before S, matching
     * 2131297301 and 2131297303.
     */
    public static final int text2 = 2131297301;

    public static final int textSpacerNoButtons = 2131297303;
    public static final int textSpacerNoTitle = 2131297304;

    public static final int time = 2131297320;
    public static final int title = 2131297326;
    /**
     * titleDividerNoCustom (2131297327) precedes title_template (2131297329) because D sorts
     * before _.
     */
    public static final int titleDividerNoCustom = 2131297327;
    public static final int title_template = 2131297329;

    public static final int topPanel = 2131297361;

    public static final int uniform = 2131297454;
    public static final int up = 2131297456;
    /**
     * wrap_content carries the largest value in the class, 2131297493.
     */
    public static final int wrap_content = 2131297493;


}
