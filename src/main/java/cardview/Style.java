/*
 * Fixed integer ids for the card view style, its light and dark variants, and its base style.
 */
package cardview;

public final class Style {
    public static final int CardView = 2131820836;
    public static final int CardView_Light = 2131820838;
    public static final int CardView_Dark = 2131820837;
    public static final int Base_CardView = 2131820616;
}
