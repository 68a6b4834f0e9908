// Stand-in for xtooltip's Tooltip (not served): the text in a plain popup beside the anchor, closed by a touch.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    public enum Gravity { TOP }

    private final PopupWindow popup;

    private Tooltip(Context context, CharSequence text, int maxWidth) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setMaxWidth(maxWidth);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setTextColor(0xFFB00020);
        popup = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        view.setOnClickListener(v -> popup.dismiss());
    }

    public void show(View anchor, Gravity gravity, boolean immediate) {
        popup.showAsDropDown(anchor, 0, -2 * anchor.getHeight());
    }

    public static class Builder {
        private final Context context;
        private CharSequence text = "";
        private int maxWidth = 300;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View view, int x, int y, boolean follow) {
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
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
            return new Tooltip(context, text, maxWidth);
        }
    }
}
