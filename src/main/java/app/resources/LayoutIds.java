/*
 * Named int constants, one per layout name, grouped by name prefix. Each field is static final
 * with a literal value, which makes it a compile-time constant: Java copies the number into every
 * class that reads it, so a changed value reaches those classes only when they are recompiled.
 * Being constants, they can also serve as switch case labels.
 */
package app.resources;

public final class LayoutIds {
    /**
     * Down the list, values rise in the same order as the names sorted by character code, where _
     * sorts before lowercase letters. Inside the abc_ group they mostly step by one, as from
     * 2131492879 to 2131492880 here.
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
    /**
     * Between groups the values jump, here from 2131492905 to 2131492977, so no value can be found
     * by counting on from another group.
     */
    public static final int customactivityoncrash_default_error_activity = 2131492977;

    /**
     * Even inside this group the steps vary: 2131493129 and 2131493130 are one apart, but the next
     * value is 2131493140.
     */
    public static final int notification_action = 2131493129;
    public static final int notification_action_tombstone = 2131493130;
    public static final int notification_template_custom_big = 2131493140;
    public static final int notification_template_icon_group = 2131493141;
    public static final int notification_template_part_chronometer = 2131493145;
    public static final int notification_template_part_time = 2131493146;

    public static final int select_dialog_item_material = 2131493152;
    public static final int select_dialog_multichoice_material = 2131493153;
    public static final int select_dialog_singlechoice_material = 2131493154;
    public static final int support_simple_spinner_dropdown_item = 2131493158;
}
