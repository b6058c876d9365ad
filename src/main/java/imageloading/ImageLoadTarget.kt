/*
 * Declares the callbacks that an image load reports to. Both drawables and the failure's exception
 * may be null, but the loaded bitmap is never null.
 */
package imageloading

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * A view that takes an image as it loads: the placeholder when loading starts, then the bitmap,
 * or the error drawable when loading fails.
 */
interface ImageLoadTarget {

    fun onLoadStarted(drawable: Drawable?)

    fun onBitmapLoaded(bitmap: Bitmap)

    fun onLoadFailed(e: Exception?, drawable: Drawable?)
}
