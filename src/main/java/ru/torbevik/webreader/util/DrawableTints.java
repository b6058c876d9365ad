/*
 * Wraps drawables with DrawableCompat and tints them, either with a state-driven list from
 * ColorStateLists or with a single fixed color.
 */
package ru.torbevik.webreader.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Objects;

public class DrawableTints {

    public static Drawable tintCheckable(Drawable drawable, int normal, int checked) {
        Drawable checkable = DrawableCompat.wrap(drawable);
        // The tint switches to the checked color while the drawable is in the pressed state.
        DrawableCompat.setTintList(checkable, ColorStateLists.pressedColorStates(normal, checked));
        return checkable;
    }

    public static Drawable tintPressable(Drawable drawable, int normal, int pressed) {
        Drawable pressable = DrawableCompat.wrap(drawable);
        // The second color applies when the drawable is selected or pressed.
        DrawableCompat.setTintList(pressable, ColorStateLists.selectedColorStates(normal, pressed));
        return pressable;
    }

    public static Drawable tintFromResource(Context context, int drawableRes, int color) {
        // Throws NullPointerException if the resource cannot be loaded as a drawable.
        return tintDrawable(Objects.requireNonNull(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes)), color);
    }

    public static Drawable tintDrawable(Drawable srcDrawable, int tint) {
        // mutate comes first so the tint stays off other drawables that share the same constant
        // state.
        Drawable tintedDrawable = DrawableCompat.wrap(srcDrawable.mutate());
        DrawableCompat.setTint(tintedDrawable, tint);
        return tintedDrawable;
    }
}
