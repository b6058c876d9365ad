/*
 * Reads four attributes by their index in ATTRS and sets only those present. A style that omits
 * minHeight, for example, leaves the view's current minimum height untouched.
 */
package style.applier.base;

import android.view.View;
import android.widget.TextView;

import style.applier.base.attrs.TypedAttributes;
import style.applier.base.config.StyleConfig;

/**
 * Styler of a plain view: applies the background, the minimum size and, for text views, the text
 * colour of a style.
 */
public class ViewStyler<V extends View> extends StyleApplier<V, V> {

    // sorted by attribute id, as obtainStyledAttributes needs
    private static final int[] ATTRS = {
            android.R.attr.textColor,
            android.R.attr.background,
            android.R.attr.minWidth,
            android.R.attr.minHeight,
    };

    public ViewStyler(V view) {
        super(view);
    }

    @Override
    protected int[] getStyleableAttrs() {
        return ATTRS;
    }

    @Override
    protected void applyAttributes(StyleConfig config, TypedAttributes attrs) {
        V view = getView();
        // Indices are positions in ATTRS: 0 text colour, 1 background, 2 min width, 3 min height.
        // Reordering ATTRS means changing these indices too.
        if (attrs.hasValue(1)) {
            view.setBackground(attrs.getDrawable(1));
        }
        if (attrs.hasValue(2)) {
            view.setMinimumWidth(attrs.getDimensionPixelSize(2));
        }
        if (attrs.hasValue(3)) {
            view.setMinimumHeight(attrs.getDimensionPixelSize(3));
        }
        // A text colour given for a view that is not a TextView is skipped.
        if (attrs.hasValue(0) && view instanceof TextView) {
            ((TextView) view).setTextColor(attrs.getColorStateList(0));
        }
    }
}
