/*
 * Holds fixed integer resource ids for card view attributes: style, background colour, corner
 * radius, elevation and padding options.
 */
package cardview;

public final class Attr {
    /**
     * These are compile-time constants, so code compiled against them inlines the numbers, and
     * changing one means recompiling its users.
     */
    public static final int cardViewStyle = 2130968720;
    public static final int cardBackgroundColor = 2130968713;
    public static final int cardCornerRadius = 2130968714;
    public static final int cardElevation = 2130968715;
    public static final int cardMaxElevation = 2130968717;
    public static final int cardUseCompatPadding = 2130968719;
    public static final int cardPreventCornerOverlap = 2130968718;
    public static final int contentPadding = 2130968815;
    public static final int contentPaddingLeft = 2130968818;
    public static final int contentPaddingRight = 2130968819;
    public static final int contentPaddingTop = 2130968821;
    public static final int contentPaddingBottom = 2130968816;
}
