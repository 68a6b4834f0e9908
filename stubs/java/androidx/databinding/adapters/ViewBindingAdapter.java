// Stand-in for androidx.databinding.adapters.ViewBindingAdapter (data-binding adapters, not served): background, end padding and click adapters.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** paddingEnd in pixels, rounded; a non-zero value never rounds to 0. */
    public static void setPaddingEnd(View view, float paddingEnd) {
        int pixels = Math.round(paddingEnd);
        if (pixels == 0 && paddingEnd != 0) {
            pixels = paddingEnd > 0 ? 1 : -1;
        }
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), pixels, view.getPaddingBottom());
    }

    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
