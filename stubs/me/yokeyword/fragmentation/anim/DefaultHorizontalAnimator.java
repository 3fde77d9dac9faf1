// Stand-in for Fragmentation (me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator): the
// horizontal transition. The platform only has the slides of a pop (back: the page below comes in
// from the left, the top page leaves to the right), so a start is not animated.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
