/*
 * apply runs in a fixed order. First applyBaseStyle; then, if getStyleableAttrs is non-empty, one
 * TypedAttributes obtained from the config is passed to applyStyleAttributes and then to
 * applyAttributes, and recycled afterwards. Subclasses override these hooks. The defaults do
 * nothing, and the default empty array ends apply right after the base style.
 */
package style.applier.base;

import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.StyleRes;

import style.applier.base.attrs.TypedAttributes;
import style.applier.base.config.StyleConfig;

/**
 * Applies a style (XML attributes or a style resource) to a view: first the base style of the
 * parent type, then the style references, then the plain attributes of [getStyleableAttrs].
 *
 * @param <P> the object the attributes are applied through (the view itself for most stylers)
 * @param <V> the view
 */
public abstract class StyleApplier<P, V extends View> {

    private final V view;
    private StyleConfig config;

    @SuppressWarnings("unchecked")
    protected StyleApplier(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public P getProxy() {
        // An unchecked cast: P must be a supertype of V, or the cast fails where the result is
        // used.
        return (P) view;
    }

    public StyleConfig getStyleConfig() {
        return config;
    }

    public void setConfig(StyleConfig config) {
        this.config = config;
    }

    public void apply(AttributeSet attributeSet) {
        apply(StyleConfig.fromAttributes(attributeSet));
    }

    public void apply(@StyleRes int styleRes) {
        apply(StyleConfig.fromStyle(styleRes));
    }

    public void apply(StyleConfig config) {
        // Only the first config applied is kept, so getStyleConfig reports that one even after
        // later apply calls.
        if (this.config == null) {
            this.config = config;
        }
        applyBaseStyle(config);
        int[] styleable = getStyleableAttrs();
        if (styleable == null || styleable.length == 0) {
            return;
        }
        TypedAttributes attrs = config.obtain(view.getContext(), styleable);
        try {
            applyStyleAttributes(config, attrs);
            applyAttributes(config, attrs);
        } finally {
            // Recycled in finally, so an exception thrown in a hook still releases the array.
            attrs.recycle();
        }
    }

    protected void applyBaseStyle(StyleConfig config) {
    }

    protected int[] getStyleableAttrs() {
        return new int[0];
    }

    protected void applyAttributes(StyleConfig config, TypedAttributes attrs) {
    }

    protected void applyStyleAttributes(StyleConfig config, TypedAttributes attrs) {
    }
}
