/*
 * Holds the integer identifiers of string resources as public static final int fields. Each field
 * carries the androidx @StringRes annotation, so static analysis can flag a value passed where a
 * different kind of resource id is expected. Callers read the fields by name, for example when
 * they show a message or a dialog button label. All fields but one take a literal initializer;
 * main_connecting is a blank final set in the static block at the end. Declaration order does not
 * follow numeric order: the first dozen fields are out of sequence, and the library-style names
 * below them mostly ascend.
 */
package app.sydalin;

import androidx.annotation.StringRes;

/**
 * Final, with static fields only; nothing is meant to be instantiated or extended.
 */
public final class StringIds {
    @StringRes
    public static final int app_name = 2131755090;
    /**
     * Blank final with no initializer; its one assignment is in the static block. It is therefore
     * not a compile-time constant, so it cannot be a switch case label and is not inlined into
     * callers.
     */
    @StringRes
    public static final int main_connecting;
    /**
     * ble_tip is 2131755096 while ble_found_tip below is 2131755095, so these two are declared in
     * reverse numeric order; field order has no effect on how ids are used.
     */
    @StringRes
    public static final int ble_tip = 2131755096;
    @StringRes
    public static final int ble_found_tip = 2131755095;
    @StringRes
    public static final int connect = 2131755122;
    /**
     * view_more (2131755770) and wlan_tip (2131755779) are the two largest values here, though
     * they are declared near the top.
     */
    @StringRes
    public static final int view_more = 2131755770;
    @StringRes
    public static final int wlan_tip = 2131755779;
    /**
     * The dialog_activity_ fields hold 2131755175, then 2131755170 through 2131755173; title comes
     * first in the file but has the highest number, and 2131755174 is not used by any field.
     */
    @StringRes
    public static final int dialog_activity_title = 2131755175;
    @StringRes
    public static final int dialog_activity_cancel = 2131755170;
    @StringRes
    public static final int dialog_activity_confirm = 2131755171;
    @StringRes
    public static final int dialog_activity_content = 2131755172;
    @StringRes
    public static final int dialog_activity_gps_tips = 2131755173;

    /**
     * abc_ entries run from 2131755033 to 2131755059 with no gap: 27 consecutive values on 27
     * annotated fields.
     */
    @StringRes
    public static final int abc_action_bar_home_description = 2131755033;
    @StringRes
    public static final int abc_action_bar_up_description = 2131755034;
    @StringRes
    public static final int abc_action_menu_overflow_description = 2131755035;
    @StringRes
    public static final int abc_action_mode_done = 2131755036;
    @StringRes
    public static final int abc_activity_chooser_view_see_all = 2131755037;
    @StringRes
    public static final int abc_activitychooserview_choose_application = 2131755038;
    @StringRes
    public static final int abc_capital_off = 2131755039;
    @StringRes
    public static final int abc_capital_on = 2131755040;
    @StringRes
    public static final int abc_menu_alt_shortcut_label = 2131755041;
    @StringRes
    public static final int abc_menu_ctrl_shortcut_label = 2131755042;
    @StringRes
    public static final int abc_menu_delete_shortcut_label = 2131755043;
    @StringRes
    public static final int abc_menu_enter_shortcut_label = 2131755044;
    @StringRes
    public static final int abc_menu_function_shortcut_label = 2131755045;
    @StringRes
    public static final int abc_menu_meta_shortcut_label = 2131755046;
    @StringRes
    public static final int abc_menu_shift_shortcut_label = 2131755047;
    @StringRes
    public static final int abc_menu_space_shortcut_label = 2131755048;
    @StringRes
    public static final int abc_menu_sym_shortcut_label = 2131755049;
    @StringRes
    public static final int abc_prepend_shortcut_label = 2131755050;
    @StringRes
    public static final int abc_search_hint = 2131755051;
    @StringRes
    public static final int abc_searchview_description_clear = 2131755052;
    @StringRes
    public static final int abc_searchview_description_query = 2131755053;
    @StringRes
    public static final int abc_searchview_description_search = 2131755054;
    @StringRes
    public static final int abc_searchview_description_submit = 2131755055;
    @StringRes
    public static final int abc_searchview_description_voice = 2131755056;
    @StringRes
    public static final int abc_shareactionprovider_share_with = 2131755057;
    @StringRes
    public static final int abc_shareactionprovider_share_with_application = 2131755058;
    @StringRes
    public static final int abc_toolbar_collapse_description = 2131755059;
    /**
     * album_cancel (2131755069) sits ten above the last abc_ value; the numbers between belong to
     * no field here.
     */
    @StringRes
    public static final int album_cancel = 2131755069;

    /**
     * appbar_scrolling_view_behavior (2131755093) falls between app_name (2131755090) and
     * ble_found_tip (2131755095) in value, even though it is declared far from both.
     */
    @StringRes
    public static final int appbar_scrolling_view_behavior = 2131755093;


    /**
     * bottom_sheet_behavior and bottomsheet_action_expand_halfway take 2131755097 and 2131755098,
     * the values just after ble_tip's 2131755096.
     */
    @StringRes
    public static final int bottom_sheet_behavior = 2131755097;
    @StringRes
    public static final int bottomsheet_action_expand_halfway = 2131755098;

    /**
     * From character_counter_content_description through clear_text_end_icon_content_description
     * the values are consecutive, 2131755115 to 2131755119.
     */
    @StringRes
    public static final int character_counter_content_description = 2131755115;
    @StringRes
    public static final int character_counter_overflowed_content_description = 2131755116;
    @StringRes
    public static final int character_counter_pattern = 2131755117;
    @StringRes
    public static final int chip_text = 2131755118;
    @StringRes
    public static final int clear_text_end_icon_content_description = 2131755119;


    /**
     * A lone value, 2131755206, with no neighbours in this class.
     */
    @StringRes
    public static final int error_icon_content_description = 2131755206;


    /**
     * Three consecutive ids, 2131755242 to 2131755244.
     */
    @StringRes
    public static final int exposed_dropdown_menu_content_description = 2131755242;
    @StringRes
    public static final int fab_transformation_scrim_behavior = 2131755243;
    @StringRes
    public static final int fab_transformation_sheet_behavior = 2131755244;



    /**
     * 2131755302 and 2131755303 are followed by item_view_role_description at 2131755305, so
     * 2131755304 is skipped.
     */
    @StringRes
    public static final int hide_bottom_view_on_scroll_behavior = 2131755302;
    @StringRes
    public static final int icon_content_description = 2131755303;



    @StringRes
    public static final int item_view_role_description = 2131755305;




    /**
     * material_ entries run unbroken from 2131755375 to 2131755394, 20 fields in all.
     */
    @StringRes
    public static final int material_clock_display_divider = 2131755375;
    @StringRes
    public static final int material_clock_toggle_content_description = 2131755376;
    @StringRes
    public static final int material_hour_selection = 2131755377;
    @StringRes
    public static final int material_hour_suffix = 2131755378;
    @StringRes
    public static final int material_minute_selection = 2131755379;
    @StringRes
    public static final int material_minute_suffix = 2131755380;
    @StringRes
    public static final int material_motion_easing_accelerated = 2131755381;
    @StringRes
    public static final int material_motion_easing_decelerated = 2131755382;
    @StringRes
    public static final int material_motion_easing_emphasized = 2131755383;
    @StringRes
    public static final int material_motion_easing_linear = 2131755384;
    @StringRes
    public static final int material_motion_easing_standard = 2131755385;
    @StringRes
    public static final int material_slider_range_end = 2131755386;
    @StringRes
    public static final int material_slider_range_start = 2131755387;
    @StringRes
    public static final int material_timepicker_am = 2131755388;
    @StringRes
    public static final int material_timepicker_clock_mode_description = 2131755389;
    @StringRes
    public static final int material_timepicker_hour = 2131755390;
    @StringRes
    public static final int material_timepicker_minute = 2131755391;
    @StringRes
    public static final int material_timepicker_pm = 2131755392;
    @StringRes
    public static final int material_timepicker_select_time = 2131755393;
    @StringRes
    public static final int material_timepicker_text_input_mode_description = 2131755394;
    /**
     * mtrl_ entries run unbroken from 2131755420 to 2131755454, 35 fields in all.
     */
    @StringRes
    public static final int mtrl_badge_numberless_content_description = 2131755420;
    @StringRes
    public static final int mtrl_chip_close_icon_content_description = 2131755421;
    @StringRes
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755422;
    @StringRes
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755423;
    @StringRes
    public static final int mtrl_picker_a11y_next_month = 2131755424;
    @StringRes
    public static final int mtrl_picker_a11y_prev_month = 2131755425;
    @StringRes
    public static final int mtrl_picker_announce_current_selection = 2131755426;
    @StringRes
    public static final int mtrl_picker_cancel = 2131755427;
    @StringRes
    public static final int mtrl_picker_confirm = 2131755428;
    @StringRes
    public static final int mtrl_picker_date_header_selected = 2131755429;
    @StringRes
    public static final int mtrl_picker_date_header_title = 2131755430;
    @StringRes
    public static final int mtrl_picker_date_header_unselected = 2131755431;
    @StringRes
    public static final int mtrl_picker_day_of_week_column_header = 2131755432;
    @StringRes
    public static final int mtrl_picker_invalid_format = 2131755433;
    @StringRes
    public static final int mtrl_picker_invalid_format_example = 2131755434;
    @StringRes
    public static final int mtrl_picker_invalid_format_use = 2131755435;
    @StringRes
    public static final int mtrl_picker_invalid_range = 2131755436;
    @StringRes
    public static final int mtrl_picker_navigate_to_year_description = 2131755437;
    @StringRes
    public static final int mtrl_picker_out_of_range = 2131755438;
    @StringRes
    public static final int mtrl_picker_range_header_only_end_selected = 2131755439;
    @StringRes
    public static final int mtrl_picker_range_header_only_start_selected = 2131755440;
    @StringRes
    public static final int mtrl_picker_range_header_selected = 2131755441;
    @StringRes
    public static final int mtrl_picker_range_header_title = 2131755442;
    @StringRes
    public static final int mtrl_picker_range_header_unselected = 2131755443;
    @StringRes
    public static final int mtrl_picker_save = 2131755444;
    @StringRes
    public static final int mtrl_picker_text_input_date_hint = 2131755445;
    @StringRes
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755446;
    @StringRes
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755447;
    @StringRes
    public static final int mtrl_picker_text_input_day_abbr = 2131755448;
    @StringRes
    public static final int mtrl_picker_text_input_month_abbr = 2131755449;
    @StringRes
    public static final int mtrl_picker_text_input_year_abbr = 2131755450;
    @StringRes
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755451;
    @StringRes
    public static final int mtrl_picker_toggle_to_day_selection = 2131755452;
    @StringRes
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755453;
    @StringRes
    public static final int mtrl_picker_toggle_to_year_selection = 2131755454;

    /**
     * Password and path_ strings are consecutive, 2131755489 to 2131755493.
     */
    @StringRes
    public static final int password_toggle_content_description = 2131755489;
    @StringRes
    public static final int path_password_eye = 2131755490;
    @StringRes
    public static final int path_password_eye_mask_strike_through = 2131755491;
    @StringRes
    public static final int path_password_eye_mask_visible = 2131755492;
    @StringRes
    public static final int path_password_strike_through = 2131755493;

    /**
     * A single value, 2131755563.
     */
    @StringRes
    public static final int search_menu_title = 2131755563;

    /**
     * 2131755750 is the highest of the ascending library-style group; only view_more and wlan_tip,
     * declared at the top, are higher.
     */
    @StringRes
    public static final int status_bar_notification_info_overflow = 2131755750;

    static {
        // Runs once at class initialization and gives main_connecting its only value, 2131755343.
        // Dropping this line leaves the blank final unassigned, and the class would not compile.
        main_connecting = 2131755343;
    }
}
