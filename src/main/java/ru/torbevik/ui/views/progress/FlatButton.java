/*
 * Button base class that records, once at construction, the text and background to return to. It
 * also gives subclasses small helpers to read styled attributes and load drawables and colors.
 * init runs from both constructors right after super, so a subclass's createNormalDrawable
 * override runs before that subclass's own constructor body and cannot rely on its own fields
 * being set. The stored normal values change only through the setters.
 */
package ru.torbevik.ui.views.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

/**
 * Flat button that keeps a "normal" background and text, so subclasses can switch to another
 * look (such as a progress fill) and back.
 */
public class FlatButton extends AppCompatButton {

    private Drawable mNormalDrawable;
    private CharSequence normalText;

    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The text from the layout is the normal text; the background is made by the subclass.
        normalText = getText();
        mNormalDrawable = createNormalDrawable();
    }

    /**
     * The background shown in the normal state; by default the one the layout gave.
     */
    protected Drawable createNormalDrawable() {
        // The default keeps the layout's own background, so a plain FlatButton goes back to what
        // it was inflated with.
        return getBackground();
    }

    /**
     * Attributes of [attrs] for [styleable]; the caller recycles the array.
     */
    protected TypedArray obtainTypedArray(Context context, AttributeSet attrs, int[] styleable) {
        return context.obtainStyledAttributes(attrs, styleable);
    }

    /**
     * The drawable of a resource id, or null for id 0.
     */
    protected Drawable loadDrawable(@DrawableRes int resId) {
        // Id 0 short-circuits to null, so an unset drawable attribute gives no drawable instead of
        // a resource lookup for id 0.
        return resId == 0 ? null : AppCompatResources.getDrawable(getContext(), resId);
    }

    protected int loadColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public void setBackgroundCompat(Drawable drawable) {
        // Goes through ViewCompat rather than calling the view's setter directly.
        ViewCompat.setBackground(this, drawable);
    }

    public Drawable getNormalDrawable() {
        return mNormalDrawable;
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        // Only replaces the stored value; the background on screen stays until a subclass applies
        // it.
        mNormalDrawable = normalDrawable;
    }

    public CharSequence getNormalText() {
        return normalText;
    }

    public void setNormalText(CharSequence text) {
        // Likewise, the text shown on the button is not changed here.
        normalText = text;
    }
}
