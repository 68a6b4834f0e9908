// Stand-in for xtooltip's it.sephiroth.android.library.xtooltip.Tooltip (not served): a plain popup with the text beside its anchor, closed by its close policy.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Arrow, overlay and style are not drawn: the popup is white text on a dark box. */
public class Tooltip {
    public enum Gravity {
        TOP
    }

    private final PopupWindow popup;
    private final TextView textView;
    private final int xOffset;
    private final int yOffset;

    private Tooltip(Builder builder) {
        textView = new TextView(builder.context);
        textView.setText(builder.text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xE0303030);
        int padding = (int) (8 * builder.context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        if (builder.maxWidth > 0) {
            textView.setMaxWidth(builder.maxWidth);
        }
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.closePolicy.outside);
        popup.setFocusable(builder.closePolicy.consume);
        if (builder.closePolicy.inside) {
            textView.setOnClickListener(v -> dismiss());
        }
        xOffset = builder.xOffset;
        yOffset = builder.yOffset;
    }

    /** Shows the tooltip above anchor (the one side the app asks for). */
    public void show(View anchor, Gravity gravity, boolean fitToScreen) {
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.showAsDropDown(anchor, xOffset, yOffset - anchor.getHeight() - textView.getMeasuredHeight());
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence text;
        private ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME;
        private int maxWidth;
        private int xOffset;
        private int yOffset;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The view and follow arguments are ignored and only the offsets are kept, so the popup is
         * placed by the anchor passed to show() and does not track the view, unlike the library's
         * builder, which uses this view as the anchor.
         */
        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            xOffset = xoff;
            yOffset = yoff;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            closePolicy = policy;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder styleId(int styleId) {
            return this;
        }

        public Builder arrow(boolean arrow) {
            return this;
        }

        public Builder overlay(boolean overlay) {
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}
