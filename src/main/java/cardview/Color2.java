/*
 * Fixed integer ids for the card view shadow start and end colours and its dark and light
 * backgrounds.
 */
package cardview;

public final class Color2 {
    public static final int cardview_shadow_start_color = 2131099717;
    public static final int cardview_shadow_end_color = 2131099716;
    public static final int cardview_dark_background = 2131099714;
    public static final int cardview_light_background = 2131099715;
}
