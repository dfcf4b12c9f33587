/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package resid;

public final class ResIds {
    public final static int view_tree_view_model_store_owner = 2131297478;
}
