/*
 * Named int constants, one per string name, grouped by prefix. Each is static final with a literal
 * value, so its number is copied into every class that reads it, and those classes see a change
 * only after recompiling.
 */
package app.resources;

public final class StringIds {
    /**
     * Values climb with the names' order by character code. abc_activity_chooser_view_see_all
     * (2131755037) comes before abc_activitychooserview_choose_application (2131755038) because _
     * sorts before c.
     */
    public static final int abc_action_bar_home_description = 2131755033;
    public static final int abc_action_bar_up_description = 2131755034;
    public static final int abc_action_menu_overflow_description = 2131755035;
    public static final int abc_action_mode_done = 2131755036;
    public static final int abc_activity_chooser_view_see_all = 2131755037;
    public static final int abc_activitychooserview_choose_application = 2131755038;
    public static final int abc_capital_off = 2131755039;
    public static final int abc_capital_on = 2131755040;

    /**
     * A new run starts at 2131755051, eleven above abc_capital_on, so a value cannot be derived
     * from its neighbour.
     */
    public static final int abc_search_hint = 2131755051;
    public static final int abc_searchview_description_clear = 2131755052;
    public static final int abc_searchview_description_query = 2131755053;
    public static final int abc_searchview_description_search = 2131755054;
    public static final int abc_searchview_description_submit = 2131755055;
    public static final int abc_searchview_description_voice = 2131755056;
    public static final int abc_shareactionprovider_share_with = 2131755057;
    public static final int abc_shareactionprovider_share_with_application = 2131755058;
    public static final int abc_toolbar_collapse_description = 2131755059;

    /**
     * Within this block error_details_copied precedes error_details_copy because i sorts before y,
     * matching their values 2131755130 and 2131755131.
     */
    public static final int customactivityoncrash_error_activity_close_app = 2131755126;
    public static final int customactivityoncrash_error_activity_error_details = 2131755127;
    public static final int customactivityoncrash_error_activity_error_details_clipboard_label = 2131755128;
    public static final int customactivityoncrash_error_activity_error_details_close = 2131755129;
    public static final int customactivityoncrash_error_activity_error_details_copied = 2131755130;
    public static final int customactivityoncrash_error_activity_error_details_copy = 2131755131;
    public static final int customactivityoncrash_error_activity_error_details_title = 2131755132;
    public static final int customactivityoncrash_error_activity_error_occurred_explanation = 2131755133;
    public static final int customactivityoncrash_error_activity_restart_app = 2131755134;

    /**
     * The last two constants stand apart from the blocks before them and from each other.
     */
    public static final int search_menu_title = 2131755563;

    public static final int status_bar_notification_info_overflow = 2131755750;


}
