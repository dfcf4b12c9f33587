// Stand-in for Fragmentation (me.yokeyword.fragmentation) FragmentAnimator: not served by any registry.
package me.yokeyword.fragmentation.anim;

/** Holds the fragment transition animations; the stand-in uses none. */
public class FragmentAnimator {
}
