/*
 * Holds named int constants and nothing else: every field is public static final, there are no
 * methods, and callers read a value by its field name. Down the table the names run in character
 * order and the values rise strictly with them, from 2131099649 to 2131100099, though the step
 * between neighbours is often more than one. Because each initializer is a constant expression,
 * Java copies the number into every class that reads the field at compile time, so a changed value
 * reaches only code that is recompiled.
 */
package app.res.color;

/**
 * Declared final so it cannot be subclassed; with no constructor written, Java still supplies a
 * public no-argument one, but an instance carries no state since every member is static.
 */
public final class ColorRes {
	/**
	 * Names starting with an underscore come first because '_' (95) sorts below every lowercase
	 * letter (97 onward), so these three take the lowest values, 2131099649 to 2131099651.
	 */
	public static final int _xpopup_content_color = 2131099649;
	public static final int _xpopup_list_divider = 2131099650;
	public static final int _xpopup_title_color = 2131099651;
	/**
	 * Each name here ending in _dark is directly followed by the same name ending in _light with a
	 * value one higher, as in 2131099652 and 2131099653 for this pair.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131099652;
	public static final int abc_background_cache_hint_selector_material_light = 2131099653;
	public static final int abc_btn_colored_borderless_text_material = 2131099654;
	public static final int abc_btn_colored_text_material = 2131099655;
	public static final int abc_color_highlight_material = 2131099656;
	/**
	 * When one name is a prefix of another, the shorter sorts first: abc_decor_view_status_guard
	 * gets 2131099657 and its _light form 2131099658, and no _dark partner appears for this pair.
	 */
	public static final int abc_decor_view_status_guard = 2131099657;
	public static final int abc_decor_view_status_guard_light = 2131099658;
	public static final int abc_hint_foreground_material_dark = 2131099659;
	public static final int abc_hint_foreground_material_light = 2131099660;
	public static final int abc_primary_text_disable_only_material_dark = 2131099661;
	public static final int abc_primary_text_disable_only_material_light = 2131099662;
	public static final int abc_primary_text_material_dark = 2131099663;
	public static final int abc_primary_text_material_light = 2131099664;
	/**
	 * The base name abc_search_url_text precedes its _normal, _pressed and _selected forms, giving
	 * four consecutive values 2131099665 to 2131099668.
	 */
	public static final int abc_search_url_text = 2131099665;
	public static final int abc_search_url_text_normal = 2131099666;
	public static final int abc_search_url_text_pressed = 2131099667;
	public static final int abc_search_url_text_selected = 2131099668;
	public static final int abc_secondary_text_material_dark = 2131099669;
	public static final int abc_secondary_text_material_light = 2131099670;
	public static final int abc_tint_btn_checkable = 2131099671;
	public static final int abc_tint_default = 2131099672;
	public static final int abc_tint_edittext = 2131099673;
	public static final int abc_tint_seek_thumb = 2131099674;
	public static final int abc_tint_spinner = 2131099675;
	public static final int abc_tint_switch_track = 2131099676;
	public static final int accent_material_dark = 2131099677;
	public static final int accent_material_light = 2131099678;
	/**
	 * Values are not contiguous: accent_material_light is 2131099678 and this one 2131099680, a
	 * step of two, so code must not derive one constant from another by adding a fixed offset.
	 */
	public static final int androidx_core_ripple_material_light = 2131099680;
	public static final int androidx_core_secondary_text_default_material_light = 2131099681;
	public static final int background_floating_material_dark = 2131099683;
	public static final int background_floating_material_light = 2131099684;
	public static final int background_material_dark = 2131099685;
	public static final int background_material_light = 2131099686;
	/**
	 * black (2131099699) sorts after background_material_light (2131099686) because 'a' comes
	 * before 'l' in the second letter, and the step between them is 13.
	 */
	public static final int black = 2131099699;
	public static final int bright_foreground_disabled_material_dark = 2131099702;
	public static final int bright_foreground_disabled_material_light = 2131099703;
	public static final int bright_foreground_inverse_material_dark = 2131099704;
	public static final int bright_foreground_inverse_material_light = 2131099705;
	public static final int bright_foreground_material_dark = 2131099706;
	public static final int bright_foreground_material_light = 2131099707;
	public static final int button_material_dark = 2131099709;
	public static final int button_material_light = 2131099710;
	/**
	 * Order follows the whole name, not a trailing suffix: cardview_dark_background (2131099714)
	 * precedes cardview_light_background (2131099715) because dark and light sit mid-name here.
	 */
	public static final int cardview_dark_background = 2131099714;
	public static final int cardview_light_background = 2131099715;
	public static final int cardview_shadow_end_color = 2131099716;
	public static final int cardview_shadow_start_color = 2131099717;
	public static final int checkbox_themeable_attribute_color = 2131099723;
	public static final int design_bottom_navigation_shadow_color = 2131099746;
	public static final int design_box_stroke_color = 2131099747;
	/**
	 * The thirteen design_dark_default_color_ names (2131099748 to 2131099760) precede the
	 * thirteen design_default_color_ names (2131099761 to 2131099773) since "dar" sorts before
	 * "def", so matching names differ by exactly 13, e.g. the error entries 2131099749 and
	 * 2131099762.
	 */
	public static final int design_dark_default_color_background = 2131099748;
	public static final int design_dark_default_color_error = 2131099749;
	public static final int design_dark_default_color_on_background = 2131099750;
	public static final int design_dark_default_color_on_error = 2131099751;
	public static final int design_dark_default_color_on_primary = 2131099752;
	public static final int design_dark_default_color_on_secondary = 2131099753;
	public static final int design_dark_default_color_on_surface = 2131099754;
	public static final int design_dark_default_color_primary = 2131099755;
	public static final int design_dark_default_color_primary_dark = 2131099756;
	public static final int design_dark_default_color_primary_variant = 2131099757;
	public static final int design_dark_default_color_secondary = 2131099758;
	public static final int design_dark_default_color_secondary_variant = 2131099759;
	public static final int design_dark_default_color_surface = 2131099760;
	public static final int design_default_color_background = 2131099761;
	public static final int design_default_color_error = 2131099762;
	public static final int design_default_color_on_background = 2131099763;
	public static final int design_default_color_on_error = 2131099764;
	public static final int design_default_color_on_primary = 2131099765;
	public static final int design_default_color_on_secondary = 2131099766;
	public static final int design_default_color_on_surface = 2131099767;
	public static final int design_default_color_primary = 2131099768;
	public static final int design_default_color_primary_dark = 2131099769;
	public static final int design_default_color_primary_variant = 2131099770;
	public static final int design_default_color_secondary = 2131099771;
	public static final int design_default_color_secondary_variant = 2131099772;
	public static final int design_default_color_surface = 2131099773;
	public static final int design_error = 2131099774;
	public static final int design_fab_shadow_end_color = 2131099775;
	public static final int design_fab_shadow_mid_color = 2131099776;
	public static final int design_fab_shadow_start_color = 2131099777;
	public static final int design_fab_stroke_end_inner_color = 2131099778;
	public static final int design_fab_stroke_end_outer_color = 2131099779;
	public static final int design_fab_stroke_top_inner_color = 2131099780;
	public static final int design_fab_stroke_top_outer_color = 2131099781;
	public static final int design_icon_tint = 2131099782;
	public static final int design_snackbar_background_color = 2131099783;
	/**
	 * The step from design_snackbar_background_color (2131099783) to this value (2131099809) is
	 * 26, the widest gap so far down the table.
	 */
	public static final int dim_foreground_disabled_material_dark = 2131099809;
	public static final int dim_foreground_disabled_material_light = 2131099810;
	public static final int dim_foreground_material_dark = 2131099811;
	public static final int dim_foreground_material_light = 2131099812;
	public static final int error_color_material_dark = 2131099824;
	public static final int error_color_material_light = 2131099825;
	public static final int foreground_material_dark = 2131099828;
	public static final int foreground_material_light = 2131099829;
	public static final int highlighted_text_material_dark = 2131099842;
	public static final int highlighted_text_material_light = 2131099843;
	public static final int material_blue_grey_800 = 2131099887;
	public static final int material_blue_grey_900 = 2131099888;
	public static final int material_blue_grey_950 = 2131099889;
	public static final int material_deep_teal_200 = 2131099891;
	public static final int material_deep_teal_500 = 2131099892;
	public static final int material_grey_100 = 2131099893;
	public static final int material_grey_300 = 2131099894;
	/**
	 * Number suffixes sort as text, not by value: material_grey_50 (2131099895) lies between
	 * material_grey_300 (2131099894) and material_grey_600 (2131099896) because '5' follows '3' as
	 * a character.
	 */
	public static final int material_grey_50 = 2131099895;
	public static final int material_grey_600 = 2131099896;
	public static final int material_grey_800 = 2131099897;
	public static final int material_grey_850 = 2131099898;
	public static final int material_grey_900 = 2131099899;
	public static final int material_on_background_disabled = 2131099900;
	/**
	 * The material_on_ entries come in threes per surface, disabled, emphasis_high_type and
	 * emphasis_medium, running from 2131099900 to 2131099908 with each group of three consecutive.
	 */
	public static final int material_on_background_emphasis_high_type = 2131099901;
	public static final int material_on_background_emphasis_medium = 2131099902;
	public static final int material_on_primary_disabled = 2131099903;
	public static final int material_on_primary_emphasis_high_type = 2131099904;
	public static final int material_on_primary_emphasis_medium = 2131099905;
	public static final int material_on_surface_disabled = 2131099906;
	public static final int material_on_surface_emphasis_high_type = 2131099907;
	public static final int material_on_surface_emphasis_medium = 2131099908;
	/**
	 * Within the slider group active_ sorts before halo, inactive_ and thumb, giving consecutive
	 * values 2131099910 to 2131099915.
	 */
	public static final int material_slider_active_tick_marks_color = 2131099910;
	public static final int material_slider_active_track_color = 2131099911;
	public static final int material_slider_halo_color = 2131099912;
	public static final int material_slider_inactive_tick_marks_color = 2131099913;
	public static final int material_slider_inactive_track_color = 2131099914;
	public static final int material_slider_thumb_color = 2131099915;
	/**
	 * material_ names precede mtrl_ names because 'a' comes before 't' in the second letter; this
	 * first mtrl_ value, 2131099961, sits 46 above material_slider_thumb_color.
	 */
	public static final int mtrl_btn_bg_color_selector = 2131099961;
	public static final int mtrl_btn_ripple_color = 2131099962;
	public static final int mtrl_btn_stroke_color_selector = 2131099963;
	public static final int mtrl_btn_text_btn_bg_color_selector = 2131099964;
	public static final int mtrl_btn_text_btn_ripple_color = 2131099965;
	public static final int mtrl_btn_text_color_disabled = 2131099966;
	public static final int mtrl_btn_text_color_selector = 2131099967;
	public static final int mtrl_btn_transparent_bg_color = 2131099968;
	public static final int mtrl_calendar_item_stroke_color = 2131099969;
	public static final int mtrl_calendar_selected_range = 2131099970;
	public static final int mtrl_card_view_foreground = 2131099971;
	public static final int mtrl_card_view_ripple = 2131099972;
	public static final int mtrl_chip_background_color = 2131099973;
	public static final int mtrl_chip_close_icon_tint = 2131099974;
	public static final int mtrl_chip_surface_color = 2131099975;
	public static final int mtrl_chip_text_color = 2131099976;
	public static final int mtrl_choice_chip_background_color = 2131099977;
	public static final int mtrl_choice_chip_ripple_color = 2131099978;
	public static final int mtrl_choice_chip_text_color = 2131099979;
	public static final int mtrl_error = 2131099980;
	public static final int mtrl_fab_ripple_color = 2131099983;
	public static final int mtrl_filled_background_color = 2131099984;
	public static final int mtrl_filled_icon_tint = 2131099985;
	public static final int mtrl_filled_stroke_color = 2131099986;
	public static final int mtrl_indicator_text_color = 2131099987;
	public static final int mtrl_navigation_item_background_color = 2131099992;
	public static final int mtrl_navigation_item_icon_tint = 2131099993;
	public static final int mtrl_navigation_item_text_color = 2131099994;
	public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099995;
	public static final int mtrl_outlined_icon_tint = 2131099997;
	public static final int mtrl_outlined_stroke_color = 2131099998;
	public static final int mtrl_popupmenu_overlay_color = 2131099999;
	/**
	 * Values keep rising by one across the digit carry here: 2131099999 for
	 * mtrl_popupmenu_overlay_color, then 2131100000 for this field.
	 */
	public static final int mtrl_scrim_color = 2131100000;
	public static final int mtrl_tabs_colored_ripple_color = 2131100001;
	public static final int mtrl_tabs_icon_color_selector = 2131100002;
	public static final int mtrl_tabs_icon_color_selector_colored = 2131100003;
	public static final int mtrl_tabs_legacy_text_color_selector = 2131100004;
	public static final int mtrl_tabs_ripple_color = 2131100005;
	public static final int mtrl_text_btn_text_color_selector = 2131100006;
	/**
	 * mtrl_text_btn_text_color_selector precedes the mtrl_textinput_ names because '_' (95) sorts
	 * below 'i' (105), and the five textinput entries run 2131100007 to 2131100011.
	 */
	public static final int mtrl_textinput_default_box_stroke_color = 2131100007;
	public static final int mtrl_textinput_disabled_color = 2131100008;
	public static final int mtrl_textinput_filled_box_default_background_color = 2131100009;
	public static final int mtrl_textinput_focused_box_stroke_color = 2131100010;
	public static final int mtrl_textinput_hovered_box_stroke_color = 2131100011;
	/**
	 * This value, 2131100017, is a step of six above mtrl_textinput_hovered_box_stroke_color
	 * (2131100011).
	 */
	public static final int notification_action_color_filter = 2131100017;
	public static final int notification_icon_bg_color = 2131100018;
	public static final int notification_material_background_media_default_color = 2131100019;
	public static final int popup_bg_transparency = 2131100030;
	public static final int popup_text_red = 2131100031;
	/**
	 * popup_text_red_t follows popup_text_red by the shorter-prefix-first rule, at 2131100032
	 * against 2131100031.
	 */
	public static final int popup_text_red_t = 2131100032;
	public static final int primary_dark_material_dark = 2131100034;
	public static final int primary_dark_material_light = 2131100035;
	public static final int primary_material_dark = 2131100036;
	public static final int primary_material_light = 2131100037;
	public static final int primary_text_default_material_dark = 2131100038;
	public static final int primary_text_default_material_light = 2131100039;
	public static final int primary_text_disabled_material_dark = 2131100040;
	public static final int primary_text_disabled_material_light = 2131100041;
	public static final int ripple_material_dark = 2131100049;
	public static final int ripple_material_light = 2131100050;
	public static final int secondary_text_default_material_dark = 2131100051;
	public static final int secondary_text_default_material_light = 2131100052;
	public static final int secondary_text_disabled_material_dark = 2131100053;
	public static final int secondary_text_disabled_material_light = 2131100054;
	/**
	 * The three switch_thumb_ pairs, disabled, plain and normal, each put _dark one below _light,
	 * covering 2131100067 to 2131100072.
	 */
	public static final int switch_thumb_disabled_material_dark = 2131100067;
	public static final int switch_thumb_disabled_material_light = 2131100068;
	public static final int switch_thumb_material_dark = 2131100069;
	public static final int switch_thumb_material_light = 2131100070;
	public static final int switch_thumb_normal_material_dark = 2131100071;
	public static final int switch_thumb_normal_material_light = 2131100072;
	/**
	 * Names beginning with test_ are ordinary public constants like the rest; nothing in this
	 * class sets them apart or limits who reads them.
	 */
	public static final int test_mtrl_calendar_day = 2131100075;
	public static final int test_mtrl_calendar_day_selected = 2131100076;
	public static final int tooltip_background_dark = 2131100087;
	public static final int tooltip_background_light = 2131100088;
	/**
	 * white holds the highest value, 2131100099, and its name sorts last; the ordering and
	 * uniqueness seen above hold only because each value was written that way, as no code here
	 * checks them.
	 */
	public static final int white = 2131100099;
}
