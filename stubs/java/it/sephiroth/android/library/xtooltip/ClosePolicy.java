// Stand-in for xtooltip's it.sephiroth.android.library.xtooltip.ClosePolicy (not served): when a tooltip closes.
package it.sephiroth.android.library.xtooltip;

public class ClosePolicy {
    /** Any touch, on the tooltip or elsewhere, closes it and goes no further. */
    public static final ClosePolicy TOUCH_ANYWHERE_CONSUME = new ClosePolicy(true, true, true);

    final boolean inside;
    final boolean outside;
    final boolean consume;

    private ClosePolicy(boolean inside, boolean outside, boolean consume) {
        this.inside = inside;
        this.outside = outside;
        this.consume = consume;
    }
}
