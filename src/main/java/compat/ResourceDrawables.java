/*
 * The private constructor leaves only the static load, which forwards to AppCompatResources with
 * the caller's context.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables by resource id for the reader views, through AppCompat so vector drawables
 * also load on old platforms.
 */
public final class ResourceDrawables {

    private ResourceDrawables() {
    }

    @Nullable
    public static Drawable load(Context context, @DrawableRes int resId) {
        // The context's theme resolves themed attributes in the drawable, and callers must handle
        // a null result.
        return AppCompatResources.getDrawable(context, resId);
    }
}
