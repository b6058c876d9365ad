/*
 * A button that reads four drawables from the VectorView styleable attributes in its XML and
 * places them around its text as compound drawables, once, during construction.
 */
package ru.torbevik.audioplayer.ui.view.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import ru.torbevik.Styleable;

public class VectorButton extends AppCompatButton {

    public VectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public VectorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Indices are positions within Styleable.VectorView: 0 becomes the bottom drawable, 1
            // left, 2 right and 3 top. An unset attribute yields null, which leaves that side
            // empty.
            TypedArray attr = context.obtainStyledAttributes(attrs, Styleable.VectorView);

            Drawable drawableLeft = attr.getDrawable(1);
            Drawable drawableRight = attr.getDrawable(2);
            Drawable drawableBottom = attr.getDrawable(0);
            Drawable drawableTop = attr.getDrawable(3);
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            // Called only after all four reads, because the TypedArray must not be used once it
            // has been recycled.
            attr.recycle();
        }
    }
}
