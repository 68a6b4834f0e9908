// Stand-in for xtooltip's ClosePolicy (not served): the one policy the code names.
package it.sephiroth.android.library.xtooltip;

public enum ClosePolicy {
    TOUCH_ANYWHERE_CONSUME
}
