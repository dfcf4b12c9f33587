/*
 * Holds the integer identifiers that name layout resources, one public static final int per
 * layout, so other code can pass a layout to inflation or dialog APIs by field name instead of a
 * bare number. The class has no methods and no instance state; callers only read the fields. Most
 * fields carry their value as a literal initializer, but four are blank finals that get their
 * value in the static block at the end of the class. Across both forms, the values rise strictly
 * in the order the fields are declared.
 */
package app.sydalin;

/**
 * Final and made only of static fields, so values are read as LayoutIds.field; nothing here
 * depends on creating an instance.
 */
public final class LayoutIds {
    /**
     * The abc_ entries from here through abc_tooltip form one unbroken run: each value is one
     * above the one before, from 2131492879 to 2131492906, which gives 28 fields on 28 lines.
     */
    public static final int abc_action_bar_title_item = 2131492879;
    public static final int abc_action_bar_up_container = 2131492880;
    public static final int abc_action_menu_item_layout = 2131492881;
    public static final int abc_action_menu_layout = 2131492882;
    public static final int abc_action_mode_bar = 2131492883;
    public static final int abc_action_mode_close_item_material = 2131492884;
    public static final int abc_activity_chooser_view = 2131492885;
    public static final int abc_activity_chooser_view_list_item = 2131492886;
    public static final int abc_alert_dialog_button_bar_material = 2131492887;
    public static final int abc_alert_dialog_material = 2131492888;
    public static final int abc_alert_dialog_title_material = 2131492889;
    public static final int abc_cascading_menu_item_layout = 2131492890;
    public static final int abc_dialog_title_material = 2131492891;
    public static final int abc_expanded_menu_layout = 2131492892;
    public static final int abc_list_menu_item_checkbox = 2131492893;
    public static final int abc_list_menu_item_icon = 2131492894;
    public static final int abc_list_menu_item_layout = 2131492895;
    public static final int abc_list_menu_item_radio = 2131492896;
    public static final int abc_popup_menu_header_item_layout = 2131492897;
    public static final int abc_popup_menu_item_layout = 2131492898;
    public static final int abc_screen_content_include = 2131492899;
    public static final int abc_screen_simple = 2131492900;
    public static final int abc_screen_simple_overlay_action_mode = 2131492901;
    public static final int abc_screen_toolbar = 2131492902;
    public static final int abc_search_dropdown_item_icons_2line = 2131492903;
    public static final int abc_search_view = 2131492904;
    public static final int abc_select_dialog_material = 2131492905;
    public static final int abc_tooltip = 2131492906;
    /**
     * Blank final with no initializer, so Java requires exactly one assignment in the static block
     * below. Because it is not a constant variable, other classes read it at run time instead of
     * inlining the number, and it cannot appear as a switch case label.
     */
    public static final int ble_enable_tip;
    /**
     * Also a blank final, assigned in the static block; it must stay assigned there exactly once
     * or the class will not compile.
     */
    public static final int ble_list_item;
    /**
     * The numbering continues from 2131492971, right after the two static-block values 2131492969
     * and 2131492970, so ascending order holds across literal and blank-final fields.
     */
    public static final int bottom_menu_ios = 2131492971;
    public static final int bottom_menu_kongzue = 2131492972;
    public static final int bottom_menu_material = 2131492973;
    public static final int bottom_menu_miui = 2131492974;
    /**
     * The next field jumps from 2131492975 to 2131492978, so 2131492976 and 2131492977 belong to
     * no field here. Values are not a dense sequence, and a layout's id cannot be worked out from
     * its neighbour.
     */
    public static final int custom_dialog = 2131492975;
    public static final int design_bottom_navigation_item = 2131492978;
    public static final int design_bottom_sheet_dialog = 2131492979;
    public static final int design_layout_snackbar = 2131492980;
    public static final int design_layout_snackbar_include = 2131492981;
    public static final int design_layout_tab_icon = 2131492982;
    public static final int design_layout_tab_text = 2131492983;
    public static final int design_menu_item_action_area = 2131492984;
    public static final int design_navigation_item = 2131492985;
    public static final int design_navigation_item_header = 2131492986;
    public static final int design_navigation_item_separator = 2131492987;
    public static final int design_navigation_item_subheader = 2131492988;
    public static final int design_navigation_menu = 2131492989;
    public static final int design_navigation_menu_item = 2131492990;
    public static final int design_text_input_end_icon = 2131492991;
    public static final int design_text_input_start_icon = 2131492992;
    /**
     * The dialog_ values have several gaps: 2131492996–2131492997, 2131493000–2131493001 and
     * 2131493011 are skipped between the listed fields.
     */
    public static final int dialog_alert_view = 2131492993;
    public static final int dialog_confirm_alert_view = 2131492994;
    public static final int dialog_custom = 2131492995;
    public static final int dialog_full_screen = 2131492998;
    public static final int dialog_horizontal_progressbar_view = 2131492999;
    public static final int dialog_progress_view = 2131493002;
    public static final int dialog_round_progressbar_view = 2131493003;
    public static final int dialog_select = 2131493004;
    public static final int dialog_select_ios = 2131493005;
    public static final int dialog_select_miui = 2131493006;
    public static final int dialog_share_ios = 2131493007;
    public static final int dialog_share_kongzue = 2131493008;
    public static final int dialog_share_material = 2131493009;
    public static final int dialog_share_miui = 2131493010;
    public static final int dialog_wait = 2131493012;
    public static final int dialog_x_alert = 2131493013;
    /**
     * The item_ fields start at 2131493046, well past the last dialog_ value 2131493013. Within
     * this group there is another gap, from 2131493049 to 2131493064.
     */
    public static final int item_bottom_menu_ios = 2131493046;
    public static final int item_bottom_menu_kongzue = 2131493047;
    public static final int item_bottom_menu_material = 2131493048;
    public static final int item_bottom_menu_miui = 2131493049;
    public static final int item_share_ios = 2131493064;
    public static final int item_share_kongzue = 2131493065;
    public static final int item_share_material = 2131493066;
    /**
     * The only layout_ field with a literal; its two neighbours below are blank finals set to
     * 2131493069 and 2131493070, the next two numbers after this one.
     */
    public static final int layout_ble_list_dialog = 2131493068;
    /**
     * Blank final, assigned in the static block.
     */
    public static final int layout_ble_list_dialog_new;
    /**
     * Blank final, assigned in the static block. It is the last of the four fields that do not
     * hold a compile-time constant.
     */
    public static final int layout_connect_tip_dialog;
    /**
     * material_ entries run without gaps from 2131493086 to 2131493099, and the mtrl_ entries that
     * follow continue the count directly.
     */
    public static final int material_chip_input_combo = 2131493086;
    public static final int material_clock_display = 2131493087;
    public static final int material_clock_display_divider = 2131493088;
    public static final int material_clock_period_toggle = 2131493089;
    public static final int material_clock_period_toggle_land = 2131493090;
    public static final int material_clockface_textview = 2131493091;
    public static final int material_clockface_view = 2131493092;
    public static final int material_radial_view_group = 2131493093;
    public static final int material_textinput_timepicker = 2131493094;
    public static final int material_time_chip = 2131493095;
    public static final int material_time_input = 2131493096;
    public static final int material_timepicker = 2131493097;
    public static final int material_timepicker_dialog = 2131493098;
    public static final int material_timepicker_textinput_display = 2131493099;
    /**
     * The mtrl_ alert, calendar, snackbar, rail and picker fields are consecutive, from 2131493100
     * through 2131493128.
     */
    public static final int mtrl_alert_dialog = 2131493100;
    public static final int mtrl_alert_dialog_actions = 2131493101;
    public static final int mtrl_alert_dialog_title = 2131493102;
    public static final int mtrl_alert_select_dialog_item = 2131493103;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493104;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493105;
    public static final int mtrl_calendar_day = 2131493106;
    public static final int mtrl_calendar_day_of_week = 2131493107;
    public static final int mtrl_calendar_days_of_week = 2131493108;
    public static final int mtrl_calendar_horizontal = 2131493109;
    public static final int mtrl_calendar_month = 2131493110;
    public static final int mtrl_calendar_month_labeled = 2131493111;
    public static final int mtrl_calendar_month_navigation = 2131493112;
    public static final int mtrl_calendar_months = 2131493113;
    public static final int mtrl_calendar_vertical = 2131493114;
    public static final int mtrl_calendar_year = 2131493115;
    public static final int mtrl_layout_snackbar = 2131493116;
    public static final int mtrl_layout_snackbar_include = 2131493117;
    public static final int mtrl_navigation_rail_item = 2131493118;
    public static final int mtrl_picker_actions = 2131493119;
    public static final int mtrl_picker_dialog = 2131493120;
    public static final int mtrl_picker_fullscreen = 2131493121;
    public static final int mtrl_picker_header_dialog = 2131493122;
    public static final int mtrl_picker_header_fullscreen = 2131493123;
    public static final int mtrl_picker_header_selection_text = 2131493124;
    public static final int mtrl_picker_header_title_text = 2131493125;
    public static final int mtrl_picker_header_toggle = 2131493126;
    public static final int mtrl_picker_text_input_date = 2131493127;
    public static final int mtrl_picker_text_input_date_range = 2131493128;
    /**
     * notification_ fields continue the count from 2131493129 to 2131493146 with no skipped value.
     */
    public static final int notification_action = 2131493129;
    public static final int notification_action_tombstone = 2131493130;
    public static final int notification_ios = 2131493131;
    public static final int notification_kongzue = 2131493132;
    public static final int notification_material = 2131493133;
    public static final int notification_media_action = 2131493134;
    public static final int notification_media_cancel_action = 2131493135;
    public static final int notification_template_big_media = 2131493136;
    public static final int notification_template_big_media_custom = 2131493137;
    public static final int notification_template_big_media_narrow = 2131493138;
    public static final int notification_template_big_media_narrow_custom = 2131493139;
    public static final int notification_template_custom_big = 2131493140;
    public static final int notification_template_icon_group = 2131493141;
    public static final int notification_template_lines_media = 2131493142;
    public static final int notification_template_media = 2131493143;
    public static final int notification_template_media_custom = 2131493144;
    public static final int notification_template_part_chronometer = 2131493145;
    public static final int notification_template_part_time = 2131493146;
    /**
     * Three select_dialog_ values, 2131493152 to 2131493154; the four numbers before them are not
     * used in this class.
     */
    public static final int select_dialog_item_material = 2131493152;
    public static final int select_dialog_multichoice_material = 2131493153;
    public static final int select_dialog_singlechoice_material = 2131493154;
    public static final int support_simple_spinner_dropdown_item = 2131493158;
    /**
     * test_ fields are consecutive from 2131493159 to 2131493168, continuing straight into the
     * text_view_ group.
     */
    public static final int test_action_chip = 2131493159;
    public static final int test_chip_zero_corner_radius = 2131493160;
    public static final int test_design_checkbox = 2131493161;
    public static final int test_design_radiobutton = 2131493162;
    public static final int test_navigation_bar_item_layout = 2131493163;
    public static final int test_reflow_chipgroup = 2131493164;
    public static final int test_toolbar = 2131493165;
    public static final int test_toolbar_custom_background = 2131493166;
    public static final int test_toolbar_elevation = 2131493167;
    public static final int test_toolbar_surface = 2131493168;
    /**
     * The text_view_ run continues to 2131493173, the largest value in this class.
     */
    public static final int text_view_with_line_height_from_appearance = 2131493169;
    public static final int text_view_with_line_height_from_layout = 2131493170;
    public static final int text_view_with_line_height_from_style = 2131493171;
    public static final int text_view_with_theme_line_height = 2131493172;
    public static final int text_view_without_line_height = 2131493173;

    static {
        // Runs once when the class is initialized, before any outside read of these fields sees a
        // value, and gives each blank final its only assignment. Removing a line leaves a final
        // unassigned; repeating one assigns a final twice. Either way the class does not compile.
        ble_enable_tip = 2131492969;
        ble_list_item = 2131492970;
        // 2131493069 and 2131493070 directly follow layout_ble_list_dialog's 2131493068, keeping
        // the three layout_ fields consecutive.
        layout_ble_list_dialog_new = 2131493069;
        layout_connect_tip_dialog = 2131493070;
    }
}
