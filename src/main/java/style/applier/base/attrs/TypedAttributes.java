/*
 * Each getter reads one index of the wrapped array. The numeric and boolean getters fall back to 0
 * or false when the value is absent, while the string, drawable and colour-list getters give null.
 * After recycle the wrapper must not be read again.
 */
package style.applier.base.attrs;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * The style values read for one styleable (a thin wrapper over a TypedArray).
 */
public final class TypedAttributes {

    private final TypedArray array;

    public TypedAttributes(TypedArray array) {
        this.array = array;
    }

    public boolean hasValue(int index) {
        return array.hasValue(index);
    }

    public String getString(int index) {
        return array.getString(index);
    }

    public Drawable getDrawable(int index) {
        return array.getDrawable(index);
    }

    /**
     * An absent value and a real 0 look the same here; call hasValue first to tell them apart.
     */
    public int getInt(int index) {
        return array.getInt(index, 0);
    }

    public boolean getBoolean(int index) {
        return array.getBoolean(index, false);
    }

    public ColorStateList getColorStateList(int index) {
        return array.getColorStateList(index);
    }

    public int getDimensionPixelSize(int index) {
        return array.getDimensionPixelSize(index, 0);
    }

    public int getResourceId(int index) {
        return array.getResourceId(index, 0);
    }

    public void recycle() {
        array.recycle();
    }
}
