/*
 * Context extensions for app version info, dp-to-pixel conversion, inflaters, system services,
 * tinted images and display width. Each JvmName function wraps an extension as a plain function
 * that takes the Context as an argument. dpToPx passes the call on to the DisplayMetrics version
 * in the display package.
 */
@file:JvmName("ContextKt")

package ru.torbevik.context

import androidx.appcompat.content.res.AppCompatResources

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import ru.torbevik.display.dpToPx

/**
 * On API 28+ this reads longVersionCode. Older versions widen the int versionCode to Long.
 */
fun Context.versionCode(): Long {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageManager.getPackageInfo(packageName, 0).longVersionCode
    } else {
        packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
    }
}

fun Context.versionName(): String {
    return packageManager.getPackageInfo(packageName, 0).versionName
}

fun Context.dpToPx(dp: Float): Float = resources.displayMetrics.dpToPx(dp)

fun Context.dpToPx(dp: Int): Float = dpToPx(dp.toFloat())

/**
 * The JvmName is required because this function and Context.dpToPx(Int) would both compile to
 * dpToPx(Context, int). The same applies to layoutInflaterOf.
 */
@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Int): Float = context.dpToPx(dp)

fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)

/**
 * The same inflater as layoutInflater(), for callers that read it as a property.
 */
val Context.layoutInflater: LayoutInflater
    get() = layoutInflater()

@JvmName("layoutInflaterOf")
fun layoutInflater(context: Context): LayoutInflater = context.layoutInflater()

/**
 * dpToPx rounded down to whole pixels.
 */
fun Context.dpToPxInt(dp: Int): Int = dpToPx(dp).toInt()

fun Context.inputMethodManager(): InputMethodManager =
    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

val Context.inputMethodManager: InputMethodManager
    get() = inputMethodManager()

fun Context.setTintedDrawable(imageView: ImageView, @DrawableRes drawableRes: Int, @ColorInt tintColor: Int) {
    // mutate() gives this drawable its own state, so the tint does not spread to other users of
    // the same resource. A null drawable leaves the view unchanged.
    val drawable = AppCompatResources.getDrawable(this, drawableRes)?.mutate()
    if (drawable != null) {
        DrawableCompat.setTint(drawable, tintColor)
        imageView.setImageDrawable(drawable)
    }
}

/**
 * Fills a Point from the default display's getSize and returns its x, in pixels.
 */
fun Context.displayWidth(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return Point().run {
        wm.defaultDisplay.getSize(this)
        this.x
    }
}
