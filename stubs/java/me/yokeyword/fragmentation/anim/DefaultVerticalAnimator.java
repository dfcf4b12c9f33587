// Stand-in for Fragmentation (me.yokeyword.fragmentation) DefaultVerticalAnimator: not served by any registry.
package me.yokeyword.fragmentation.anim;

/** The vertical slide animator; the stand-in keeps plain transitions. */
public class DefaultVerticalAnimator extends FragmentAnimator {
}
