/*
 * A config holds either an attribute set or a style resource, never both, and obtain reads a
 * styleable from whichever one it holds.
 */
package style.applier.base.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.StyleRes;

import style.applier.base.attrs.TypedAttributes;

/**
 * Where style values come from: the XML attributes of a view, or a style resource.
 */
public final class StyleConfig {

    private final AttributeSet attributeSet;
    @StyleRes
    private final int styleRes;

    private StyleConfig(AttributeSet attributeSet, @StyleRes int styleRes) {
        this.attributeSet = attributeSet;
        this.styleRes = styleRes;
    }

    public static StyleConfig fromAttributes(AttributeSet attributeSet) {
        return new StyleConfig(attributeSet, 0);
    }

    public static StyleConfig fromStyle(@StyleRes int styleRes) {
        return new StyleConfig(null, styleRes);
    }

    /**
     * The values of [styleable] from this source; the caller recycles them.
     */
    public TypedAttributes obtain(Context context, int[] styleable) {
        // The attribute set is used when present, and also when no style is set. So
        // fromAttributes(null) and fromStyle(0) both read through the attribute-set overload with
        // a null set, and only a non-zero style without a set reads the style resource.
        TypedArray array = attributeSet != null || styleRes == 0
                ? context.obtainStyledAttributes(attributeSet, styleable)
                : context.obtainStyledAttributes(styleRes, styleable);
        return new TypedAttributes(array);
    }
}
